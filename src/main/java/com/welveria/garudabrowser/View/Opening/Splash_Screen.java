/*
 * Shows the launcher icon with a repeating morph animation, then finishes itself after 2000 ms to
 * uncover the Opening activity that started it.
 */
package com.welveria.garudabrowser.View.Opening;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.appolica.flubber.Flubber;
import com.welveria.garudabrowser.R;

public class Splash_Screen extends AppCompatActivity {
    ImageView icon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);

        icon = findViewById(R.id.icon_launcher);
        Flubber
                .with()
                .animation(Flubber.AnimationPreset.MORPH) // Morph animation
                .interpolator(Flubber.Curve.BZR_EASE_IN) // Ease-in interpolator
                .duration(800)  // Last for 800 milliseconds
                .damping(2000) // Bounce
                .repeatCount(100)  // Repeat 100 times
                .createFor(icon) // Apply it to the view
                .start();

        // Finishing at 2000 ms ends the screen after about 2.5 runs of the 800 ms animation, so
        // most of the 100 repeats never play.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                // After 2 seconds close the splash screen
        finish();
            }
        }, 2000);
    }
}
