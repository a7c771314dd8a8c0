/*
 * Checks the mine tab: clearing the cache reports the freed size and empties the cache dir. The
 * privacy, agreement and about entries must open pages that show the right title and asset text,
 * or the app name and version.
 */
package com.draromex.education.activity.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.draromex.education.AppTestBase;
import com.elrera.ssbh.R;
import config.AppConfig;
import java.io.File;
import java.nio.file.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends AppTestBase {

    @Test
    public void clearCache() throws Exception {
        AppConfig.apiBaseUrl = "http://127.0.0.1:1/"; // no image cache
        var main = Robolectric.buildActivity(MainActivity.class).setup().get();
        var cache = main.getCacheDir();
        new File(cache, "sub").mkdirs();
        // The two files hold 1024 + 512 = 1536 bytes, which formatDirSize shows as 1.50KB.
        Files.write(new File(cache, "a.bin").toPath(), new byte[1024]);
        Files.write(new File(cache, "sub/b.bin").toPath(), new byte[512]);
        main.findViewById(R.id.tv_clear).performClick();
        assertEquals("释放1.50KB", ShadowToast.getTextOfLatestToast());
        // Both files and the sub directory must be gone.
        assertEquals(0, cache.list().length);
    }

    @Test
    public void pagesShowTheirDocuments() throws Exception {
        var main = Robolectric.buildActivity(MainActivity.class).setup().get();
        contract(open(main, R.id.tv_yinsi), "隐私政策", "privacy");
        contract(open(main, R.id.tv_xieyi), "用户协议", "agreement");
        var about = open(main, R.id.tv_about);
        assertEquals("斗图表情", text(about, R.id.tv_name));
        assertEquals("版本 1.14", text(about, R.id.tv_version));
    }

    private static void contract(Activity page, String title, String asset) throws Exception {
        assertEquals(title, ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
        // The asset is read through a path relative to the working directory, so the test must run
        // from the module directory.
        assertEquals(Files.readString(Paths.get("src/main/assets/contract/" + asset + ".txt")), text(page, R.id.tv_content));
    }

    /**
     * Clicks the entry, takes the intent it started and builds that activity from it, so the page
     * gets the same extras it would get in the app.
     */
    private static Activity open(MainActivity main, int id) throws Exception {
        main.findViewById(id).performClick();
        var intent = shadowOf(main).getNextStartedActivity();
        // asSubclass throws ClassCastException if the started class is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
