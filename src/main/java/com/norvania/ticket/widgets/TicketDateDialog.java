/*
 * A date-picking dialog that reuses the dialog_ticket layout, puts a calendar into its container
 * and keeps the chosen day in selectedTime. initViews must run first because initCalendar looks up
 * the calendar it inflates. initCalendar then sets the title and initial selection and attaches
 * CalendarListener, so later month changes and picks update the title and selectedTime. Confirm
 * and cancel pass the dialog and the button id to their listeners and then dismiss; the close icon
 * only dismisses.
 */
package com.norvania.ticket.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvania.ticket.R;
import com.norvania.ticket.widgets.calendar.CalendarChangeListener;
import com.norvania.ticket.widgets.calendar.CalendarUtils;
import com.norvania.ticket.widgets.calendar.LunarCalendar;

import java.util.Calendar;

public class TicketDateDialog extends Dialog {

	/**
	 * Read by the click handlers at tap time; only confirmListener has a public setter, so
	 * cancelListener stays null unless set from within the package.
	 */
	android.content.DialogInterface.OnClickListener	confirmListener, cancelListener;
	/**
	 * Milliseconds of the chosen day, starting at the normalized creation time until the user
	 * picks a date.
	 */
	public long										selectedTime;
	private Button									cancelButton, confirmButton;

	public TicketDateDialog(Context context, long createAt) {
		super(context, R.style.custom_dialog);
		setContentView(R.layout.dialog_ticket);
		initViews();
		initCalendar(createAt);
	}

	private CalendarChangeListener createCalendarListener() {
		return new CalendarListener(this);
	}

	/**
	 * Also called by CalendarListener on month changes; month is expected 1-based and both numbers
	 * are printed without padding.
	 */
	final void updateTitle(int year, int month) {
		TextView title = (TextView) findViewById(R.id.date);
		title.setText(String
				.format("%s年%s月", String.valueOf(year), String.valueOf(month)));
	}

	private void initCalendar(long createAt) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(createAt);
		CalendarUtils.normalizeDate(calendar);
		updateTitle(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1);
		// Seeded here so confirming without tapping a date still yields the initial day.
		selectedTime = calendar.getTimeInMillis();
		LunarCalendar lunarCalendar = (LunarCalendar) findViewById(R.id.calendar);
		// The previous and next buttons come from the inflated calendar layout, so this must
		// follow initViews.
		lunarCalendar.bindNextMonthButton(findViewById(R.id.next));
		lunarCalendar.bindPreviousMonthButton(findViewById(R.id.prev));
		lunarCalendar.setCalendarChangeListener(createCalendarListener());
		lunarCalendar.setSelectedTime(calendar);
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("选择出发日期");
		ViewGroup container = (ViewGroup) findViewById(R.id.container);
		// Inflating with the container as parent supplies its layout params; attachToRoot false
		// means the view is added explicitly here.
		container
				.addView(getLayoutInflater().inflate(R.layout.dialog_layout_calendar,
						container, false));
		findViewById(R.id.dismiss).setOnClickListener(createDismissListener());
		cancelButton = (Button) findViewById(R.id.cancel);
		confirmButton = (Button) findViewById(R.id.sure);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}

	private android.view.View.OnClickListener createDismissListener() {
		return new DismissClickListener(this);
	}

	public void setConfirmListener(android.content.DialogInterface.OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}
}
