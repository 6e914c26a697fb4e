// Plain stand-in for Google Mobile Ads, a service not rebuilt here: no ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
