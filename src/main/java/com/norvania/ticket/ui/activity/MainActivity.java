/*
 * Main booking screen, built around one Ticket held in the ticket field. The station setters and
 * setDate write that ticket and refresh the views derived from it: updateReservationTime shows the
 * effective expire time, and updateOperationState chooses the button text and which reservation
 * view is visible. Click handling is done by small listener classes that receive this activity.
 * Station choices come back through onActivityResult, and saveTicket stores the ticket and hands
 * over to BookedActivity.
 */
package com.norvania.ticket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norvania.ticket.R;
import com.norvania.ticket.alarm.ReservationUtils;
import com.norvania.ticket.alarm.ToastUtils;
import com.norvania.ticket.db.dao.ItemDao;
import com.norvania.ticket.model.Station;
import com.norvania.ticket.model.Ticket;
import com.norvania.ticket.widgets.TicketDateDialog;
import com.norvania.ticket.widgets.calendar.CalendarUtils;
import com.norvania.ticket.widgets.calendar.LunarDate;

import java.util.Locale;

public class MainActivity extends TelephonyActivity {

    /**
     * Request codes for the station searches; onActivityResult uses them to tell which station the
     * result is for.
     */
    static final int requestDeparture = 18;
    static final int requestArrive = 19;

    private View reservationBar;
    private TextView departureTimeView;

    private Button operationButton;
    private View reservationView;
    View reservationLayout;
    RadioGroup reservationGroup;
    private CheckBox reservationCheckBox;

    /**
     * The reservation being edited. It is created in initStations, and every setter and update
     * method reads or writes it.
     */
    Ticket ticket;
    TicketDateDialog picker;

    /**
     * Time of the last back press that showed the exit toast.
     */
    private long lastBackPressTime;

    private void initViews() {
        findViewById(R.id.iv_banner).setOnClickListener(createBannerListener());
        // 预约时间选择条
        reservationBar = findViewById(R.id.reservation_bar);
        // reservationBar has to be found before initStations, because setting the start station
        // calls updateReservationTime, which tags this view.
        reservationBar.setOnClickListener(createReservationBarListener());
        initStations();
        // 设置出发时间
        departureTimeView = (TextView) findViewById(R.id.departure_time);
        departureTimeView.setOnClickListener(createDepartureListener());
        // 操作按钮
        operationButton = (Button) findViewById(R.id.operation);
        operationButton.setOnClickListener(createOperationListener());
        long startTime = CalendarUtils.getTodayStart();
        // 预订车票
        findViewById(R.id.action_booked).setOnClickListener(createBookedListener());
        // 起点,终点
        View.OnClickListener listener = createStationListener();
        findViewById(R.id.starting_bar).setOnClickListener(listener);
        findViewById(R.id.arrive_bar).setOnClickListener(listener);
        reservationCheckBox = (CheckBox) findViewById(R.id.reservation_cbox);
        reservationCheckBox.setOnCheckedChangeListener(createCheckListener());
        reservationLayout = findViewById(R.id.reservation_layout);
        // 时间选择
        reservationGroup = (RadioGroup) findViewById(R.id.reservation_group);
        reservationGroup.setOnCheckedChangeListener(createGroupListener());
        // The group listener is attached first, so this initial check is passed to
        // RadioCheckedListener.
        reservationGroup.check(R.id.reservation_zero_minute);
        // Uses the same offset from today's start as ticket.startTime in initStations, so the
        // label and the ticket describe the same day.
        LunarDate lunarDate = CalendarUtils.toLunarDate(startTime + 5183999000L);
        String dateString = String.format(Locale.getDefault(),
                "%d-%d-%d (%s月%s)", lunarDate.solarYear, lunarDate.solarMonth,
                lunarDate.solarDay, lunarDate.getLunarMonthName(),
                lunarDate.getLunarDayName());
        TextView actionView = (TextView) findViewById(R.id.time);
        actionView.setText(dateString);
        reservationView = findViewById(R.id.reservation);
        // Runs last, because it reads departureTimeView, reservationCheckBox, operationButton and
        // reservationView, which are all found above.
        setDate(lunarDate);
    }

    public static void start(Context context) {
        Intent its = new Intent(context, MainActivity.class);
        context.startActivity(its);
    }

    private void setStartStation(Station station) {
        ticket.fromStation = station;
        ((TextView) findViewById(R.id.starting)).setText(station.name);
        ((TextView) findViewById(R.id.starting_code))
                .setText(String.format(Locale.getDefault(), getString(R.string.area_code), station.areaCode));
        // The start station can change the effective expire time, so the reservation time is
        // recomputed here; setArriveStation does not do this.
        updateReservationTime();
    }

