// Stand-in for the Google Mobile Ads SDK, which is not served here: no network and no ad content.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
