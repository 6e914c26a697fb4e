/*
 * Tests of the home's trending sections against a local HttpServer from Host.serve. services()
 * builds the bodies by path prefix before each test, and stop() shuts the server after. Host.serve
 * points every request at this server's port, so the app's own service URLs land on these
 * prefixes. Replies arrive on other threads, so tests poll with Host.waitFor, which moves the main
 * looper until a condition holds.
 */
package com.welveria.garudabrowser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.mindorks.placeholderview.PlaceHolderView;
import com.welveria.garudabrowser.Adapter.sqlite_adapter;
import com.welveria.garudabrowser.Precenter.Berita;
import com.welveria.garudabrowser.View.Detail_Film;
import com.welveria.garudabrowser.View.MainActivity;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The YouTube, news and film services stand on a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendingTest {
    HttpServer server;

    @Before
    public void services() throws Exception {
        // Host.serve answers with the first prefix that matches, and a LinkedHashMap keeps
        // insertion order. The map is also read on each request, so entries put after serve still
        // count.
        Map<String, Object> bodies = new LinkedHashMap<>();
        // The launcher icon's bytes give the image request a PNG that really decodes.
        bodies.put("/yt.png", Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/ic_launcher.png")));
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Berita</title>");
        // Eight items are served, but both the home list and each delivery below hold 7.
        for (int i = 1; i <= 8; i++) {
            rss.append("<item><title>Berita ").append(i).append("</title><link>https://news.test/").append(i).append("</link>")
                    .append("<description><![CDATA[<table border=\"0\" cellpadding=\"2\" cellspacing=\"7\"><tr><td>")
                    .append("<img src=\"http://127.0.0.1:1/berita.jpg\" /></td><td><a href=\"x\">Judul</a><br>")
                    .append("<font size=\"-1\"><b>x</b>Kompas</font></td></tr></table>]]></description></item>");
        }
        bodies.put("/news/rss", rss.append("</channel></rss>").toString());
        StringBuilder films = new StringBuilder("{\"page\":1,\"results\":[");
        // Twelve films get ids 550 to 561 (549 + i), so film 1 has id 550, the one whose videos
        // path is served. The home list shows 10 of them.
        for (int i = 1; i <= 12; i++) {
            films.append(i > 1 ? "," : "").append("{\"id\":").append(549 + i).append(",\"title\":\"Film ").append(i)
                    .append("\",\"vote_average\":7.5,\"poster_path\":\"/p").append(i).append(".jpg\",\"release_date\":\"2026-01-0")
                    .append(i % 9 + 1).append("\",\"overview\":\"Cerita ").append(i).append("\"}");
        }
        bodies.put("/3/movie/popular", films.append("]}").toString());
        // The first video becomes the player's video, and the second is the only entry in the list
        // of others.
        bodies.put("/3/movie/550/videos", "{\"id\":550,\"results\":[{\"key\":\"k1\",\"name\":\"Trailer\"},{\"key\":\"k2\",\"name\":\"Teaser\"}]}");
        server = Host.serve(bodies);
        // The video's picture is served here too; the server reads its bodies as requests come.
        bodies.put("/youtube/v3/videos", "{\"items\":[{\"id\":\"yt42\",\"snippet\":{\"title\":\"Video Teratas\","
                + "\"thumbnails\":{\"standard\":{\"url\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/yt.png\"}}}}]}");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static RecyclerView list(MainActivity main, int id) {
        RecyclerView list = (RecyclerView) HomeTest.home(main, id);
        list.measure(0, 0);
        // The 3000-pixel height lets all cards bind before children are read.
        list.layout(0, 0, 480, 3000);
        return list;
    }

    @Test
    public void topVideoAndNewsShowAndOpenInTabs() {
        MainActivity main = Host.main();
        TextView title = HomeTest.home(main, R.id.youtube_trending).findViewById(R.id.title);
        Host.waitFor(() -> title.getText().toString().equals("Video Teratas"));
        ImageView picture = (ImageView) HomeTest.home(main, R.id.yt);
        Host.waitFor(() -> picture.getDrawable() != null);
        // Clicking the item opens the watch page for the served id in a tab.
        HomeTest.home(main, R.id.main_item_youtube).performClick();
        assertEquals("https://m.youtube.com/watch?v=yt42", HomeTest.loaded(main));

        // A restart with an empty intent builds a fresh home, which fetches the news again.
        MainActivity home = Host.restart(new Intent());
        Host.waitFor(() -> list(home, R.id.berita).getAdapter().getItemCount() == 7);
        View first = list(home, R.id.berita).getChildAt(0);
        assertEquals("Berita 1", ((TextView) first.findViewById(R.id.judul)).getText().toString());
        assertEquals("Kompas", ((TextView) first.findViewById(R.id.sumber)).getText().toString());
        first.performClick();
        assertEquals("https://news.test/1", HomeTest.loaded(home));
    }

    @Test
    public void aSecondFetchDeliversTheFeedOnce() {
        MainActivity main = Host.main();
        List<Integer> sizes = new ArrayList<>();
        // The listener records the size of each delivery. clean is called with a PlaceHolderView
        // before fetching.
        Berita berita = new Berita(m -> sizes.add(m.size()), "https://news.google.com/news/rss/");
        berita.clean(new PlaceHolderView(main));
        berita.getNews();
        Host.waitFor(() -> sizes.size() == 1);
        berita.getNews();
        // Each fetch waits for one more delivery. The result [7, 7] shows the second fetch
        // delivers once and does not add to the first.
        Host.waitFor(() -> sizes.size() == 2);
        assertEquals(Arrays.asList(7, 7), sizes);
    }

    @Test
    public void filmCardOpensDetailsAndWatchOpensThePlayer() {
        MainActivity main = Host.main();
        Host.waitFor(() -> list(main, R.id.film).getAdapter().getItemCount() == 10);
        list(main, R.id.film).getChildAt(0).performClick();
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Film 1", ((TextView) details.findViewById(R.id.judul)).getText().toString());
        assertEquals("Rating: 7.5", ((TextView) details.findViewById(R.id.rating)).getText().toString());

        // Watch fetches the videos first, so the started intent is polled for rather than read at
        // once.
        details.findViewById(R.id.tonton).performClick();
        // The lambda can capture only an effectively final local, so the intent is passed out
        // through a one-slot array.
        Intent[] started = new Intent[1];
        Host.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(Detail_Film.class.getName(), started[0].getComponent().getClassName());
        Detail_Film film = Robolectric.buildActivity(Detail_Film.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first video's key goes to the player. Clicking the one other video switches the
        // player to it.
        assertEquals("k1", ((YouTubePlayerView) film.findViewById(R.id.youtube)).getPlayer().getVideoId());
        assertEquals("Trailer", ((TextView) film.findViewById(R.id.judul)).getText().toString());
        assertEquals("Cerita 1", ((TextView) film.findViewById(R.id.description)).getText().toString());
        RecyclerView others = film.findViewById(R.id.lainnya);
        assertEquals(1, others.getAdapter().getItemCount());
        others.getChildAt(0).performClick();
        assertEquals("k2", ((YouTubePlayerView) film.findViewById(R.id.youtube)).getPlayer().getVideoId());
    }

    @Test
    public void sectionsWhoseOptionIsOffAreHidden() {
        MainActivity main = Host.main();
        sqlite_adapter db = new sqlite_adapter(main);
        // With both options at "no", a restarted home hides the news and film sections while the
        // video section stays visible.
        db.setOption(main.getString(R.string.trending_berita), "no");
        db.setOption(main.getString(R.string.trending_film), "no");
        MainActivity again = Host.restart(new Intent());
        assertEquals(View.GONE, HomeTest.home(again, R.id.berita_trending).getVisibility());
        assertEquals(View.GONE, HomeTest.home(again, R.id.film_trending).getVisibility());
        assertEquals(View.VISIBLE, HomeTest.home(again, R.id.youtube_trending).getVisibility());
    }
}
