// Stand-in for the measurement client whose minified members ActivityCreatedTask uses; no served
// package holds them. Only those members: the task base class a, the lifecycle side d and the
// service h that the caller hands in.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public class zzx {
    public interface MeasurementService {
        void onActivityCreated(IObjectWrapper activity, Bundle savedState, long timestamp)
                throws RemoteException;
    }

    public final MeasurementService h;

    public zzx(MeasurementService h) {
        this.h = h;
    }

    public abstract class a {
        public final long b;

        public a(boolean z) {
            b = System.currentTimeMillis();
        }

        public abstract void a() throws RemoteException;
    }

    public static class d {
        public final zzx client;

        public d(zzx client) {
            this.client = client;
        }
    }
}
