/*
 * A horizontally paged month calendar that draws one month per page across thirteen pages,
 * starting from the month before the current one, and turns taps into day selections. Months are
 * encoded as year*100 + zero-based month and days as that value *100 + day of month. tabDates maps
 * pages to months, clickedDay holds the selected day and eventCounter holds per-day event counts
 * that tint cells. drawPage lays out the month name, weekday header and up to six rows of days,
 * recording a tap area for every day it draws. pressed matches touches against those areas,
 * clicked reports the selection, and selectedPage reports page changes, sizes and first or last
 * page.
 */
package com.alnovex.emvenue.myevents.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alnovex.emvenue.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CalendarView extends DrawHorizontalPager {
	
	/**
	 * Labels start on Sunday to match the columns drawPage derives from Calendar.DAY_OF_WEEK,
	 * where Sunday is 1.
	 */
	String[] dayNames = new String[] { "SU", "MO", "TU", "WE", "TH", "FR", "SA" };

	private Paint externalEventDayOvalColor, internalEventDayOvalColor;

	private Paint internalSelectedDayOvalColor, externalSelectedDayOvalColor;

	private Paint lineSeparator;

	private TextPaint dayNumAther, actualTextColor, eventTextColor,
			dayNumber, monthName, weekName;

	/**
	 * Inner oval radius and outer circle radius for marked days; the outer circle is drawn first
	 * and is 1sp wider, so it shows as a ring around the inner oval.
	 */
	private float ovalSize, selectSize;

	/**
	 * Month of each page as year*100 + zero-based month, filled by initData starting one month
	 * before today, so index 0 is last month and index 1 is this month.
	 */
	private int[] tabDates = null;

	private float monthNameHeight;

	private float separatorHeight;

	private Calendar calendar = null;

	/**
	 * All listeners are optional; every call site checks for null first.
	 */
	private OnSelectedMonth monthListener;

	private OnSelectedDay dayListener;

	private OnResize resizeListener;

	private OnFirstLast firstLastListener;

	private OnSelection selectionChanged;

	/**
	 * rowSize is the base cell size taken from screen width, oldSize is the height last sent to
	 * the resize listener, and monthTopSize is the top of the grid below the month name.
	 */
	private int rowSize = 0, oldSize = 0, monthTopSize = 0;

	/**
	 * Page last reported by selectedPage; used to work out the page difference passed to
	 * OnSelection.
	 */
	private int current_selection;

	/**
	 * Selected day encoded as (year*100 + zero-based month)*100 + day, so month index 2, day 15 of
	 * year Y gives Y*10000 + 215; it is -1 after discardClickedDay.
	 */
	private int clickedDay = 0;

	/**
	 * Outer key is year*100 + zero-based month, as in tabDates; the inner map goes from day of
	 * month to event count and holds only positive counts.
	 */
	private HashMap<Integer, HashMap<Integer, Integer>> eventCounter = new HashMap<Integer, HashMap<Integer, Integer>>();

	/**
	 * Tap areas of the day cells from the latest draw, kept in drawing order.
	 */
	private ArrayList<ClickRect> tabToClick = new ArrayList<ClickRect>();

	private class ClickRect {
		private int day;
		private RectF tap_area;

		public ClickRect(int d, RectF t) {
			day = d;
			tap_area = t;
		}

		/**
		 * The comparisons are strict, so a point exactly on an edge matches no cell.
		 */
		public boolean isClick(float x, float y) {
			return tap_area.left < x && tap_area.right > x &&
					tap_area.top < y && tap_area.bottom > y;
		}

		public int getDay() {
			return day;
		}
	}

	public interface OnSelectedMonth {
		void selectedMonth(int y, int m);
	}

	public interface OnSelectedDay {
		void selectedDay(int y, int m, int d);
	}

	public interface OnResize {
		void resize(int old, int n);
	}

	public interface OnFirstLast {
		void firstPageReached(boolean reached);

		void lastPageReached(boolean reached);
	}

	public interface OnSelection {
		void onSelectionChanged(int diffSelection);
	}

	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CalendarView(Context context) {
		super(context);
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// When the parent only caps the height, the view asks for the month name height, two
		// separators, the weekday row (1.5 text sizes plus half a text size below it) and six day
		// rows of 0.65 rowSize each.
		if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
			setMeasuredDimension(
					getMeasuredWidth(),
					(int) (float) (monthNameHeight
							+ separatorHeight * 2f
							+ (weekName.getTextSize() + weekName.getTextSize() / 2f)
							+ weekName.getTextSize() / 2f + rowSize * 0.65 * 6));
		}
	}

	public void setOnSelectedMonth(OnSelectedMonth l) {
		this.monthListener = l;
	}

	public void setOnSelectedDay(OnSelectedDay dayListener) {
		this.dayListener = dayListener;
	}

	public void setOnResize(OnResize r) {
		this.resizeListener = r;
	}

	public void setOnSelection(OnSelection s) {
		this.selectionChanged = s;
	}

	public void setOnFirstLast(OnFirstLast f) {
		this.firstLastListener = f;
	}

	/**
	 * month_offset is one-based, and subtracting one gives the tabDates key, so setEventCounter(Y,
	 * 3, v) fills key Y*100 + 2. values[i] is stored as the count for day i, so drawPage never
	 * looks up values[0], and zero or negative counts are dropped. Counts already held for that
	 * month are cleared, not merged. postInvalidate lets this be called from a non-UI thread.
	 */
	public void setEventCounter(int year, int month_offset, int[] values) {
		int eventKey = year * 100 + month_offset - 1;
		HashMap<Integer, Integer> inKey = null;

		if (eventCounter.containsKey(eventKey)) {
			inKey = eventCounter.get(eventKey);
			inKey.clear();
		} else {
			inKey = new HashMap<Integer, Integer>();
			eventCounter.put(eventKey, inKey);
		}

		for (int i = 0; i < values.length; i++) {
			if (values[i] > 0)
				inKey.put(i, values[i]);
		}
		postInvalidate();
	}

	/**
	 * Height of the month on the current page, as computed by getCalendarSize.
	 */
	public int getSize() {
		return getCalendarSize(current_selection);
	}

	public int getMonthTop() {
		return monthTopSize;
	}

	/**
	 * Saves the current page and the event counts; setState reads both back from the same keys.
	 */
	public Bundle getState() {
		Bundle b = new Bundle();
		b.putInt("CURR_SCREEN", currentScreen);
		b.putSerializable("DATA", this.eventCounter);
		return b;
	}

	public void setState(Bundle b) {
		if (b.containsKey("CURR_SCREEN")) {
			setCurrentScreen(b.getInt("CURR_SCREEN"), false);
		}
		// Replaces the whole event map, so any counts set before the restore are discarded.
		eventCounter = (HashMap<Integer, HashMap<Integer, Integer>>) b
				.getSerializable("DATA");
	}

	/**
	 * Day of month of the selection; gives -1 once discarded, since Java's % keeps the sign.
	 */
	public int getSelectedDay() {
		return clickedDay % 100;
	}

	public void discardClickedDay() {
		clickedDay = -1;
	}

	/**
	 * Builds every paint once. Sizes come from dimension resources or from fixed sp values scaled
	 * by scaledDensity, so text follows the user's font scale.
	 */
	private void init() {

		float densityMultiplier = getResources().getDisplayMetrics().density;
		float scaledPx = getResources().getDisplayMetrics().scaledDensity;

		float text_title = getResources().getDimension(R.dimen.calendar_month_name_size);
		monthNameHeight = getResources().getDimension(R.dimen.calendar_month_name_height);
		separatorHeight = getResources().getDimension(R.dimen.calendar_separator_heigh);
		// Integer division happens before scaling: a screen 1080 pixels wide gives 1080/7 = 154,
		// times 0.90 = 138.6, stored as 138.
		rowSize = (int) ((getResources().getDisplayMetrics().widthPixels / 7) * 0.90f);

		Paint ovalColor = new Paint(Paint.ANTI_ALIAS_FLAG);
		ovalColor.setColor(ContextCompat.getColor(getContext(), R.color.calendar_oval_with));
		Paint selectedText = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectedText.setColor(ContextCompat.getColor(getContext(), R.color.lipstick));

		Paint calendarColor = new Paint(Paint.ANTI_ALIAS_FLAG);
		calendarColor.setColor(ContextCompat.getColor(getContext(), R.color.calendar_main));

		externalSelectedDayOvalColor = new Paint(Paint.ANTI_ALIAS_FLAG);
		externalSelectedDayOvalColor.setColor(ContextCompat.getColor(getContext(), R.color.lipstick));
		internalSelectedDayOvalColor = new Paint(Paint.ANTI_ALIAS_FLAG);
		internalSelectedDayOvalColor.setColor(ContextCompat.getColor(getContext(), R.color.lipstick));

		externalEventDayOvalColor = new Paint(Paint.ANTI_ALIAS_FLAG);
		externalEventDayOvalColor.setColor(ContextCompat.getColor(getContext(), R.color.calendar_event_external));
		internalEventDayOvalColor = new Paint(Paint.ANTI_ALIAS_FLAG);
		internalEventDayOvalColor.setColor(ContextCompat.getColor(getContext(), R.color.calendar_event_internal));
		internalEventDayOvalColor.setColor(ContextCompat.getColor(getContext(), R.color.calendar_event_internal));

		float text_calendar = 15.8f * scaledPx;
		ovalSize = 14.0f * scaledPx;
		selectSize = 15.f * scaledPx;

		Paint clickOvalColor = new Paint(Paint.ANTI_ALIAS_FLAG);
		clickOvalColor.setColor(ContextCompat.getColor(getContext(), R.color.calendar_bg_with));
		monthName = new TextPaint(selectedText);
		monthName.setTextAlign(Paint.Align.CENTER);
		monthName.setTextSize(text_title);

		lineSeparator = new Paint(Paint.ANTI_ALIAS_FLAG);
		lineSeparator.setColor(ContextCompat.getColor(getContext(), R.color.calendar_line_separator));

		TextPaint eventternalCenterStyle = new TextPaint(selectedText);
		eventternalCenterStyle.setTextAlign(Paint.Align.CENTER);
		eventternalCenterStyle.setTextSize(11.8f * scaledPx);

		dayNumber = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		dayNumber.setColor(ContextCompat.getColor(getContext(), R.color.calendar_without));
		dayNumber.setTextAlign(Paint.Align.CENTER);
		dayNumber.setTextSize(text_calendar);

		weekName = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		weekName.setColor(ContextCompat.getColor(getContext(), R.color.calendar_week_name_text));
		weekName.setTextAlign(Paint.Align.CENTER);
		weekName.setTextSize(text_calendar);

		dayNumAther = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		dayNumAther.setColor(ContextCompat.getColor(getContext(), R.color.calendar_ather));
		dayNumAther.setTextAlign(Paint.Align.CENTER);
		dayNumAther.setTextSize(text_calendar);

		actualTextColor = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		actualTextColor.setColor(ContextCompat.getColor(getContext(), R.color.calendar_actual_day_text));
		actualTextColor.setTextAlign(Paint.Align.CENTER);
		actualTextColor.setTextSize(text_calendar);

		eventTextColor = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		eventTextColor.setColor(ContextCompat.getColor(getContext(), R.color.calendar_event_text));
		eventTextColor.setTextAlign(Paint.Align.CENTER);
		eventTextColor.setTextSize(text_calendar);

		initData();
	}

	/**
	 * Sets up thirteen pages with page 1 as the start. The calendar is then moved back one month,
	 * so tabDates[0] is last month and tabDates[1] is this month.
	 */
	private void initData() {
		setScreenCount(12 + 1);
		current_selection = 1;
		setCurrentScreen(current_selection, false);
		tabDates = new int[12 + 2];
		calendar = Calendar.getInstance();
		// Preselects today; this is read before the calendar is moved back a month.
		clickedDay = (calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH)) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
		calendar.add(Calendar.MONTH, -1);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		for (int idx = 0; idx < tabDates.length; idx++) {
			tabDates[idx] = year * 100 + month;
			month++;
			// Rolls over into January of the next year, so a start in December gives Y*100+11 and
			// then (Y+1)*100+0.
			if (month > 11) {
				month = 0;
				year++;
			}
		}
	}

	/**
	 * The month needs (days + DAY_OF_WEEK of the 1st - 2)/7 + 1 rows, plus two more for the
	 * header, each 0.8 rowSize tall. A 31-day month starting on Sunday (1) gives 30/7 + 3 = 7
	 * rows; with rowSize 138 that is 7*110.4, truncated to 772. This also moves the shared
	 * calendar field to that month.
	 */
	private int getCalendarSize(int position) {
		calendar.set(tabDates[position] / 100, tabDates[position] % 100, 1, 0, 0, 0);
		return (int) (((calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + calendar.get(Calendar.DAY_OF_WEEK) - 2) / 7 + 3) * (rowSize * 0.8));

	}

	/**
	 * Calls the resize listener on every page change, even when the height is the same, passing
	 * the previous and the new height.
	 */
	private void resizeIfNeed(int position) {
		int newSize = getCalendarSize(position);
		if (resizeListener != null) {
			resizeListener.resize(oldSize, newSize);
		}
		oldSize = newSize;
	}

	/**
	 * Empties the tap areas so the ones drawPage adds next are not mixed with earlier cells.
	 */
	@Override
	protected void beforeDraw() {
		tabToClick.clear();
	}

	/**
	 * Lays the page out from the top down, with actualVPos as a running y position, and adds a tap
	 * area for each day of the month it draws.
	 */
	@Override
	protected void drawPage(Canvas canvas, int page, int x1, int y1, int x2, int y2) {
		float actualVPos = monthNameHeight / 2f + monthName.getTextSize() / 2f;

		int year = tabDates[page] / 100, month = tabDates[page] % 100;
		// Replaces the shared calendar with a fresh instance so today can be read as actualDay, in
		// the same encoding as clickedDay.
		calendar = Calendar.getInstance();
		int actualDay = (calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH)) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(year, month, 1, 0, 0, 0);

		// The month name is always the English long form, centred on the page.
		canvas.drawText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US), (x1 + x2) / 2, actualVPos, monthName);
		actualVPos = monthNameHeight;
		monthTopSize = (int) monthNameHeight;
		// DAY PICKER
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// For DAY_OF_WEEK 1 to 7, the else branch applies and cell (0,0) holds day 2 -
		// DAY_OF_WEEK. A month starting on Wednesday (4) gives -2, putting days -2..0 under SU, MO
		// and TU and day 1 under WE.
		int dayPosition = -calendar.get(Calendar.DAY_OF_WEEK);
		if (dayPosition + 2 > 1) {
			dayPosition -= 5;
		} else {
			dayPosition += 2;
		}
		// Day -1 rolls back into the previous month, so getActualMaximum gives that month's length
		// for numbering the leading cells.
		calendar.set(year, month, -1);
		int maxOfPreviousDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		// drawing line separator
		canvas.drawRect(x1, actualVPos, x2, actualVPos + separatorHeight, lineSeparator);
		// changing position for week line being under the line
		actualVPos += (weekName.getTextSize() + weekName.getTextSize() / 2f);
		// drawing week names
		for (int p = 0; p < 7; p++) {
			// Integer arithmetic puts each label at the truncated centre of its column; on a page
			// 700 pixels wide, column 0 sits at x1 + 700/7/2 = x1 + 50.
			float sp = (x2 - x1) * (p * 2 + 1) / 7 / 2 + x1;
			canvas.drawText(dayNames[p], sp, actualVPos, weekName);
		}
		// changing position for line under week names
		actualVPos += weekName.getTextSize() / 2f;
		// drawing line under week names
		canvas.drawRect(x1, actualVPos, x2, actualVPos + separatorHeight, lineSeparator);
		// drawing day number
		int currentPosition = (year * 100 + month) * 100;
		// Event counts for this page's month, or null when none were set.
		Map<Integer, Integer> counters = null;
		if (eventCounter.containsKey(currentPosition / 100))
			counters = eventCounter.get(currentPosition / 100);

		for (int i = 0; i < 6; i++) {
			float bottom = rowSize + actualVPos;
			// stop after a row that holds no day of this month
			boolean breakAfter = true;
			for (int j = 0; j < 7; j++) {
				float left = (x2 - x1) * j / 7 + x1;
				float right = (x2 - x1) * (j + 1) / 7 + x1;
				int day = dayPosition + i * 7 + j;
				// Cells before the 1st get negative numbers from the previous month: with a 30-day
				// previous month, 0 becomes -30 and -1 becomes -29.
				if (day <= 0) {
					day = -(maxOfPreviousDay + day);
				}
				// Cells after the last day become -1, -2 and so on; a negative day marks a cell
				// outside this month, which is neither drawn nor tappable.
				if (day > maxDay) {
					day = -(day - maxDay);
				}
				currentPosition = (year * 100 + month) * 100 + day;
				breakAfter = breakAfter && day <= 0;
				int count = (day > 0 && counters != null && counters.containsKey(day)) ? counters.get(day) : 0;
				// The cell is drawn as selected when its code equals clickedDay, and as current
				// when it is today.
				if (day > 0)
					drawNum(canvas, currentPosition == clickedDay, (currentPosition == actualDay && day > 0), count, day, left, actualVPos, right, bottom);
				// Each tap area is rowSize tall but rows advance by 0.75 rowSize, so the areas of
				// neighbouring rows overlap and pressed picks the earlier row.
				if (day > 0)
					tabToClick.add(new ClickRect(currentPosition, new RectF(left, actualVPos, right, bottom)));
			}
			if (breakAfter)
				break;
			actualVPos += rowSize * 0.75;
		}
	}

	/**
	 * An event day that is not selected gets a ring in externalEventDayOvalColor around an oval in
	 * internalEventDayOvalColor. The selected day gets the same shape in the selection colours
	 * instead, whether or not it has events.
	 */
	private void drawNum(Canvas canvas, boolean selected, boolean current, int count, int day, float left, float top, float right, float bottom) {
		float centerX = (left + right) / 2;
		float centerY = (top + bottom) / 2;
		RectF rectOval = null;
		if (count > 0 && !selected) {
			rectOval = new RectF(centerX, centerY, centerX, centerY);
			// A negative inset grows the zero-size rect by ovalSize on each side, giving an oval
			// of radius ovalSize centred on the cell.
			rectOval.inset(-ovalSize, -ovalSize);
			canvas.drawCircle(centerX, centerY, selectSize, externalEventDayOvalColor);
			canvas.drawOval(rectOval, internalEventDayOvalColor);
		}
		if (selected) {
			rectOval = new RectF(centerX, centerY, centerX, centerY);
			rectOval.inset(-ovalSize, -ovalSize);
			canvas.drawCircle(centerX, centerY, selectSize, externalSelectedDayOvalColor);
			canvas.drawOval(rectOval, internalSelectedDayOvalColor);
		}
		Rect r = new Rect((int) centerX, (int) centerY, (int) centerX, (int) centerY);
		r.inset((int) -ovalSize, (int) -ovalSize);
		// The baseline sits a third of the text size below the centre so the digits look
		// vertically centred. Paints are chosen in this order: day outside the month, selected
		// day, event day or today, plain day.
		canvas.drawText(Integer.toString(Math.abs(day)), centerX, centerY + dayNumAther.getTextSize() / 3f, (day < 0) ? dayNumAther :
				selected ? actualTextColor : ((count > 0) || current) ? eventTextColor : dayNumber);

		if (count != 0) {
			float ovalCount = ovalSize / 8f;
			Rect ovalR = new Rect((int) centerX, (int) centerY, (int) centerX, (int) centerY);
			ovalR.inset((int) ovalCount, (int) ovalCount);
			ovalR.offset((int) (ovalSize - 1.5 * (int) (1.5 * ovalCount)), (int) (ovalSize - 1.5 * (int) (1.5 * ovalCount)));
		}
	}

	/**
	 * Selects the first tap area that contains the touch, stores its encoded day and redraws so
	 * the highlight moves at once; a touch outside every cell leaves the selection unchanged.
	 */
	@Override
	protected void pressed(float x, float y) {
		if (tabToClick != null) {
			for (ClickRect rect : tabToClick) {
				if (rect.isClick(x, y)) {
					clickedDay = rect.getDay();
					invalidate();
					break;
				}
			}
		}
	}

	/**
	 * Reports the selection with a one-based month, so code Y*10000 + 215 gives year Y, month 3,
	 * day 15. The > 100000 check skips the -1 set by discardClickedDay.
	 */
	@Override
	protected void clicked(float x, float y) {
		playSoundEffect(SoundEffectConstants.CLICK);
		if (clickedDay > 100000 && dayListener != null) {
			dayListener.selectedDay(clickedDay / 10000, (clickedDay / 100) % 100 + 1, clickedDay % 100);
		}
		invalidate();
	}

	@Override
	protected void released(float x, float y) {
		invalidate();
	}

	/**
	 * The difference is taken before current_selection is updated, so moving from page 1 to page 3
	 * reports 2. The month is reported one-based, and the first and last page flags are sent on
	 * every page change.
	 */
	@Override
	protected void selectedPage(int page) {
		if (selectionChanged != null)
			selectionChanged.onSelectionChanged(page - current_selection);
		current_selection = page;
		resizeIfNeed(page);
		if (monthListener != null)
			monthListener.selectedMonth(tabDates[page] / 100, tabDates[page] % 100 + 1);

		if (firstLastListener != null) {
			firstLastListener.firstPageReached(page == 0);
			firstLastListener.lastPageReached(page == getScreenCount() - 1);
		}
	}
}
