// Plain stand-in for Google Mobile Ads, a service not rebuilt here: no ad is fetched or shown.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
