package com.welveria.garudabrowser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.sun.net.httpserver.HttpServer;
import com.welveria.garudabrowser.View.MainActivity;
import com.welveria.garudabrowser.View.Opening.Opening;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The host's part in the tests: the media entry for the opening music, a server on this machine
 * that stands for the web services, and waiting on the main looper.
 */
public class Host {
    /** How many requests the server has had. */
    public static final AtomicInteger requests = new AtomicInteger();

    /** Registers the opening music with Robolectric's media player, as a device's media store would. */
    public static void music() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.welveria.garudabrowser/" + R.raw.bagimu_negeri),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /** A first run up to the language card: the options and speed dials are seeded. */
    public static Opening firstRun() {
        music();
        return Robolectric.buildActivity(Opening.class).setup().get();
    }

    /** A first run through the language card's English button, up to the MainActivity it opens. */
    public static MainActivity main() {
        Opening opening = firstRun();
        shadowOf(Looper.getMainLooper()).idle();
        opening.findViewById(R.id.inggris).performClick();
        Intent started;
        do {
            started = shadowOf(opening).getNextStartedActivity();
        } while (!started.getComponent().getClassName().equals(MainActivity.class.getName()));
        return restart(started);
    }

    /** Starts MainActivity again as the launcher or another app would, with the data stored so far. */
    public static MainActivity restart(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Serves each path prefix's body from this machine, and points the app's networking at it
     * whatever host a request names.
     */
    public static HttpServer serve(Map<String, ?> bodies) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        requests.set(0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String path = exchange.getRequestURI().toString();
            Object body = bodies.entrySet().stream().filter(e -> path.startsWith(e.getKey()))
                    .map(Map.Entry::getValue).findFirst().orElse(null);
            byte[] bytes = body == null ? new byte[0]
                    : body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        int port = server.getAddress().getPort();
        AndroidNetworking.client = new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
        return server;
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Draws a view into a PNG file. */
    public static void picture(View view, String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
