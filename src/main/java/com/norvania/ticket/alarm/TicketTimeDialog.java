/*
 * Single shared picker that shows date, hour and minute wheels inside a TicketDialog and keeps the
 * current choice as three strings. bindWheels seeds those strings from the initial time, and each
 * wheel's WheelChangeListener overwrites them as the user scrolls. ConfirmClickListener reads them
 * back to build the result. loadDates must fill dates before show, because the date wheel is built
 * from that array; DateLoadTask runs it off the main thread. Because there is one instance, its
 * fields carry over from one show to the next.
 */
package com.norvania.ticket.alarm;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.norvania.ticket.R;
import com.norvania.ticket.widgets.DialogBuilder;
import com.norvania.ticket.widgets.TicketDialog;
import com.norvania.ticket.widgets.calendar.CalendarUtils;
import com.norvania.ticket.widgets.wheelview.WheelArrayAdapter;
import com.norvania.ticket.widgets.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 预约时间对话框
 */
public class TicketTimeDialog {

    /**
     * Set by show and read by isShowing.
     */
    private TicketDialog dialog;
    /**
     * One "yyyy-MM-dd" entry per day, built by loadDates.
     */
    private String[] dates;

    /**
     * The current selection as text. It is package-visible so that WheelChangeListener can write
     * it and ConfirmClickListener can read it.
     */
    String date;
    String hour;
    String minute;

    private StringBuilder builder;

    /**
     * Position of date within dates. It keeps its old value when no entry matches, so it can carry
     * over from an earlier show.
     */
    private int dateIndex;
    private String appTag = "91ticket";
    private static TicketTimeDialog instance;

    private TicketTimeDialog() {
    }

    /**
     * Returns 0 when text is not found, so the wheel then starts at its first item.
     */
    private int indexOf(String[] values, String text) {
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.equals(text, values[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static TicketTimeDialog getInstance() {
        if (instance == null) {
            synchronized (TicketTimeDialog.class) {
                if (instance == null) {
                    instance = new TicketTimeDialog();
                }
            }
        }
        return instance;
    }

    private void bindWheels(View body, long expire) {
        // The three strings are set before the wheels are set up, because the setup methods look
        // them up to pick each wheel's starting index.
        date = ReservationUtils.formatDate("yyyy-MM-dd", expire);
        hour = ReservationUtils.formatDate("HH", expire);
        minute = ReservationUtils.formatDate("mm", expire);

        final WheelView wdate = (WheelView) body.findViewById(R.id.timer_date);
        final WheelView whour = (WheelView) body.findViewById(R.id.timer_hour);
        final WheelView wminute = (WheelView) body.findViewById(R.id.timer_minute);

        wdate.setCyclic(false);
        // WheelChangeListener chooses which field to update by wheel id, so these ids must match
        // the R.id constants it switches on.
        wdate.setId(R.id.timer_date);
        whour.setId(R.id.timer_hour);
        wminute.setId(R.id.timer_minute);

        setupDateWheel(wdate);
        setupHourWheel(whour);
        setupMinuteWheel(wminute);
    }

    private void setupDateWheel(WheelView wdate) {
        // Unlike indexOf, this loop leaves dateIndex unchanged when date is not in the array.
        for (int i = 0; i < dates.length; i++) {
            if (TextUtils.equals(date, dates[i])) {
                dateIndex = i;
                break;
            }
        }
        setupWheel(wdate, dates, dateIndex);
    }

    private void setupWheel(WheelView wheel, String[] items, int currentIndex) {
        wheel.setAdapter(new WheelArrayAdapter<>(items));
        wheel.setCurrentItem(currentIndex);
        // Each wheel gets its own WheelChangeListener, and all of them write back into this
        // instance.
        wheel.addValueChangeListener(new WheelChangeListener(this));
    }

    private void setupHourWheel(WheelView wheel) {
        String[] hours = wheel.getContext().getResources().getStringArray(R.array.hour);
        setupWheel(wheel, hours, indexOf(hours, hour));
    }

    private void setupMinuteWheel(WheelView wheel) {
        String[] minutes = wheel.getContext().getResources().getStringArray(R.array.minute);
        setupWheel(wheel, minutes, indexOf(minutes, minute));
    }

    /**
     * The listeners are attached before the body is bound, and the dialog is created only after
     * the custom view is set, so the wheels already hold their starting values when it appears.
     */
    public void show(Context context, long time, TimeSetListener listener) {
        builder = new StringBuilder();
        DialogBuilder b = new DialogBuilder(context);
        b.setTitle(context.getString(R.string.ticketdialog_set_tickettime));
        b.setPositiveButton(context.getString(R.string.ticketdialog_sure), new ConfirmClickListener(this, listener));
        b.setNegativeButton(context.getString(R.string.ticketdialog_cancel), new CancelClickListener(this));
        b.setCloseListener(new DismissClickListener(this));
        View body = LayoutInflater.from(context).inflate(R.layout.dialog_timer, null);
        bindWheels(body, time);
        dialog = b.setCustomView(body).create();
        dialog.show();
    }

    public boolean isShowing() {
        // Returns false before the first show, while dialog is still null.
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * Builds one date string per day, starting at today's midnight, for the whole number of days
     * until the fixed end instant; a partial last day is dropped. For example, if 1000.5 days
     * remain, count is 1000 and the entries run from today to 999 days later.
     */
    public void loadDates() {
        Calendar startCal = Calendar.getInstance();
        CalendarUtils.clearTime(startCal);
        long startTime = startCal.getTimeInMillis();
        long endTime = 2556028800000L;
        int count = (int) ((endTime - startTime) / 86400000L);
        dates = new String[count];
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < count; i++) {
            // Steps a fixed 86400000 ms per day from midnight. The long literal keeps the
            // multiplication in long arithmetic.
            long time = startTime + i * 86400000L;
            dates[i] = format.format(new Date(time));
            // Also points dateIndex at the entry matching the current date text, if there is one.
            if (TextUtils.equals(date, dates[i])) {
                dateIndex = i;
            }
        }
    }
}
