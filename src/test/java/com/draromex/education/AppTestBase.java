package com.draromex.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import config.AppConfig;
import stub.BackendServer;

/**
 * Starts the backend stand-in on a free port and points the app's API setting at it.
 */
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        startServer(Paths.get("stubs/server/data/release.properties"));
    }

    protected void startServer(Path releaseFile) throws Exception {
        server = new BackendServer(0, Paths.get("stubs/server/data"), releaseFile);
        server.start();
        AppConfig.apiBaseUrl = "http://127.0.0.1:" + server.getPort() + "/";
        AppConfig.reportBaseUrl = AppConfig.apiBaseUrl;
    }

    @After
    public void stopServer() {
        // Unbinding before any setup would fail FileDownloader's static init for the whole run
        if (FileDownloadHelper.getAppContext() != null) {
            FileDownloader.getImpl().unBindService();
        }
        server.stop();
    }

    /** Binds FileDownloader's service as the device would, with a fresh download database. */
    protected static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        FileDownloader.setupOnApplicationOnCreate(app);
        Class<FileDownloadService.SeparateProcessService> sc = FileDownloadService.SeparateProcessService.class;
        IBinder binder = Robolectric.buildService(sc).create().get().onBind(new Intent(app, sc));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, sc), binder);
        // Service and app share one JVM: the app's side takes the download messages, as on a device
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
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
