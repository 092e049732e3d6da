/*
 * Tests BaseFragment's orientation callback, back navigation, size scaling and finishing, hosted
 * in a plain FragmentActivity built through Robolectric. A recording subclass counts orientation
 * notifications. Fragments are added with or without a back stack entry and committed
 * synchronously. Rotation is simulated by handing the activity a copy of its current configuration
 * with only the orientation changed.
 */
package com.quavara.teaapp.android.ohayoo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.quavara.teaapp.android.ohayoo.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * xhdpi gives a density of 2, which the size checks rely on: 50 becomes 100 and 30 becomes 60.
 */
@Config(qualifiers = "xhdpi")
public class BaseFragmentTest extends AppTestSupport {

    /**
     * Records how many orientation notifications arrived and the last orientation reported.
     */
    public static class Page extends BaseFragment {
        int changes;
        boolean lastPortrait;

        @Override
        protected void onOrientationChanged(boolean portrait) {
            changes++;
            lastPortrait = portrait;
        }
    }

    private FragmentActivity host;

    /**
     * The tag includes the flag, so adds with different flags get distinct tags;
     * executePendingTransactions attaches the fragment before it is returned.
     */
    private Page add(boolean backStack) {
        Page page = new Page();
        android.support.v4.app.FragmentTransaction tx = host.getSupportFragmentManager().beginTransaction().add(page, "p" + backStack);
        if (backStack) {
            tx.addToBackStack(null);
        }
        tx.commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return page;
    }

    /**
     * Copies the current configuration so that only the orientation differs, then delivers it as a
     * configuration change.
     */
    private void rotate(int orientation) {
        Configuration config = new Configuration(host.getResources().getConfiguration());
        config.orientation = orientation;
        host.onConfigurationChanged(config);
    }

    @Test
    public void realOrientationChangeNotifiesOnce() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = add(false);
        // Only real changes notify: portrait gives none here, and of the two landscape rotations
        // only the first counts.
        rotate(Configuration.ORIENTATION_PORTRAIT);
        assertEquals(0, page.changes);
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(1, page.changes);
        assertEquals(false, page.lastPortrait);
    }

    @Test
    public void backFinishAndSizes() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = add(true);
        // add(true) leaves one back stack entry, which back() pops.
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());
        page.back();
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());

        Page other = add(false);
        View view = new View(host);
        view.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        // adjustHeight and adjustWidth scale the given values by the screen density into the
        // view's layout params, replacing the initial 1 by 1.
        other.adjustHeight(view, 50);
        other.adjustWidth(view, 30);
        assertEquals(100, view.getLayoutParams().height);
        assertEquals(60, view.getLayoutParams().width);

        // finishUI is called twice to show that a repeated call does not throw; the host ends up
        // finishing.
        other.finishUI();
        other.finishUI();
        assertTrue(host.isFinishing());
    }
}
