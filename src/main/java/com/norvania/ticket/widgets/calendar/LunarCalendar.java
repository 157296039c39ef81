/*
 * Draws a month grid of day cells inside an inflated table layout and tracks one selected date.
 * Each cell shows a solar day number or festival name, with a lunar label beneath it. showMonth
 * fills the grid from a calendar and stores the shown year and 1-based month in package fields.
 * The previous and next month listeners step those fields, then call clearCells and showMonth
 * again. Each filled cell carries its date string, a LunarDate and a today flag as tags, which
 * onClick and updateDayView read back to move the highlight and report the tap.
 */
package com.norvania.ticket.widgets.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norvania.ticket.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LunarCalendar extends FrameLayout implements View.OnClickListener,
		CalendarWidget {

	private TableLayout calendarTable;
	private LunarConverter lunarConverter;
	/**
	 * Package-private so the month listeners can notify it; while it is null, taps select nothing.
	 */
	CalendarChangeListener changeListener;
	/**
	 * Selected day as yyyy-MM-dd; it equals the plain tag of its cell, so findViewWithTag can
	 * locate the highlighted cell.
	 */
	private String selectedDate;
	private Calendar selectedCalendar;
	/**
	 * Shown year and 1-based month; package-private because the month listeners step them before
	 * redrawing.
	 */
	int year = 0;
	int month = 0;
	private int day = 0;
	private boolean selectable = true;

	public LunarCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	private View.OnClickListener previousMonthListener() {
		return new PreviousMonthClickListener(this);
	}

	private View.OnClickListener nextMonthListener() {
		return new NextMonthClickListener(this);
	}

	/**
	 * Builds a new formatter on each call; the yyyy-MM-dd result is the key for comparing cells
	 * with today and with the selection.
	 */
	private String formatDate(long time) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		return dateFormat.format(new Date(time));
	}

	/**
	 * Inflates the grid layout into this frame, then shows the month that contains the current
	 * time.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ticket_calendar, this);
		calendarTable = (TableLayout) findViewById(R.id.calendar_table);
		lunarConverter = new LunarConverter();
		showMonth(Calendar.getInstance());
	}

	/**
	 * Restyles one cell as selected or unselected; a null view, as when the old selection lies
	 * outside the shown month, is ignored.
	 */
	private void updateDayView(View dayView, boolean isSelect) {
		if (dayView != null) {
			int bgColor;
			if (isSelect) {
				bgColor = R.color.action_background;
			} else {
				// tag -2 marks the cell of today
				boolean isToday = (Boolean) dayView.getTag(-2);
				if (isToday) {
					bgColor = R.drawable.calendar_day_checked_bg;
				} else {
					bgColor = android.R.color.transparent;
				}
			}
			dayView.setBackgroundResource(bgColor);

			TextView day_txt_view = (TextView) dayView.findViewById(R.id.day);
			int dayTextColor = isSelect ? 0xFFFFFFFF : Color
					.parseColor("#636363");
			day_txt_view.setTextColor(dayTextColor);

			TextView lunar_txt_view = (TextView) dayView
					.findViewById(R.id.lunar);
			int lunarDateTextColor = isSelect ? 0xFFFFFFFF : getContext()
					.getResources().getColor(R.color.calendar_txt_color);
			lunar_txt_view.setTextColor(lunarDateTextColor);
		}
	}

	/**
	 * Fills the grid for the month of c and mutates c along the way; column 0 is Monday, and cells
	 * before the first day or after the last are hidden and unclickable.
	 */
	void showMonth(Calendar c) {
		String dateValue;
		int dateColor;
		// Moving to the first day makes the column offset computed below equal the first day's
		// weekday.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		lunarConverter.convert(c);

		year = c.get(Calendar.YEAR);
		// Converts Calendar's 0-based month to 1-based.
		month = (c.get(Calendar.MONTH) == 12) ? 1
				: c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DATE);

		// weekday of the first day, Monday = 1 ... Sunday = 7
		int weekofFirstDay = (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) ? 7
				: c.get(Calendar.DAY_OF_WEEK) - 1;
		int dayCount = LunarConverter.getDaysInMonth(year, month);
		int i, j, k;

		// 1-based column of the first day in the first row
		i = weekofFirstDay - (day % 7 - 1);

		// j is the next day of the month to place, from 1 up to dayCount.
		j = 1;

		// Because day is 1, i equals the first day's weekday: a month starting on a Wednesday has
		// DAY_OF_WEEK 4, so i is 3 and row 0 fills from column 2.
		int rowCount = calendarTable.getChildCount();
		for (int r = 0; r < rowCount; r++) {
			TableRow row = (TableRow) calendarTable.getChildAt(r);

			int dayOfRow = row.getChildCount();
			// Shadows the field with the 0-based month that Calendar.set expects.
			int month = (this.month - 1);
			for (k = 0; k < dayOfRow; k++) {
				ViewGroup dayView = (ViewGroup) row.getChildAt(k);
				TextView day_txt_view = (TextView) dayView
						.findViewById(R.id.day);
				TextView lunar_txt_view = (TextView) dayView
						.findViewById(R.id.lunar);
				// Row 0 starts at column i - 1; later rows fill every cell until dayCount days are
				// placed.
				if ((r != 0 || k >= i - 1) && j <= dayCount) {
					dayView.setVisibility(View.VISIBLE);

					c.set(year, month, j);

					long timeMillis = c.getTimeInMillis();
					LunarDate lunarDate = CalendarUtils.toLunarDate(timeMillis);

					long currentTime = System.currentTimeMillis();
					// past days cannot be picked
					boolean disabled = (timeMillis <= System
							.currentTimeMillis()) ? true : false;

					dateValue = formatDate(timeMillis);

					// Today's midnight is not after the current time, so today starts out
					// disabled; the date match below enables it again.
					String dateNow = formatDate(currentTime);
					if (dateValue.equals(dateNow)) {
						disabled = false;
						dayView.setBackgroundResource(R.drawable.calendar_day_checked_bg);
						dayView.setTag(-2, true);
					} else {
						dayView.setTag(-2, false);
						dayView.setBackgroundResource(R.drawable.button_selector);
					}

					// The selection highlight replaces the today or pressed background set just
					// above.
					if (dateValue.equals(selectedDate)) {
						dayView.setBackgroundResource(R.color.action_background);
						dateColor = 0xFFFFFFFF;
						day_txt_view.setTextColor(dateColor);
						lunar_txt_view.setTextColor(dateColor);
					} else {
						dateColor = Color.parseColor("#636363");
						day_txt_view.setTextColor(dateColor);
						lunar_txt_view.setTextColor(getContext()
								.getResources().getColor(
										R.color.calendar_txt_color));
					}
					// Converts the cell's own day so that the lunar day name read below belongs to
					// it.
					lunarConverter.convert(c);
					String festival = this.getFestival(c);
					String lunarDateTxt = this.getLunarLabel(c);
					boolean festNotEmpty = !festival.equals("");
					boolean lunarNotEmpty = !lunarDateTxt.equals("");

					// Top text shows the festival or the day number, and bottom text the lunar
					// label or lunar day name. Equal labels appear only below, a lone festival
					// gets the lunar day name beneath it, and with neither the cell shows the
					// number over the lunar day name.
					if (festNotEmpty && lunarNotEmpty) {
						if (festival.equals(lunarDateTxt))
							festival = "" + j;
					} else if (!festNotEmpty && lunarNotEmpty) {
						festival = "" + j;
					} else if (festNotEmpty && !lunarNotEmpty) {
						lunarDateTxt = lunarConverter.getLunarDayName();
					} else {
						festival = String.valueOf(j);
						lunarDateTxt = lunarConverter.getLunarDayName();
					}
					day_txt_view.setText(festival);
					lunar_txt_view.setText(lunarDateTxt);

					// onClick passes the LunarDate under tag -1 to the listener; the plain date
					// tag lets onClick find the selected cell later.
					lunarDate.timeMillis = timeMillis;
					dayView.setTag(-1, lunarDate);
					dayView.setTag(dateValue);

					// Disabled cells get no click listener, so past days cannot be tapped.
					dayView.setOnClickListener(disabled ? null : this);

					j++;
				} else {
					day_txt_view.setText(" ");
					lunar_txt_view.setText(" ");
					dayView.setVisibility(View.INVISIBLE);
					dayView.setOnClickListener(null);
				}
			}
		}
	}

	/**
	 * Hides every cell; showMonth then makes the filled ones visible again.
	 */
	final void clearCells() {
		int row_child_count = calendarTable.getChildCount();
		for (int r = 0; r < row_child_count; r++) {
			TableRow row = (TableRow) calendarTable.getChildAt(r);

			int day_child_count = row.getChildCount();
			for (int d = 0; d < day_child_count; d++) {
				ViewGroup dayViewGroup = (ViewGroup) row.getChildAt(d);
				dayViewGroup.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void bindNextMonthButton(View nextMonthButton) {
		if (nextMonthButton != null) {
			nextMonthButton.setOnClickListener(nextMonthListener());
		}
	}

	public void bindPreviousMonthButton(View previousMonthButton) {
		if (previousMonthButton != null) {
			previousMonthButton.setOnClickListener(previousMonthListener());
		}
	}

	/**
	 * Does nothing unless a listener is set and selection is enabled. The listener hears of the
	 * tap before the old highlight is cleared and the new one applied.
	 */
	@Override
	public void onClick(View dayView) {
		if (this.changeListener != null && selectable) {
			LunarDate lunarDate = (LunarDate) dayView.getTag(-1);

			this.changeListener.onDateSelected(dayView, lunarDate);

			// Finds the previous selection by its date tag; if that day is not in the shown month,
			// nothing is restyled.
			View oldDayView = this.findViewWithTag(selectedDate);
			this.updateDayView(oldDayView, false);

			selectedDate = (String) dayView.getTag();
			this.updateDayView(dayView, true);
		}
	}

	public void setCalendarChangeListener(CalendarChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/**
	 * Stores a clone first, because showMonth moves the given calendar to other days of the month.
	 */
	public void setSelectedTime(Calendar calendar) {
		selectedDate = formatDate(calendar.getTimeInMillis());
		selectedCalendar = (Calendar) calendar.clone();
		showMonth(calendar);
	}

	/**
	 * Matches the 1-based solar month and day against the festival table, then the holiday table.
	 * The last match wins, so a holiday replaces a festival on the same day, and no match gives an
	 * empty string.
	 */
	private String getFestival(Calendar c) {
		int month = (c.get(Calendar.MONTH) == 12) ? 1
				: c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DATE);
		String r = "";

		for (int i = 0; i < solarFestivalDates.length; i++) {
			if (solarFestivalDates[i][0] == month && solarFestivalDates[i][1] == day) {
				r = solarFestivalNames[i];
			}
		}

		for (int i = 0; i < solarHolidayDates.length; i++) {
			if (solarHolidayDates[i][0] == month && solarHolidayDates[i][1] == day) {
				r = solarHolidayNames[i];
			}
		}

		return r;
	}

	/**
	 * Builds the label with rising priority: a month name on lunar day 1, then a lunar festival,
	 * then the fixed solar dates of April 4 and 5, then the two special days of the twelfth lunar
	 * month. Returns empty when none apply.
	 */
	private String getLunarLabel(Calendar c) {
		String result = "";
		lunarConverter.convert(c);
		int lunarYear = lunarConverter.getLunarYear();
		int lunarMonth = lunarConverter.getLunarMonth();
		int lunarDay = lunarConverter.getLunarDay();

		if (lunarDay == 1) {
			switch (lunarMonth) {
			case 1:
				result = "一月";
				break;
			case 2:
				result = "二月";
				break;
			case 3:
				result = "三月";
				break;
			case 4:
				result = "四月";
				break;
			case 5:
				result = "五月";
				break;
			case 6:
				result = "六月";
				break;
			case 7:
				result = "七月";
				break;
			case 8:
				result = "八月";
				break;
			case 9:
				result = "九月";
				break;
			case 10:
				result = "十月";
				break;
			case 11:
				result = "冬月";
				break;
			case 12:
				result = "腊月";
				break;
			default:
				break;
			}
		}

		for (int i = 0; i < lunarFestivalDates.length; i++) {
			if (lunarFestivalDates[i][0] == lunarMonth && lunarFestivalDates[i][1] == lunarDay) {
				result = lunarFestivalNames[i];
			}
		}

		// 特例：寒食、清明
		int month = (c.get(Calendar.MONTH) == 12) ? 1
				: c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DATE);

		if (month == 4 && day == 4) {
			result = "寒食";
		} else if (month == 4 && day == 5) {
			result = "清明";
		}

		// These days depend on the month length: days 24 and 30 in a 30-day twelfth month, days 23
		// and 29 in a 29-day one.
		if (lunarMonth == 12) {
			if (LunarConverter.getLunarMonthDays(lunarYear, lunarMonth) == 30) {
				if (lunarDay == 24)
					result = "小年";
				if (lunarDay == 30)
					result = "除夕";
			} else if (LunarConverter.getLunarMonthDays(lunarYear, lunarMonth) == 29) {
				if (lunarDay == 23)
					result = "小年";
				if (lunarDay == 29)
					result = "除夕";
			}
		}
		return result;
	}
}
