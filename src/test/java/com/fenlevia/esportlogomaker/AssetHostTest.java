package com.fenlevia.esportlogomaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import assethost.AssetHost;

/**
 * Base of the tests that reach the asset host: starts its stand-in on a free port and points the
 * app's host at it through the JVM proxy properties.
 */
public abstract class AssetHostTest {
    protected HttpServer server;
    protected int port;

    @Before
    public void startAssetHost() throws IOException {
        // Port 0 lets the system choose a free port. restartAssetHost reuses that port so the
        // proxy properties stay valid.
        server = AssetHost.start(new File("stubs/data"), 0);
        port = server.getAddress().getPort();
        // Only plain http goes through these properties, which sends every http asset URL to the
        // local server whatever host it names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopAssetHost() {
        // Tearing Glide down drops its caches, so images from one test never satisfy the next.
        Glide.tearDown();
        server.stop(0);
    }

    protected void restartAssetHost() throws IOException {
        server = AssetHost.start(new File("stubs/data"), port);
    }

    /** Runs the main looper until done holds; Volley, Glide and AsyncTask deliver there. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Results are posted to the paused main looper and run only when it idles.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
