/*
 * Checks the tips overlay on the game screen. A shown tip hides itself after a fixed time.
 * showMust keeps its message until a screen exists, while show drops it. A destroyed screen's
 * views are no longer updated.
 */
package com.quavara.teaapp.android.ohayoo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quavara.teaapp.android.ohayoo.view.DemoTips;

import org.junit.Test;

import java.time.Duration;

public class DemoTipsTest extends AppTestSupport {

    @Test
    public void showOnScreenThenHideAfterDuration() {
        MainActivity activity = startMain();
        DemoTips.getInstance().show("hello");
        assertEquals("hello", activity.getTipsText().getText().toString());
        assertEquals(View.VISIBLE, activity.getTipsRoot().getVisibility());
        // Visible after 2989 ms and gone after 1 ms more, which pins the hide to exactly 2990 ms
        // after show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2989));
        assertEquals(View.VISIBLE, activity.getTipsRoot().getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, activity.getTipsRoot().getVisibility());
    }

    @Test
    public void showMustQueuesUntilScreenAndViewsDropOnDestroy() {
        DemoTips.getInstance().showMust("queued");
        // This show comes before any screen exists, so it is not kept: the new screen shows
        // "queued", not "lost".
        DemoTips.getInstance().show("lost");
        MainActivity first = startMain();
        assertEquals("queued", first.getTipsText().getText().toString());
        assertEquals(View.VISIBLE, first.getTipsRoot().getVisibility());

        main.pause().stop().destroy();
        // The destroyed screen's text stays "queued", which shows the overlay no longer writes to
        // its views.
        DemoTips.getInstance().show("after destroy");
        assertEquals("queued", first.getTipsText().getText().toString());
        DemoTips.getInstance().showMust("next screen");
        assertEquals("next screen", startMain().getTipsText().getText().toString());
    }
}
