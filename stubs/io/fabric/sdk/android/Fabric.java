// Plain stand-in for Fabric, the service that Crashlytics runs on, not rebuilt here: nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
