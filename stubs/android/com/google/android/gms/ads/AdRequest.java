// Stand-in for the mobile ads SDK's ad request: an empty request, since the stand-in loads no ad.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
