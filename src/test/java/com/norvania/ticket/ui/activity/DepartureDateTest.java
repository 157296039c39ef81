/*
 * Robolectric tests of the departure-date dialog that MainActivity opens from its departure bar.
 * The setup builds the activity, taps the bar and keeps the dialog's calendar view, in which each
 * day cell carries its date as a yyyy-MM-dd tag. One test picks a day in the following month and
 * checks what the confirm button writes to the ticket and to the main screen. The other steps
 * through months with the prev and next buttons to check which cells accept clicks and how the
 * title rolls over the year.
 */
package com.norvania.ticket.ui.activity;

import static com.norvania.ticket.TestHost.click;
import static com.norvania.ticket.TestHost.day;
import static com.norvania.ticket.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.norvania.ticket.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DepartureDateTest {

    private MainActivity main;
    /**
     * The dialog's calendar container, which cell searches by tag; it is looked up again in every
     * test because setup builds a new activity each time.
     */
    private View calendar;

    @Before
    public void openTheDialog() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.departure_time));
        // The dialog has to be showing before its views are looked up, so this fails early if the
        // tap on the bar did not open it.
        assertTrue(main.picker.isShowing());
        calendar = main.picker.findViewById(R.id.calendar);
    }

    private View cell(Calendar day) {
        // The tag is the date as yyyy-MM-dd, for example 2024-03-12, so only the day matters and
        // not the time of day; findViewWithTag gives null when no cell in the calendar carries
        // that tag.
        return calendar.findViewWithTag(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
    }

    private String title() {
        // The month header, which the tests compare with the year, 年, the month without a leading
        // zero, then 月, as in 2024年3月.
        return ((TextView) main.picker.findViewById(R.id.date)).getText().toString();
    }

    @Test
    public void pickingADaySetsTheDepartureAndTheReservationBarAndClearsTheReservationTime() {
        // A nonzero endTime is set first so that the later check for 0 proves the day pick cleared
        // it.
        main.ticket.endTime = System.currentTimeMillis();
        Calendar departure = day(59);
        // The dialog opens on the month of the current departure, day(59), and not on the current
        // month.
        assertEquals(departure.get(Calendar.YEAR) + "年" + (departure.get(Calendar.MONTH) + 1) + "月", title());
        Calendar picked = day(59);
        // Going to day 1 before adding a month stops the month from clamping: January 31 plus one
        // month would give the end of February, but January 1 plus one month gives February 1, and
        // then the 12th.
        picked.set(Calendar.DAY_OF_MONTH, 1);
        picked.add(Calendar.MONTH, 1);
        picked.set(Calendar.DAY_OF_MONTH, 12);
        Calendar saleDay = (Calendar) picked.clone();
        // The expected sale day is 59 days before the picked departure, so for a March 12
        // departure the reservation bar should show the date 59 days before March 12.
        saleDay.add(Calendar.DAY_OF_MONTH, -59);

        // One tap on next moves the calendar to the month of picked, so the cell for that day can
        // be found.
        click(main.picker.findViewById(R.id.next));
        click(cell(picked));
        click(main.picker.findViewById(R.id.sure));

        assertFalse(main.picker.isShowing());
        // Cells of a month reached by 下月 keep the clock's milliseconds (showMonth zeroes down to seconds).
        assertEquals(picked.getTimeInMillis() / 1000, main.ticket.startTime / 1000);
        assertEquals(0L, main.ticket.endTime);
        // The departure label begins with year-month-day without zero padding, followed by a space
        // and an opening parenthesis.
        assertTrue(text(main, R.id.departure_time).startsWith(String.format("%d-%d-%d (",
                picked.get(Calendar.YEAR), picked.get(Calendar.MONTH) + 1, picked.get(Calendar.DAY_OF_MONTH))));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(saleDay.getTime()), text(main, R.id.reservation_day));
        assertEquals("08:00", text(main, R.id.reservation_time));
        assertEquals(main.getString(R.string.reservation_btn), text(main, R.id.operation));
    }

    @Test
    public void pastDaysTakeNoClickAndTheMonthButtonsWrapTheYear() {
        Calendar today = day(0);
        Calendar shown = day(59);
        View prev = main.picker.findViewById(R.id.prev);
        // Starts at the departure month and steps back to the current month, and shown moves one
        // month for each click so it always names the month on screen.
        while (shown.get(Calendar.YEAR) != today.get(Calendar.YEAR) || shown.get(Calendar.MONTH) != today.get(Calendar.MONTH)) {
            click(prev);
            shown.add(Calendar.MONTH, -1);
        }
        // Today's cell still takes clicks, so days from today onward can be chosen.
        assertTrue(cell(today).hasOnClickListeners());
        // When today is the 1st, yesterday is in the previous month, so one more step back puts
        // its cell on screen.
        if (today.get(Calendar.DAY_OF_MONTH) == 1) {
            click(prev);
            shown.add(Calendar.MONTH, -1);
        }
        // Yesterday's cell has no click listener, so a past day cannot be picked.
        assertFalse(cell(day(-1)).hasOnClickListeners());

        // Steps back to January, so the next tap on prev has to cross into December of the year
        // before.
        while (shown.get(Calendar.MONTH) != Calendar.JANUARY) {
            click(prev);
            shown.add(Calendar.MONTH, -1);
        }
        // shown is left on January here, which is why the expected title uses its year minus one.
        click(prev);
        assertEquals((shown.get(Calendar.YEAR) - 1) + "年12月", title());
        click(main.picker.findViewById(R.id.next));
        assertEquals(shown.get(Calendar.YEAR) + "年1月", title());
    }
}
