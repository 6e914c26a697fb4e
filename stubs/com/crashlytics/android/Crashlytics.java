// Plain stand-in for Crashlytics, a crash-report service not rebuilt here: nothing is sent.
package com.crashlytics.android;

public class Crashlytics {
}
