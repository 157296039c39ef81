/*
 * Base activity holding the call flow shared by ticket screens. Its dialog helpers build
 * MessageDialogs whose buttons hand off to listener classes in this package, which call back into
 * dialStation or scheduleReminder. A CallStateListener registered from onCreate to onDestroy is
 * given a TelephonyRetryTask whenever a call is placed with retry numbers, and dialedNumber
 * records the last number called.
 */
package com.norvania.ticket.ui.activity;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.norvania.ticket.R;
import com.norvania.ticket.alarm.Analytics;
import com.norvania.ticket.alarm.ReservationUtils;
import com.norvania.ticket.db.dao.ItemDao;
import com.norvania.ticket.model.Station;
import com.norvania.ticket.model.Ticket;
import com.norvania.ticket.widgets.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelephonyActivity extends BaseActivity {

    final int maxRetries = 5;
    /* 自定义电话监听 */
    CallStateListener phoneStateListener = new CallStateListener(this);
    private TelephonyManager telephonyManager;

    /**
     * 保存提醒的确认对话框
     * @param ticket 确认提示信息对应的对象.
     * @param confirmListener 确认按钮的监听
     */
    protected void showSaveConfirmDialog(Ticket ticket, DialogInterface.OnClickListener confirmListener) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(String.format("是否保存 %s %s-%s的提醒?"
            , ReservationUtils.formatDay(ticket)
            , ticket.fromStation.name
            , ticket.toStation.name));
        dialog.setRightButton(R.string.dialog_yes, confirmListener);
        dialog.setLeftButton(R.string.dialog_no, null);
        dialog.show();
    }

    protected void showCancelDialog(Ticket ticket) {
        // Confirming uses CancelReminderListener, which cancels the alarm and finishes this
        // activity; fromStation and toStation must be set for the message.
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(String.format("是否取消 %s %s-%s的提醒?"
            , ReservationUtils.formatDay(ticket)
            , ticket.fromStation.name
            , ticket.toStation.name));
        dialog.setRightButton(R.string.dialog_yes, new CancelReminderListener(this, ticket));
        dialog.setLeftButton(R.string.dialog_no, null);
        dialog.show();
    }

    /**
     * 树立电话提醒的对话框.
     * @param ticket 提醒对应的对象.
     */
    protected void showReminderDialog(Ticket ticket, boolean finish) {
        MessageDialog dialog = new MessageDialog(this);
        Station startStation = ticket.fromStation;

        boolean replay = ticket.booked;

        dialog.setMessage(
            getString(R.string.dialog_local_message, ticket.fromStation.name));
        // Yes dials through RetryDialogListener with forcePhone true, and no passes the same
        // station, booked flag and finish flag to TelephonyConfirmListener.
        dialog.setRightButton(R.string.dialog_yes, new RetryDialogListener(this, startStation, replay, finish));
        dialog.setLeftButton(R.string.dialog_no, new TelephonyConfirmListener(this, startStation, replay, finish));
        dialog.show();
    }

    /**
     * 提示用户是否立即响起提醒.
     * @param ticket 确认后用于拨号提醒的对象.
     */
    protected void showImmediateDialog(Ticket ticket) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(R.string.dialog_immediately_message);
        dialog.setRightButton(R.string.dialog_yes, new ImmediateReminderListener(this, ticket));
        dialog.setLeftButton(R.string.dialog_no, null);
        dialog.show();
    }

    /**
     * 显示拨号提醒的对话框.
     * @param ticket 提醒的内容
     */
    protected void scheduleReminder(Ticket ticket) {
        showReminderDialog(ticket, false);
    }

    /**
     * Builds the retry list: the bare fixed number first when local is true, then one
     * area-code-prefixed number for each distinct key among stations in the start station's belong
     * group.
     */
    private List<String> buildDialNumbers(Station startStation, boolean local) {
         /* 首先尝试号码95105105 */
        List<String> numbers = new ArrayList<String>();
        if (local) {
            numbers.add("95105105");
        }
        List<Station> sameBelongs = ItemDao.getInstance().findByBelong(startStation.getBelongGroup());
        if (sameBelongs != null && sameBelongs.size() > 0) {
            Map<String, String> generatedCode = new HashMap<String, String>();
            for (Station belongGroup : sameBelongs) {
                if (belongGroup != null) {
                    String key;
                    // Codes longer than three characters are keyed by their first two, shorter
                    // ones by the whole code, and only the first station per key is kept; e.g.
                    // 0755 and 0756 both key as 07, so only the first adds a number.
                    if (belongGroup.areaCode.length() > 3) {
                        key = belongGroup.areaCode.substring(0, 2);
                    } else {
                        key = belongGroup.areaCode;
                    }
                    if (!generatedCode.containsKey(key)) {
                        generatedCode.put(key, belongGroup.areaCode + "95105105");
                    }
                }
            }
            // Values come out in HashMap order, not in the order the stations were returned.
            numbers.addAll(generatedCode.values());
        }
        return numbers;
    }

    /**
     * 拨打提醒号码.
     *
     * @param startStation The start station contain the stated number
     * @param forcePhone 是否强制使用电话号码拨号 true:预选电话,否则优先使用城市拨号
     */
    void dialStation(Station startStation, boolean forcePhone, boolean replay) {
        // With forcePhone the bare fixed number is dialed; otherwise the area code is prefixed,
        // e.g. code 010 gives 01095105105.
        String phone = forcePhone ? "95105105" : startStation.areaCode + "95105105";

        if (replay) {
            List<String> numbers = buildDialNumbers(startStation, forcePhone);
            callAndRetry(phone, numbers);
        } else {
            callNumber(phone);
        }

    }

    /**
     * ACTION_CALL needs the CALL_PHONE permission; dialedNumber is set only after startActivity
     * returns, so a throwing start leaves the earlier value.
     */
    void callNumber(String phone) {
        Analytics.trackEvent(this, "拨打电话", String.valueOf(phone));
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
        dialedNumber = phone;
    }

    void callAndRetry(String phone, List<String> numbers) {
        callNumber(phone);
        // The callback is handed over after the call has started, carrying the numbers this call
        // may fall back to.
        phoneStateListener.setCallback(new TelephonyRetryTask(this, numbers));
    }

    String dialedNumber;

    /* 提示对话框 */
    final void showRetryDialog(String currentCode, List<String> codes) {
        // Yes passes the current code and the full list to TelephonyItemsDialogListener, while no
        // passes null.
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(R.string.dialog_retry_message);
        dialog.setRightButton(R.string.dialog_yes, new TelephonyItemsDialogListener(this, currentCode, codes));
        dialog.setLeftButton(R.string.dialog_no, null);
        dialog.show();
    }

    public void startPhoneListening() {
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void stopPhoneListening() {
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // telephonyManager must be fetched before startPhoneListening, which uses it.
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        startPhoneListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listening lasts until destruction, so call states still arrive while the activity sits
        // behind the placed call.
        stopPhoneListening();
    }

    /**
     * True only when the most recent call-log entry has zero duration, e.g. a call never
     * connected; a null cursor or an empty log gives false. Needs READ_CALL_LOG.
     */
    public boolean isLastCallEmpty() {
        boolean result = false;
        final Uri CONTENT_URI = CallLog.Calls.CONTENT_URI;  //All the calls in phone: incoming, outgoing, missed etc.
        final String DURATION = CallLog.Calls.DURATION;
        String set[] = new String[]{DURATION};  //The duration of the most recent call;

        ContentResolver resolver = getContentResolver();

        // The default sort order is newest first, so the first row is the latest call.
        Cursor c = resolver.query(CONTENT_URI, set, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();        //Position the cursor at the first row;

            int index = c.getColumnIndex(DURATION);
            long duration = c.getInt(index);

            if (duration == 0L) {
                result = true;
            }
        }
        if (c != null) {
            c.close();
        }
        return result;
    }
}
