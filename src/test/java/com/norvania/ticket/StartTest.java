/*
 * Covers a cold start. It checks that the manifest supplies the application class and the launcher
 * screen, and that the splash opens MainActivity after one second and finishes. The main screen
 * then shows the default route, 北京 to 上海, with their area codes.
 */
package com.norvania.ticket;

import static com.norvania.ticket.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.norvania.ticket.ui.activity.GuidanceActivity;
import com.norvania.ticket.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainWithTheDefaultStationsAfterOneSecond() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TicketApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.norvania.ticket");
        assertEquals(GuidanceActivity.class.getName(), launch.getComponent().getClassName());
        GuidanceActivity splash = Robolectric.buildActivity(GuidanceActivity.class, launch).setup().get();

        // Nothing is started at 900 ms, and by 1000 ms the next screen is started, which pins the
        // delay to between these two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getNextStartedActivity removes the intent, unlike the peek just above.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the exact intent the splash sent, so any extras it carries reach the main
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("北京", text(main, R.id.starting));
        assertEquals("区号:010", text(main, R.id.starting_code));
        assertEquals("上海", text(main, R.id.arrive));
        assertEquals("区号:021", text(main, R.id.arrive_code));
    }
}
