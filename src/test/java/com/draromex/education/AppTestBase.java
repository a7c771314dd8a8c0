package com.draromex.education;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import config.AppConfig;
import stub.BackendServer;

/**
 * Starts the backend stand-in on a free port and points the app's API setting at it.
 */
public abstract class AppTestBase {
    protected BackendServer server;

    protected Path releaseFile() {
        return Paths.get("stubs/server/data/release.properties");
    }

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(0, Paths.get("stubs/server/data"), releaseFile());
        server.start();
        AppConfig.apiBaseUrl = "http://127.0.0.1:" + server.getPort() + "/";
        AppConfig.reportBaseUrl = AppConfig.apiBaseUrl;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
