/*
 * Robolectric test for the launcher screen. Just before the five-second mark, the title must be
 * fully shown and no screen started yet; just after it, home must be started and the splash
 * finishing.
 */
package com.selvanix.westernhoneyflows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void typesTheTitleThenOpensHomeAfterFiveSeconds() {
        // Taken before setup so that both waits are measured from launch: the first idle runs for
        // 4900 ms minus whatever setup already used.
        long start = SystemClock.uptimeMillis();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity splash = controller.get();

        // Starting runs the logo animation, which moves the clock on: wait from the launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 4900 - SystemClock.uptimeMillis()));
        // At 4900 ms after launch the title text is complete and no intent is queued yet.
        assertEquals("Western Honey Flows", ((TextView) splash.findViewById(R.id.textView)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Another 200 ms reaches 5100 ms, past the five-second delay, so the home intent must be
        // queued and the splash finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
