/*
 * Robolectric tests of MainActivity: the labels shown on launch, the reservation checkbox with its
 * sliding panel and button text, and a back press that has to be repeated within two seconds to
 * exit. Each test gets a freshly built activity from the setup method.
 */
package com.norvania.ticket.ui.activity;

import static com.norvania.ticket.TestHost.click;
import static com.norvania.ticket.TestHost.day;
import static com.norvania.ticket.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norvania.ticket.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void departsSixtyDaysAheadAndShowsWhenItsTicketsGoOnSale() {
        Calendar departure = day(59);
        String label = text(main, R.id.departure_time);
        // The label must be year-month-day without padding, then in parentheses a month and a day
        // written in Chinese numerals; the label is passed as the assertion message so a failure
        // prints it.
        assertTrue(label, label.matches(String.format("%d-%d-%d \\([一二三四五六七八九十冬腊]月[初十廿二三][一二三四五六七八九十]\\)",
                departure.get(Calendar.YEAR), departure.get(Calendar.MONTH) + 1, departure.get(Calendar.DAY_OF_MONTH))));
        // The time view shows the same text as the departure bar.
        assertEquals(label, text(main, R.id.time));

        // With the default departure, the expected sale day shown in the bar is tomorrow, day(1).
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day(1).getTime()), text(main, R.id.reservation_day));
        assertEquals("08:00", text(main, R.id.reservation_time));
        assertEquals(main.getString(R.string.reservation_btn), text(main, R.id.operation));
    }

    @Test
    public void reservationCheckboxSlidesThePanelAndSwitchesTheButtonOnceTheSaleHasStarted() {
        // With the departure set to day(1), unchecking the box is expected to clear endTime and
        // switch the button to the booking label.
        main.ticket.startTime = day(1).getTimeInMillis();
        // The first tap shows the reservation panel and leaves the reservation label on the
        // button; the second tap hides the panel.
        click(main.findViewById(R.id.reservation_cbox));
        assertEquals(View.VISIBLE, main.reservationLayout.getVisibility());
        assertEquals(main.getString(R.string.reservation_btn), text(main, R.id.operation));

        click(main.findViewById(R.id.reservation_cbox));
        assertEquals(View.GONE, main.reservationLayout.getVisibility());
        assertEquals(0L, main.ticket.endTime);
        assertEquals(main.getString(R.string.booking_btn), text(main, R.id.operation));
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() throws InterruptedException {
        main.onBackPressed();
        assertEquals("再次点击返回键退出应用", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 seconds, longer than the two-second window, makes the next press count as a
        // first press again, so it only shows a second toast and the activity keeps running.
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // This press comes within two seconds of the one before, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
