package com.jalsavio.android.mlbmaster;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Month grid of CalendarActivity: 6 weeks x 7 days (42 cells, Sunday first), holding the
 * trailing days of the previous month, the shown month and the leading days of the next month.
 * The shown month is jumpMonth months / jumpYear years away from year/month(1-12)/day.
 */
public class CalendarAdapter extends BaseAdapter {
	/**
	 * Six rows of seven days, so any month fits: at most 6 leading days plus 31 days is 37 cells.
	 */
	private static final int CELL_COUNT = 42;
	/**
	 * CalendarActivity's click check (startPosition <= position + 7 && position <= endPosition - 7)
	 * counts positions as if the weekday title row (7 cells) came before the grid, so the start
	 * and end positions are reported with this offset.
	 */
	private static final int WEEK_ROW = 7;

	private Context context;
	private Resources res;
	private String[] dayNumber = new String[CELL_COUNT]; // "일.월", 예: "5.3"
	private boolean[] thisMonth = new boolean[CELL_COUNT];
	private int showYear;
	private int showMonth; // 1~12
	private int dayOfWeek; // 1일의 요일 (0=일요일)
	private int daysOfMonth;
	private int todayPosition = -1;

	public CalendarAdapter(Context context, Resources rs, int jumpMonth, int jumpYear,
			int year_c, int month_c, int day_c) {
		this.context = context;
		this.res = rs;

		// Calendar is lenient, so month 13 or -1 rolls over into the next/previous year
		Calendar cal = Calendar.getInstance();
		// clear() drops the current time of day and the other fields, so only the date set below
		// counts.
		cal.clear();
		// The month is 0-based here. For example, year_c 2024, month_c 12 and jumpMonth 1 set
		// month index 12, which rolls to January 2025.
		cal.set(year_c + jumpYear, month_c - 1 + jumpMonth, 1);
		showYear = cal.get(Calendar.YEAR);
		showMonth = cal.get(Calendar.MONTH) + 1;
		// 0 for Sunday up to 6 for Saturday. For example, a 1st on Wednesday gives 4 - 1 = 3, so
		// the grid starts 3 days earlier.
		dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		// 28 to 31 for this month and year, so February follows leap years.
		daysOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

		// 첫 칸(일요일)으로 이동한 뒤 42일을 채운다
		cal.add(Calendar.DAY_OF_MONTH, -dayOfWeek);
		for (int i = 0; i < CELL_COUNT; i++) {
			int d = cal.get(Calendar.DAY_OF_MONTH);
			int m = cal.get(Calendar.MONTH) + 1;
			dayNumber[i] = d + "." + m;
			// The 42 cells span at most three consecutive months, so the month number alone tells
			// the shown month apart.
			thisMonth[i] = (m == showMonth);
			// Today is marked only in the month of year_c/month_c. In any other month
			// todayPosition stays -1 and no cell matches it.
			if (thisMonth[i] && showYear == year_c && showMonth == month_c && d == day_c) {
				todayPosition = i;
			}
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	@Override
	public int getCount() {
		return dayNumber.length;
	}

	@Override
	public Object getItem(int position) {
		return dayNumber[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		// Only a recycled TextView is reused; any other view is replaced by a new one.
		if (convertView instanceof TextView) {
			tv = (TextView) convertView;
		} else {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(16);
			// 44 dp in pixels. For example, density 2.0 gives 88 px.
			int h = (int) (44 * res.getDisplayMetrics().density);
			tv.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, h));
		}
		// The cell shows only the day part of "day.month".
		tv.setText(dayNumber[position].split("\\.")[0]);

		if (position == todayPosition) { // 오늘
			tv.setTextColor(res.getColor(R.color.red));
			tv.setBackgroundColor(res.getColor(R.color.mlb_gray));
		} else {
			tv.setTextColor(res.getColor(thisMonth[position] ? R.color.black : R.color.gray));
			tv.setBackgroundColor(Color.TRANSPARENT);
		}
		return tv;
	}

	/** "일.월" of the cell, e.g. "5.3"; the part before "." is the day of month. */
	public String getDateByClickItem(int position) {
		return dayNumber[position];
	}

	/** Position of the 1st of the month, counted with the 7 title cells (see WEEK_ROW). */
	public int getStartPositon() {
		// For example, a 1st on Wednesday gives 3 + 7 = 10.
		return dayOfWeek + WEEK_ROW;
	}

	/** Position of the last day of the month, counted with the 7 title cells (see WEEK_ROW). */
	public int getEndPosition() {
		// For example, a 30-day month starting on Wednesday gives 3 + 30 - 1 + 7 = 39.
		return dayOfWeek + daysOfMonth - 1 + WEEK_ROW;
	}

	/** Year of the shown month, e.g. "2024". */
	public String getShowYear() {
		return String.valueOf(showYear);
	}

	/** Month of the shown month without padding, e.g. "3"; the caller pads it to "03". */
	public String getShowMonth() {
		return String.valueOf(showMonth);
	}
}
