/*
 * Drives the reminder from alarm to phone call on Robolectric. Each test schedules the ticket,
 * fires the pending intent, and opens the screen the receiver starts. It then presses AlarmDialog
 * buttons and checks the pending alarms, the cache, the dialed numbers and the dialogs that
 * follow. Phone behaviour is faked through shadows: the keyguard mode, the call state and a
 * one-row call-log cursor. Test steps that could loop are run under TestHost.within.
 */
package com.norvania.ticket.ui.activity;

import static com.norvania.ticket.TestHost.click;
import static com.norvania.ticket.TestHost.day;
import static com.norvania.ticket.TestHost.idle;
import static com.norvania.ticket.TestHost.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.norvania.ticket.R;
import com.norvania.ticket.alarm.ACache;
import com.norvania.ticket.alarm.WakeLockManager;
import com.norvania.ticket.db.dao.ItemDao;
import com.norvania.ticket.model.Ticket;
import com.norvania.ticket.widgets.AlarmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private static final long MINUTE = 60000L;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the real alarm service, so tests can read and fire what the ticket schedules.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private Ticket ticket;
    /**
     * Set in each setup as day(1) at 08:00, in milliseconds.
     */
    private long sale;

    @Before
    public void scheduleAReminder() {
        // The host's media service knows the alarm sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Tickets from 北京 go on sale at 08:00, 59 days before the departure day.
        sale = day(1).getTimeInMillis() + 8 * 60 * MINUTE;
        ticket = new Ticket();
        // One second before the start of day 60, that is 23:59:59 on day 59.
        ticket.startTime = day(60).getTimeInMillis() - 1000L;
        ticket.fromStation = ItemDao.getInstance().findByName("北京");
        ticket.toStation = ItemDao.getInstance().findByName("上海");
        // Used as the lead time: five minutes, above the one-minute delayLimit, so the delay
        // button is offered.
        ticket.createdTime = 5 * MINUTE;
        // The key the cache check in the yes test looks under.
        ticket.orderKey = "order-1";
    }

    /**
     * Fires the ticket's alarm and opens the screen the receiver asks for.
     */
    private AlarmActivity ring(Class<? extends AlarmActivity> screen) throws Exception {
        ticket.reschedule(context);
        // Sends the scheduled PendingIntent by hand, the way AlarmManager would when the alarm
        // falls due.
        alarms.getNextScheduledAlarm().operation.send();
        // Runs the receiver and everything it posts before the started activity is read.
        idle();
        // Started from the application context, so the application's shadow records it and no
        // activity's shadow does.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    private static String dialed(AlarmActivity activity) {
        Intent call = shadowOf(activity).getNextStartedActivity();
        // Fails unless the next started activity is a direct call.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The part after "tel:", which is the dialed number.
        return call.getData().getSchemeSpecificPart();
    }

    /**
     * The phone's call log: its newest call lasted the given seconds.
     */
    private void lastCallLasted(int seconds) {
        // A fake one-row cursor. Every column name maps to index 0 and every getInt returns
        // seconds, so any duration read gets the given value.
        shadowOf(context.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, new BaseCursor() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public int getInt(int column) {
                return seconds;
            }

            @Override
            public void close() {
            }
        });
    }

    private void lineGoesIdle() {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Half a second of main-looper time, so work posted after the state change gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void theAlarmRingsOnTheBookedListAndCanBeDelayedOneMinute() throws Exception {
        AlarmActivity booked = ring(BookedActivity.class);
        // The reminder dialog names the route as 北京-上海.
        AlarmDialog dialog = (AlarmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(message(dialog).contains("北京-上海"));
        TextView delay = dialog.findViewById(R.id.dialog_btn_left);
        assertEquals(booked.getString(R.string.delay_one_min), delay.getText().toString());

        click(delay);
        // Delaying leaves exactly one pending alarm, one minute before sale.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(sale - MINUTE, alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void aLeadTimeAtTheLimitOffersNoDelayAndTheDialogDismissesItself() throws Exception {
        // A lead time of 60000 ms is not above delayLimit, so the left button reads dialog_no
        // instead of the delay.
        ticket.createdTime = MINUTE;
        AlarmActivity booked = ring(BookedActivity.class);
        AlarmDialog dialog = (AlarmDialog) ShadowDialog.getLatestDialog();
        assertEquals(booked.getString(R.string.dialog_no), ((TextView) dialog.findViewById(R.id.dialog_btn_left)).getText().toString());
        // Forty idle seconds are enough for the dialog to close itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void overTheLockScreenTheFloatingScreenHoldsAWakeLockAndTimesOut() throws Exception {
        // Restricted input mode makes the keyguard look locked, and the receiver then opens
        // FloatingActivity.
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        AlarmActivity floating = ring(FloatingActivity.class);
        assertTrue(WakeLockManager.getInstance().isHeld());
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        // A second acquire for the floating screen must release the first lock, so locks never
        // pile up.
        WakeLockManager.getInstance().acquire(floating);
        assertFalse(first.isHeld());
        AlarmDialog dialog = (AlarmDialog) ShadowDialog.getLatestDialog();
        // Unlike the booked screen at the limit, this dialog is still up after 60 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(dialog.isShowing());
        assertEquals(floating.getString(R.string.dialog_no), ((TextView) dialog.findViewById(R.id.dialog_btn_left)).getText().toString());
    }

    @Test
    public void yesDialsTheBookingLineLocallyOrWithTheAreaCode() throws Exception {
        AlarmActivity booked = ring(BookedActivity.class);
        // Yes on the reminder clears the pending alarm and the cached order, then asks whether to
        // dial locally.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(null, ACache.get(context).getObject("order-1"));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(booked.getString(R.string.dialog_local_message, "北京"), message(ask));
        click(ask.findViewById(R.id.dialog_btn_right));
        // Yes on the local question dials the bare booking number.
        assertEquals("95105105", dialed(booked));

        // The reminder is shown again directly with false, and then the left button dials the
        // number with 北京's 010 prefix.
        booked.showReminderDialog(ticket, false);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left));
        assertEquals("01095105105", dialed(booked));
    }

    @Test
    public void withRedialAnUnansweredLineDialsTheGroupFiveTimesThenOffersARetry() throws Exception {
        // With booked set, an unanswered call is redialed to another number in the group.
        ticket.booked = true;
        AlarmActivity booked = ring(BookedActivity.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right));
        // Yes on the reminder, then yes on the local question, makes the first call.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right));
        List<String> numbers = new ArrayList<String>();
        numbers.add(dialed(booked));
        // Calls 2 to 5: each one lasts 0 seconds and the line goes idle, which triggers a redial.
        for (int call = 2; call <= 5; call++) {
            lastCallLasted(0);
            lineGoesIdle();
            String number = dialed(booked);
            // Each redial uses a number other than the one dialed just before.
            assertNotEquals(numbers.get(numbers.size() - 1), number);
            numbers.add(number);
        }
        // All five calls use the bare number or the number with one of three prefixes.
        assertTrue(List.of("95105105", "01095105105", "02295105105", "031195105105").containsAll(numbers));

        // A sixth unanswered call opens the retry dialog instead of dialing again.
        lastCallLasted(0);
        lineGoesIdle();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals(booked.getString(R.string.dialog_retry_message), message(retry));
        click(retry.findViewById(R.id.dialog_btn_right));
        dialed(booked);

        // A 30-second call counts as answered. Two idle changes after it start no call, and a
        // success event is logged under the analytics tag.
        lastCallLasted(30);
        lineGoesIdle();
        lineGoesIdle();
        assertEquals(null, shadowOf(booked).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("TCAgent").stream().anyMatch(log -> log.msg.startsWith("onEvent 拨打成功")));

        // A list with no other number than the one just dialed redials it.
        String last = booked.dialedNumber;
        TelephonyRetryTask redial = new TelephonyRetryTask(booked, List.of(last, last));
        // Run through within, so a pickNumber that kept looking for a different number fails after
        // ten seconds instead of hanging the test.
        assertEquals(last, within(redial::pickNumber));
    }
}
