/*
 * Checks two classes of package unnamed under Robolectric. ActivityCreatedTask must hand the
 * activity, the saved state and its own timestamp to the measurement service, and must let a
 * RemoteException through. WebViewJsCheck must probe evaluateJavascript once and reuse the answer
 * cached in the static evaluateSupported.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two library classes in package unnamed. */
@RunWith(RobolectricTestRunner.class)
public class UnnamedTest {

    @Test
    public void activityCreatedTaskForwardsTheCreation() throws RemoteException {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Bundle savedState = new Bundle();
        Object[] received = new Object[3];
        // The service lambda records what the task passes, unwrapping the activity from its
        // IObjectWrapper.
        zzx client = new zzx((wrapped, state, timestamp) -> {
            received[0] = ObjectWrapper.unwrap(wrapped);
            received[1] = state;
            received[2] = timestamp;
        });
        ActivityCreatedTask task = new ActivityCreatedTask(new zzx.d(client), activity, savedState);
        task.a();
        assertSame(activity, received[0]);
        assertSame(savedState, received[1]);
        // The forwarded timestamp must equal the task's own b field.
        assertEquals(task.b, received[2]);

        zzx failing = new zzx((wrapped, state, timestamp) -> {
            throw new RemoteException();
        });
        // A RemoteException from a failing service must propagate out of a and not be swallowed.
        assertThrows(RemoteException.class,
                new ActivityCreatedTask(new zzx.d(failing), activity, savedState)::a);
    }

    @Test
    public void webViewJsCheckProbesOnceAndCaches() {
        Context context = RuntimeEnvironment.getApplication();
        // A WebView whose evaluateJavascript throws stands for one without support.
        WebView refusing = new WebView(context) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                throw new IllegalStateException();
            }
        };
        WebViewJsCheck.evaluateSupported = null;
        assertTrue(WebViewJsCheck.supportsEvaluateJavascript(new WebView(context)));
        // The answer cached by the first probe is returned, so the refusing view still gives true.
        assertTrue(WebViewJsCheck.supportsEvaluateJavascript(refusing));
        WebViewJsCheck.evaluateSupported = null;
        // Only with the cache cleared does the refusing view give false.
        assertFalse(WebViewJsCheck.supportsEvaluateJavascript(refusing));
        // Resets the cache so other tests start with no stored answer.
        WebViewJsCheck.evaluateSupported = null;
    }
}
