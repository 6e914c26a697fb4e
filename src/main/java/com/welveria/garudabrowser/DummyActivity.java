package com.welveria.garudabrowser;

import android.app.Activity;

/**
 * Declares no behavior of its own and only inherits what Activity provides.
 */
public class DummyActivity extends Activity
{
    // our dummy class
}
