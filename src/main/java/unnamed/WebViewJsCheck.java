package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

import com.google.android.gms.common.util.VisibleForTesting;

public final class WebViewJsCheck {
    // Cached result of the check, computed once
    @VisibleForTesting
    public static Boolean evaluateSupported = null;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean supportsEvaluateJavascript(final WebView v) {
        // The class lock makes the probe run at most once even when threads race; whichever
        // WebView arrives first decides the result for every later caller.
        synchronized (WebViewJsCheck.class) {
            if (evaluateSupported == null) {
                try {
                    // Run an empty script which has no side effects
                    // If it succeeds it means evaluation is supported
                    v.evaluateJavascript("(function(){})()", null);
                    evaluateSupported = true;
                } catch (IllegalStateException e) {
                    // If evaluation is unsupported evaluateJavascript throws an ISE
                    evaluateSupported = false;
                }
            }
            // Never null here, so unboxing cannot throw.
            return evaluateSupported;
        }
    }
}
