/*
 * Packages an activity's creation and its saved state as a task whose a() forwards them through
 * the client's h.onActivityCreated call.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzx;

public final class ActivityCreatedTask extends zzx.a {
    public final Bundle savedState;
    public final zzx.d delegate;
    public final Activity activity;

    public ActivityCreatedTask(zzx.d delegate, Activity activity, Bundle savedState) {
        // The superclass is an inner class, so its constructor runs with delegate.client as the
        // enclosing instance.
        delegate.client.super(true);
        this.delegate = delegate;
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final void a() throws RemoteException {
        // The activity is handed over wrapped in an ObjectWrapper rather than as a plain
        // reference.
        delegate.client.h.onActivityCreated(ObjectWrapper.wrap(activity), savedState, b);
    }
}
