/*
 * Runs the main activity under Robolectric against the backend server started by the base class.
 * It checks tab switching, the update dialog's download, app store and forced paths, that no
 * dialog appears without a release, the device report each minute and the interstitial shown once
 * per activity. Helpers wait for the version dialog, click its buttons with the main looper idled,
 * and check which tab fragments are hidden.
 */
package com.draromex.education.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.draromex.education.AppTestBase;
import com.elrera.ssbh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ad.AdManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void bottomBarSwitchesBetweenTheThreeTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.bottom_nav);
        // Home is the tab shown right after setup.
        assertShown(activity, HomeFragment.class);
        nav.setSelectedItemId(R.id.er);
        assertShown(activity, ErFragment.class);
        nav.setSelectedItemId(R.id.mine);
        assertShown(activity, MineFragment.class);
        nav.setSelectedItemId(R.id.home);
        assertShown(activity, HomeFragment.class);
    }

    @Test
    public void updateDownloadsTheReleaseAndStartsTheInstaller() throws Exception {
        // Binds the download service before the activity starts, so the download started from the
        // dialog finds the service bound.
        bindDownloadService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The expected text comes from the default release file the server serves; only the start
        // of the message is checked.
        AlertDialog dialog = versionDialog("新版本：1.15\n类型：非强制\n更新内容：修复已知问题，优化斗图搜索体验");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Waits for the activity to finish, then expects the install intent to have been started
        // already.
        waitFor(activity::isFinishing);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.elrera.ssbh.fileprovider", install.getData().getAuthority());
        // The downloaded file in the cache must be exactly as long as the release apk in the
        // server data.
        assertEquals(Files.size(Paths.get("stubs/server/data/app-1.15.apk")),
                activity.getCacheDir().toPath().resolve("app-1.15.apk").toFile().length());
    }

    @Test
    public void updateOnTheMarketBrandOpensTheAppStore() throws Exception {
        // Setting the brand before the activity starts sends the update to the store page instead
        // of a download.
        ShadowBuild.setBrand("HONOR");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(versionDialog("新版本：1.15"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.elrera.ssbh", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingAForcedUpdateFinishes() throws Exception {
        // Restarts the server with a forced release of version 2.0.
        startForcedRelease();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pressing the negative button on a forced update must close the activity.
        click(versionDialog("新版本：2.0\n类型：强制"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedDownloadShowsTheNetworkToast() throws Exception {
        // The release written by startForcedRelease names missing.apk; the test expects the
        // download to fail with the network toast and no install intent.
        startForcedRelease();
        bindDownloadService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(versionDialog("新版本：2.0"), DialogInterface.BUTTON_POSITIVE);
        waitFor(activity::isFinishing);
        assertEquals("网络连接错误，请重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noReleaseShowsNoDialog() throws Exception {
        // Restarts the server with a release file named no-release.properties, after which no
        // version dialog is expected.
        server.stop();
        startServer(Paths.get("no-release.properties"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The real sleep gives the version request time to return on its network thread before the
        // looper is idled once.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deviceIsReportedEveryMinute() throws Exception {
        // A TestScheduler replaces every computation scheduler, so the one-minute interval fires
        // only when the test advances its clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Robolectric.buildActivity(MainActivity.class).setup();
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        // The report is a real HTTP call, so waitFor idles and sleeps until the server has
        // recorded it.
        waitFor(() -> server.getReports().size() == 1);
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        waitFor(() -> server.getReports().size() == 2);
        Map<String, String> report = server.getReports().get(0);
        // The first report must carry the UUID that DeviceUtil derives from the build fields,
        // along with version 1.14.
        assertEquals(device.DeviceUtil.getDeviceId(), report.get("device_id"));
        assertEquals(Build.BRAND, report.get("brand"));
        assertEquals(Build.MODEL, report.get("model"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), report.get("sdk_int"));
        assertEquals("1.14", report.get("version"));
    }

    @Test
    public void interstitialIsShownOncePerActivity() throws Exception {
        // The pause and resume pair runs onResume a second time.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().pause().resume().get();
        // The private flag is read through reflection, so renaming adShown in MainActivity breaks
        // this test only at run time.
        Field adShown = MainActivity.class.getDeclaredField("adShown");
        adShown.setAccessible(true);
        assertTrue(adShown.getBoolean(activity));
        // The second resume loads an interstitial that stays unshown
        Field loaded = AdManager.class.getDeclaredField("interstitials");
        loaded.setAccessible(true);
        assertTrue(((Map<?, ?>) loaded.get(AdManager.getInstance())).containsKey(1));
    }

    private void startForcedRelease() throws Exception {
        // Writes a temporary properties file with version 2.0, is_enforce=1 and apk=missing.apk,
        // which the restarted server serves in place of the default release.
        Path release = Files.createTempFile("release", ".properties");
        Files.write(release, "version=2.0\nis_enforce=1\ncontent=forced\napk=missing.apk\n".getBytes());
        server.stop();
        startServer(release);
    }

    private static AlertDialog versionDialog(String messageStart) throws Exception {
        // Waits, within waitFor's ten-second limit, until the latest dialog is an AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message is passed as the assertion text, so a failure shows what was displayed.
        assertTrue(message, message.startsWith(messageStart));
        return dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work posted by the click, such as the dismiss and any started activity,
        // before the test inspects the state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts only the three tab fragments, all of which must be added; only the expected one may
     * be visible.
     */
    private static void assertShown(MainActivity activity, Class<? extends Fragment> shown) {
        shadowOf(Looper.getMainLooper()).idle();
        int tabs = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment || fragment instanceof ErFragment || fragment instanceof MineFragment) {
                tabs++;
                // isHidden must be true exactly when the fragment's class differs from the
                // expected one.
                assertEquals(fragment.getClass() != shown, fragment.isHidden());
            }
        }
        assertEquals(3, tabs);
    }
}
