/*
 * Checks that an Opening started by a launcher intent shows the language card, then draws its
 * window into a PNG. Native graphics mode makes the drawing produce real pixels. The flag's
 * drawable is set only after setup, so the test polls with Host.waitFor before drawing.
 */
package com.welveria.garudabrowser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveria.garudabrowser.View.MainActivity;
import com.welveria.garudabrowser.View.Opening.Opening;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as the launcher does and writes a picture of the screen it shows under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsTheLanguageCard() throws Exception {
        Host.music();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.welveria.garudabrowser", Opening.class.getName());
        Opening opening = Robolectric.buildActivity(Opening.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView english = opening.findViewById(R.id.inggris);
        // The card is shown in English before any choice is made.
        assertEquals("English", english.getText().toString());
        ImageView flag = opening.findViewById(R.id.bendera_indonesia);
        // The picture is taken only once the flag has a drawable, so the flag appears in it.
        Host.waitFor(() -> flag.getDrawable() != null);
        File picture = new File("target/opening.png").getAbsoluteFile();
        Host.picture(opening.getWindow().getDecorView(), picture.getPath());
        System.out.println("Picture of the screen: " + picture);
    }
}
