package com.draromex.education.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.draromex.education.AppTestBase;
import com.elrera.ssbh.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void bottomBarSwitchesBetweenTheThreeTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.bottom_nav);
        assertShown(activity, HomeFragment.class);
        nav.setSelectedItemId(R.id.er);
        assertShown(activity, ErFragment.class);
        nav.setSelectedItemId(R.id.mine);
        assertShown(activity, MineFragment.class);
        nav.setSelectedItemId(R.id.home);
        assertShown(activity, HomeFragment.class);
    }

    private static void assertShown(MainActivity activity, Class<? extends Fragment> shown) {
        shadowOf(Looper.getMainLooper()).idle();
        int tabs = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment || fragment instanceof ErFragment || fragment instanceof MineFragment) {
                tabs++;
                assertEquals(fragment.getClass() != shown, fragment.isHidden());
            }
        }
        assertEquals(3, tabs);
    }
}
