/*
 * Robolectric tests of saved reminders: reserving from MainActivity, the list in BookedActivity,
 * editing and deleting in ReservationActivity, the size limit of ACache, and RestoreTask turning a
 * cached LegacyTicket into a Ticket. Saved tickets are read back from ACache by orderKey, and
 * alarms are checked through Robolectric's shadow of AlarmManager, which records each alarm set
 * and its trigger time. savedTicket builds a stored reminder without going through the UI, for
 * tests that start from an existing one. confirm taps the right-hand button of the latest dialog
 * and checks that the dialog closed.
 */
package com.norvania.ticket.ui.activity;

import static com.norvania.ticket.TestHost.click;
import static com.norvania.ticket.TestHost.day;
import static com.norvania.ticket.TestHost.flushBackground;
import static com.norvania.ticket.TestHost.text;
import static com.norvania.ticket.TestHost.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norvania.ticket.R;
import com.norvania.ticket.alarm.ACache;
import com.norvania.ticket.alarms.RestoreTask;
import com.norvania.ticket.db.dao.ItemDao;
import com.norvania.ticket.model.LegacyTicket;
import com.norvania.ticket.model.Ticket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;


@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * One minute in milliseconds; the lead times before a sale are multiples of it.
     */
    private static final long MINUTE = 60000L;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadow lets the tests count the scheduled alarms and read the trigger time of the next
     * one.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    /**
     * Tomorrow at 08:00, when tickets from 北京 for a departure 59 days later go on sale.
     */
    private static long saleTime() {
        // Adds 8 × 60 minutes, that is 28,800,000 ms, to day(1).
        return day(1).getTimeInMillis() + 8 * 60 * MINUTE;
    }

    private static Ticket savedTicket(long leadTime) {
        Ticket ticket = new Ticket();
        // One second before day(60) keeps the departure on the date of day(59), which the edit
        // test checks in the departure label.
        ticket.startTime = day(60).getTimeInMillis() - 1000L;
        ticket.fromStation = ItemDao.getInstance().findByName("北京");
        ticket.toStation = ItemDao.getInstance().findByName("上海");
        // createdTime holds the lead time before the sale; a reservation made with the five-minute
        // button stores 5 × MINUTE here.
        ticket.createdTime = leadTime;
        ticket.orderKey = "order-1";
        // After this call, the tests expect a row in BookedActivity, an alarm, and a cache entry
        // under order-1.
        ticket.reschedule(RuntimeEnvironment.getApplication());
        return ticket;
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.dialog_btn_right));
        assertFalse(dialog.isShowing());
    }

    /**
     * Picks a lead-time radio button and taps the operation button; any confirmation dialog is
     * left open for the caller.
     */
    private MainActivity reserve(int radio) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(radio));
        click(main.findViewById(R.id.operation));
        return main;
    }

    @Test
    public void reservingSavesTheTicketSchedulesItsAlarmAndListsIt() {
        MainActivity main = reserve(R.id.reservation_five_minute);
        // The ticket is saved and its alarm set only after the dialog is confirmed.
        confirm();

        Ticket saved = (Ticket) ACache.get(context).getObject(main.ticket.orderKey);
        assertEquals(5 * MINUTE, saved.createdTime);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The alarm fires five minutes before the sale, at 07:55 of the day of saleTime().
        assertEquals(saleTime() - 5 * MINUTE, alarms.peekNextScheduledAlarm().triggerAtTime);
        // Reserving also posts exactly one notification.
        assertEquals(1, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals("您已经预订成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookedActivity.class.getName(), next.getComponent().getClassName());

        // BookedActivity is built from the very intent MainActivity started, so it lists what was
        // just saved.
        BookedActivity booked = Robolectric.buildActivity(BookedActivity.class, next).setup().get();
        ListView list = booked.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(main.ticket.orderKey, ((Ticket) list.getAdapter().getItem(0)).orderKey);

        // A second reservation with the same five-minute lead is refused with a toast before any
        // dialog, so the alarm count stays at one.
        reserve(R.id.reservation_five_minute);
        assertEquals("该提醒时间已存在预约，请重新设置！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void aTicketWhoseSaleHasStartedIsSavedWithNoDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A departure of day(1) is expected to save at once, with no confirmation dialog and no
        // alarm.
        main.ticket.startTime = day(1).getTimeInMillis();
        click(main.findViewById(R.id.operation));

        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(ACache.get(context).getObject(main.ticket.orderKey) instanceof Ticket);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(BookedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingABookedRowCancelsItsAlarm() {
        savedTicket(MINUTE);
        BookedActivity booked = Robolectric.buildActivity(BookedActivity.class).setup().get();
        ListView list = booked.findViewById(R.id.list);
        // The list has been laid out by setup, so its first child is the row for order-1.
        View row = list.getChildAt(0);

        click(row.findViewById(R.id.delete));

        assertEquals(0, list.getAdapter().getCount());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNull(ACache.get(context).getObject("order-1"));
        // Once the last row is gone, the empty view is shown.
        assertEquals(View.VISIBLE, booked.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void tappingABookedRowEditsIt() {
        savedTicket(MINUTE);
        BookedActivity booked = Robolectric.buildActivity(BookedActivity.class).setup().get();
        click(((ListView) booked.findViewById(R.id.list)).getChildAt(0));

        Intent edit = shadowOf(booked).getNextStartedActivity();
        assertEquals(ReservationActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the whole ticket as a serializable extra under this key.
        assertEquals("order-1", ((Ticket) edit.getSerializableExtra("BUNDLER_NAME_TICKET")).orderKey);
    }

    @Test
    public void savingAnEditMovesTheAlarmAndDeletingCancelsIt() {
        Ticket ticket = savedTicket(MINUTE);
        ReservationActivity edit = Robolectric.buildActivity(ReservationActivity.class,
                new Intent().putExtra("BUNDLER_NAME_TICKET", ticket)).setup().get();
        // The one-minute radio button is checked because the saved ticket's createdTime is one
        // MINUTE.
        assertEquals(R.id.reservation_one_minute, edit.reservationGroup.getCheckedRadioButtonId());
        Calendar departure = day(59);
        assertTrue(text(edit, R.id.departure_time).startsWith(String.format("%d-%d-%d (",
                departure.get(Calendar.YEAR), departure.get(Calendar.MONTH) + 1, departure.get(Calendar.DAY_OF_MONTH))));

        click(edit.findViewById(R.id.reservation_ten_minute));
        click(edit.findViewById(R.id.save));
        confirm();
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The count stays at one and the trigger moves to ten minutes before the sale, so the new
        // alarm replaces the old one and does not add a second.
        assertEquals(saleTime() - 10 * MINUTE, alarms.peekNextScheduledAlarm().triggerAtTime);
        assertTrue(edit.isFinishing());

        // The edit screen is opened again with the same ticket object as before.
        edit = Robolectric.buildActivity(ReservationActivity.class,
                new Intent().putExtra("BUNDLER_NAME_TICKET", ticket)).setup().get();
        click(edit.findViewById(R.id.action_delete));
        confirm();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void theCacheCountsARewrittenOrRemovedTicketOnceAndEvictsOnlyWhenFull() throws Exception {
        // Room for two one-character strings of 8 bytes each; the scan of the new folder ends first.
        ACache cache = ACache.get(new File(context.getCacheDir(), "small"), 16, 100);
        Thread.sleep(100);
        String large = "longer than the whole room";
        within(() -> {
            cache.put("a", "1");
            cache.put("b", "2");
            cache.put("b", "3");
            cache.remove("b");
            // b's rewrite and its removal must each be counted once; a and c then hold 8 + 8 = 16
            // bytes, exactly the limit, so a is still there.
            cache.put("c", "4");
            assertEquals("1", cache.getObject("a"));

            // d by itself is larger than 16 bytes; it pushes out the older entry a but can still
            // be read back.
            cache.put("d", large);
            return null;
        });
        assertNull(cache.getObject("a"));
        assertEquals(large, cache.getObject("d"));
    }

    @Test
    public void restoreTurnsACachedLegacyTicketIntoATicketAndSetsItsAlarm() throws Exception {
        LegacyTicket legacy = new LegacyTicket();
        legacy.orderKey = "legacy-1";
        legacy.startTime = day(1).getTimeInMillis();
        // A legacy ticket keeps the lead time in endTime; after restoring, the same 5 × MINUTE is
        // expected in createdTime.
        legacy.endTime = 5 * MINUTE;
        legacy.fromStation = ItemDao.getInstance().findByName("北京");
        legacy.toStation = ItemDao.getInstance().findByName("上海");
        ACache.get(context).put(legacy.orderKey, legacy);

        new RestoreTask().execute(context);
        // Lets the background restore finish before the cache and the alarms are read.
        flushBackground();

        Ticket ticket = (Ticket) ACache.get(context).getObject("legacy-1");
        assertEquals(5 * MINUTE, ticket.createdTime);
        assertEquals(saleTime() - 5 * MINUTE, alarms.peekNextScheduledAlarm().triggerAtTime);
    }
}
