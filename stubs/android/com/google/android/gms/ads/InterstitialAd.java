// Stand-in for the mobile ads SDK's full-screen ad: it is never loaded, so show() has nothing to show.
package com.google.android.gms.ads;

public class InterstitialAd {
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
