/*
 * Robolectric tests of the Opening flow on a first launch and on a later one. Host.firstRun builds
 * Opening with the music registered; each test then moves the main looper's virtual clock and
 * clicks a language button. The checks read back the started intents, the rows sqlite_adapter
 * returns and the resource strings the chosen language produces. Opening.mp is a static player
 * that both Opening and these tests see, so it is checked right after the clicks that should
 * release it.
 */
package com.welveria.garudabrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.Utils.LanguageUtils;
import com.welveria.garudabrowser.View.MainActivity;
import com.welveria.garudabrowser.View.Opening.Opening;
import com.welveria.garudabrowser.View.Opening.Splash_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OpeningTest {

    @Test
    public void firstRunSeedsPlaysAndTheChosenLanguageOpensMain() {
        Opening opening = Host.firstRun();
        // The splash screen is the first activity Opening starts, before the language card is
        // answered.
        assertEquals(Splash_Screen.class.getName(), shadowOf(opening).getNextStartedActivity().getComponent().getClassName());
        sqlite_adapter db = new sqlite_adapter(opening);
        // The first run seeds seven speed dial rows and a color option. A cursor must be moved
        // with moveToNext before column 1 can be read.
        assertEquals(7, db.speed_dial().getCount());
        Cursor color = db.tampil_option(opening.getString(R.string.color));
        color.moveToNext();
        assertEquals("#4D2BA3", color.getString(1));

        // The music is asserted only after the clock moves 3 s, so a delayed start has had time to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Opening.mp.isPlaying());

        // One click on the indonesia button must set the static player back to null, start
        // MainActivity and finish Opening.
        opening.findViewById(R.id.indonesia).performClick();
        assertEquals(null, Opening.mp);
        assertEquals(MainActivity.class.getName(), shadowOf(opening).getNextStartedActivity().getComponent().getClassName());
        assertTrue(opening.isFinishing());
        // After the indonesia choice, column 0 of tampil_bahasa's first row is 1 and the riwayat
        // string reads "Riwayat".
        Cursor bahasa = db.tampil_bahasa();
        bahasa.moveToNext();
        assertEquals(1, bahasa.getInt(0));
        assertEquals("Riwayat", opening.getString(R.string.riwayat));
    }

    @Test
    public void musicDoesNotStartAfterALanguageIsPicked() {
        Opening opening = Host.firstRun();
        opening.findViewById(R.id.inggris).performClick();
        // The clock moves 4 s, past the 3 s used above, so a delayed music start would already
        // have run if clicking did not cancel it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(null, Opening.mp);
    }

    @Test
    public void laterLaunchGoesStraightToMainInTheStoredLanguage() {
        MainActivity first = Host.main();
        // Host.main stored English through the inggris button. The locale is then switched to code
        // "in" by hand, so the checks below show that Opening restores the stored language rather
        // than keeping the current one.
        LanguageUtils.setBahasa(first.getResources(), "in");
        Opening again = Robolectric.buildActivity(Opening.class).setup().get();
        // With a language already stored, Opening goes straight to MainActivity and finishes
        // without showing the card.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        assertEquals("en", LanguageUtils.getBahasa(again.getResources()));
        assertEquals("History", again.getString(R.string.riwayat));
    }

    @Test
    public void splashClosesAfterTwoSeconds() {
        // Frames wait for the clock, so the icon's 80 s animation does not run the clock on.
        ShadowChoreographer.setPaused(true);
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // At 1.9 s the splash is still open and at 2.1 s it is finishing, which brackets its 2 s
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(false, splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
    }
}