    /**
     * Shows the day, then refreshes the reservation time and the button state that depend on the
     * ticket.
     */
    void setDate(LunarDate lunarDate) {
        showDate(lunarDate);
        updateReservationTime();
        updateOperationState();
    }

    /**
     * 广告banner
     */
    private View.OnClickListener createBannerListener() {
        return new TicketSwitchClickListener(this);
    }

    private void setArriveStation(Station station) {
        ticket.toStation = station;
        ((TextView) findViewById(R.id.arrive)).setText(station.name);
        ((TextView) findViewById(R.id.arrive_code)).setText(String.format(Locale.getDefault(), getString(R.string.area_code), station.areaCode));
    }

    private void showDate(LunarDate date) {
        String dateString = String.format(Locale.getDefault(),
                "%d-%d-%d (%s月%s)", date.solarYear, date.solarMonth,
                date.solarDay, date.getLunarMonthName(), date.getLunarDayName());
        departureTimeView.setTag(-1, date.timeMillis);
        departureTimeView.setText(dateString);
    }

    private View.OnClickListener createOperationListener() {
        return new ReserveClickListener(this);
    }

    /**
     * 根据状态更新按钮和视图的显示
     */
    final void updateOperationState() {
        // A reservation counts as set when the ticket's expire time is still in the future.
        boolean reservationState = ReservationUtils.getExpireTime(ticket) > System.currentTimeMillis();
        // Either a set reservation or the checked box gives the reservation label; only when both
        // are absent does the button read as booking.
        if (reservationState || reservationCheckBox.isChecked()) {
            operationButton.setText(R.string.reservation_btn);
        } else {
            operationButton.setText(R.string.booking_btn);
        }
        if (reservationState) {
            // While a reservation is set, the reservation layout is shown in place of the
            // reservation view. Otherwise the view is made visible, and the layout keeps whatever
            // visibility it already had.
            reservationView.setVisibility(View.GONE);
            reservationLayout.setVisibility(View.VISIBLE);
        } else {
            reservationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新预约时间
     */
    final void updateReservationTime() {
        //  预约时间
        long expire = ReservationUtils.getEffectiveExpire(ticket);
        ((TextView) findViewById(R.id.reservation_day)).setText(ReservationUtils.formatDate("yyyy-MM-dd", expire));
        ((TextView) findViewById(R.id.reservation_time)).setText(ReservationUtils.formatDate("HH:mm", expire));
        reservationBar.setTag(-1, expire);
    }

    private View.OnClickListener createBookedListener() {
        return new BookedOpenClickListener(this);
    }

    private View.OnClickListener createReservationBarListener() {
        return new TimePickClickListener(this);
    }

    private View.OnClickListener createDepartureListener() {
        return new DatePickClickListener(this);
    }

    private CompoundButton.OnCheckedChangeListener createCheckListener() {
        return new ReservationToggleListener(this);
    }

    private RadioGroup.OnCheckedChangeListener createGroupListener() {
        return new RadioCheckedListener(this);
    }

    private void initStations() {
        ticket = new Ticket();
        // Fixes the ticket's start at the same offset from today that the departure label shows.
        ticket.startTime = CalendarUtils.getTodayStart() + 5183999000L;
        // The default stations are looked up by their localized names.
        setStartStation(ItemDao.getInstance().findByName(getString(R.string.default_starting)));
        setArriveStation(ItemDao.getInstance().findByName(getString(R.string.default_arrive)));
    }

    private View.OnClickListener createStationListener() {
        return new SearchEntryClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is used whenever data is non-null, whatever the resultCode is. The request code
        // decides which station it sets.
        if (data != null) {
            Station result = (Station) data.getSerializableExtra("BUNDLE_NAME_STATION");
            switch (requestCode) {
                case requestArrive:
                    setArriveStation(result);
                    break;
                case requestDeparture:
                    setStartStation(result);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Exits only if the second press comes within 2000 ms. For example, presses 1500 ms apart
        // exit, but presses 2500 ms apart show the toast again and restart the timer.
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再次点击返回键退出应用", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Saves under a fresh key from the current millisecond, schedules the reminder, opens
     * BookedActivity and finishes; ReserveConfirmListener calls it once confirmed.
     */
    void saveTicket(Ticket ticket) {
        ticket.orderKey = String.valueOf(System.currentTimeMillis());
        ticket.reschedule(this);
        ToastUtils.show(this, "\u60A8\u5DF2\u7ECF\u9884\u8BA2\u6210\u529F!");
        BookedActivity.start(this);
        // Finishing here leaves BookedActivity on top. Its onDestroy starts this screen again
        // later.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initViews runs only after the layout is set, because it looks up views by id.
        initViews();
    }

}
