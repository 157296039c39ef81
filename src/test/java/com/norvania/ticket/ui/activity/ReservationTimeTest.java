/*
 * Robolectric tests of the reservation-time dialog that opens from the reservation bar of
 * MainActivity or ReservationActivity and has date, hour and minute wheels. turn moves a wheel one
 * item at a time with key events and advances the main looper so each scroll settles before the
 * next step. The tests confirm the dialog and check the stored endTime, the bar text, and the
 * toasts shown for a time already past or a time at or after departure.
 */
package com.norvania.ticket.ui.activity;

import static com.norvania.ticket.TestHost.click;
import static com.norvania.ticket.TestHost.day;
import static com.norvania.ticket.TestHost.flushBackground;
import static com.norvania.ticket.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.norvania.ticket.R;
import com.norvania.ticket.db.dao.ItemDao;
import com.norvania.ticket.model.Ticket;
import com.norvania.ticket.widgets.DialogBuilder;
import com.norvania.ticket.widgets.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReservationTimeTest {

    private Dialog dialog;

    @Before
    public void loadTheDates() throws Exception {
        // Runs queued background work before each test so the date wheel has its dates.
        flushBackground();
    }

    private void open(Activity activity) {
        click(activity.findViewById(R.id.reservation_bar));
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    /**
     * Turns a wheel by the given number of items, one key step and one drawn frame at a time.
     */
    private void turn(int wheel, int steps) {
        WheelView view = dialog.findViewById(wheel);
        // DPAD_DOWN moves the wheel forward by one item and DPAD_UP moves it back, so the sign of
        // steps sets the direction.
        int key = steps > 0 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP;
        for (int i = 0; i < Math.abs(steps); i++) {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            // Advancing the main looper's clock 400 ms lets posted scroll work run, and
            // computeScroll then applies the position the way a drawn frame would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            view.computeScroll();
        }
    }

    private static long tomorrowAt(int hour, int minute) {
        // For example, 9:30 is 570 minutes, that is 34,200,000 ms after day(1).
        return day(1).getTimeInMillis() + (hour * 60 + minute) * 60000L;
    }

    @Test
    public void theWheelsSetTheReservationTimeShownInTheBar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        open(main);
        // The wheels start at tomorrow 08:00, so one hour step and thirty minute steps give
        // tomorrow 09:30.
        turn(R.id.timer_hour, 1);
        turn(R.id.timer_minute, 30);
        click(dialog.findViewById(R.id.sure));

        assertEquals(tomorrowAt(9, 30), main.ticket.endTime);
        assertEquals("09:30", text(main, R.id.reservation_time));

        // A builder builds its dialog again around the same view.
        DialogBuilder builder = new DialogBuilder(main).setCustomView(new TextView(main));
        builder.create();
        // The second create wraps the same custom view again and must not throw.
        builder.create();
    }

    @Test
    public void aTimeBeforeNowIsRefusedAndNowStored() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        open(main);
        // From tomorrow 08:00, one date back and eight hours back reach midnight at the start of
        // the earlier day, which has already passed.
        turn(R.id.timer_date, -1);
        turn(R.id.timer_hour, -8);
        long before = System.currentTimeMillis();
        click(dialog.findViewById(R.id.sure));

        assertEquals("设置失败,抢票时间不能低于当前时间!", ShadowToast.getTextOfLatestToast());
        // Instead of the refused time, endTime holds the current time, so it must fall between the
        // two clock readings.
        assertTrue(main.ticket.endTime >= before && main.ticket.endTime <= System.currentTimeMillis());
    }

    @Test
    public void aTimeAtOrAfterDepartureIsRefusedWhenEditingAReminder() {
        Ticket ticket = new Ticket();
        // The departure is day(3) and the reminder starts at tomorrow 08:00, so moving the date
        // wheel two days forward lands at day(3) 08:00, which is not before departure.
        ticket.startTime = day(3).getTimeInMillis();
        ticket.fromStation = ItemDao.getInstance().findByName("北京");
        ticket.toStation = ItemDao.getInstance().findByName("上海");
        ticket.endTime = tomorrowAt(8, 0);
        ReservationActivity edit = Robolectric.buildActivity(ReservationActivity.class,
                new android.content.Intent().putExtra("BUNDLER_NAME_TICKET", ticket)).setup().get();
        open(edit);
        turn(R.id.timer_date, 2);
        long before = System.currentTimeMillis();
        click(dialog.findViewById(R.id.sure));

        assertEquals("设置失败,抢票时间不能超过出发时间!", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.ticket.endTime >= before && edit.ticket.endTime <= System.currentTimeMillis());
    }
}
