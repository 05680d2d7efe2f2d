/*
 * Builds and drives a dialog that counts the days to or since an event (Christmas, Valentine's Day
 * or a user-entered date) and shows the count in days, hours or seconds. show inflates the layout
 * and stores the widgets in fields. It registers this object as text watcher on the four edit
 * boxes and attaches spinner listeners that write eventType and unitIndex. Every change goes
 * through updateDisplay, which calls computeDaysText and then formatDaysText and refreshes the
 * body text; the OK and dismiss listeners read the same fields. show must run before the other
 * methods, because the widget fields start null.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class AfterDaysDialog implements TextWatcher {

	final TwitterPostBaseActivity activity;

	AfterDaysDialog(TwitterPostBaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reset to false on each show and set true by the OK listener; in replace mode the dismiss
	 * listener finishes the activity while this is still false.
	 */
	boolean confirmed = false;

	/**
	 * Spinner positions: eventType is compared with the three type constants below, and unitIndex
	 * selects days (0), hours (1) or seconds (2) in formatDaysText.
	 */
	int eventType = 0;
	int unitIndex = 0;

	/**
	 * These values match the order in which show adds items to the event spinner, so reordering
	 * one without the other breaks the mapping.
	 */
	final int christmasType = 0;
	final int valentineType = 1;
	final int customType = 2;

	/**
	 * Last computed day count; it is reset to -1 at the start of every computation and stays there
	 * when the input cannot be parsed.
	 */
	long remainingDays = -1;

	Spinner eventSpinner = null;
	Spinner unitSpinner = null;

	TextView bodyText = null;
	LinearLayout inputDaysLayout = null;

	EditText eventNameEdit = null;
	EditText yearEdit = null;
	EditText monthEdit = null;
	EditText dayEdit = null;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Fires for each edit in the name, year, month or day boxes, including the setText calls made
	 * by EventSpinnerListener; failures are printed instead of being thrown into the text-change
	 * callback.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		try {
			updateDisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The year/month/day input row is visible only for the custom type.
	 */
	void updateDisplay() {
		if (customType == eventType) {
			inputDaysLayout.setVisibility(View.VISIBLE);
		} else {
			inputDaysLayout.setVisibility(View.GONE);
		}
		String daystext = computeDaysText();
		bodyText.setText(daystext);
	}

	/**
	 * Returns the formatted text, or an empty string when no event date results or any parse
	 * fails, for example an empty or non-numeric year box in custom mode.
	 */
	String computeDaysText() {

		remainingDays = -1;

		StringBuilder sb = new StringBuilder();
		try {

			// Today is rebuilt as a yyyy/M/d string and reparsed, which drops the time of day so
			// both dates sit at midnight before they are subtracted.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			Calendar nowCal = Calendar.getInstance();
			Date nowDate = nowCal.getTime();

			int year = nowCal.get(Calendar.YEAR);

			String nowDateStr = year + "/" + (nowCal.get(Calendar.MONTH) + 1)
					+ "/" + nowCal.get(Calendar.DAY_OF_MONTH);
			nowDate = sdf.parse(nowDateStr);
			String eventDateStr = null;

			Date eventDate = null;
			String eventName = "";

			Date currentDate = null;

			switch (eventType) {
			case christmasType:
				eventName = activity.getString(R.string.Christmas_days);
				eventDateStr = year + "/12/25";
				eventDate = sdf.parse(eventDateStr);
				// Fixed events roll over to next year once they have passed, so their count is
				// never negative; on the day itself the event date equals today, is not before it,
				// and the count is 0.
				if (eventDate.before(nowDate) == true) {
					eventDateStr = (year + 1) + "/12/25";
					eventDate = sdf.parse(eventDateStr);
				}
				break;
			case valentineType:
				eventName = activity.getString(R.string.Valentine_days);
				eventDateStr = year + "/02/14";
				eventDate = sdf.parse(eventDateStr);
				if (eventDate.before(nowDate) == true) {
					eventDateStr = (year + 1) + "/02/14";
					eventDate = sdf.parse(eventDateStr);
				}
				break;
			case customType:
				String monthStr = monthEdit.getText().toString();
				String dayStr = dayEdit.getText().toString();
				String yearStr = yearEdit.getText().toString();

				// Empty or non-numeric input throws here and falls through to the empty result.
				int selYear = Integer.parseInt(yearStr);
				int selMonth = Integer.parseInt(monthStr);
				int selDay = Integer.parseInt(dayStr);

				// Zero padding gives the same form as the fixed-event strings; a custom date in
				// the past yields a negative count.
				eventDateStr = String.format("%04d/%02d/%02d", selYear,
						selMonth, selDay);
				eventDate = sdf.parse(eventDateStr);
				eventName = eventNameEdit.getText().toString();
				break;
			default:
				break;
			}

			if (eventDate == null || eventDateStr == null) {
				return sb.toString();
			}
			long days;
			// The strings are compared first; today's string is unpadded, so when only the padding
			// differs the subtraction below still gives 0.
			if (nowDateStr.equals(eventDateStr)) {
				days = 0;
			} else {
				currentDate = sdf.parse(nowDateStr);
				// Both values are midnights, so dividing the millisecond gap by 86400000 gives
				// whole days, e.g. dates five days apart differ by 432000000 ms, giving 5.
				days = (eventDate.getTime() - currentDate.getTime())
						/ 86400000;
			}

			sb.append(formatDaysText(eventName, days));
			remainingDays = days;

		} catch (Exception e) {
		}
		return sb.toString();
	}

	/**
	 * forReplace decides whether OK returns the text as an activity result and whether closing the
	 * dialog without OK also closes the activity.
	 */
	public void show(boolean forReplace) {
		confirmed = false;
		LayoutInflater factory = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.after_days_dialog, null);
		bodyText = (TextView) view.findViewById(R.id.body);
		eventSpinner = (Spinner) view.findViewById(R.id.spinner);
		unitSpinner = (Spinner) view.findViewById(R.id.unit_spinner);
		eventNameEdit = (EditText) view.findViewById(R.id.event_edit);
		eventNameEdit.addTextChangedListener(this);
		yearEdit = (EditText) view.findViewById(R.id.year_edit);
		yearEdit.addTextChangedListener(this);
		monthEdit = (EditText) view.findViewById(R.id.month_edit);
		monthEdit.addTextChangedListener(this);
		dayEdit = (EditText) view.findViewById(R.id.day_edit);
		dayEdit.addTextChangedListener(this);
		inputDaysLayout = (LinearLayout) view.findViewById(R.id.input_days);

		// The item order here defines unitIndex values 0 to 2 as used by formatDaysText.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				activity.getActivity(), android.R.layout.simple_spinner_item);
		adapter.add(activity.getString(R.string.spinner_unit_days));
		adapter.add(activity.getString(R.string.spinner_unit_hour));
		adapter.add(activity.getString(R.string.spinner_unit_seconds));
		unitSpinner.setAdapter(adapter);
		unitSpinner.setOnItemSelectedListener(new UnitSpinnerListener(this));

		// Positions 0, 1 and 2 must line up with christmasType, valentineType and customType.
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
				activity.getActivity(), android.R.layout.simple_spinner_item);
		adapter2.add(activity.getString(R.string.Christmas_days));
		adapter2.add(activity.getString(R.string.Valentine_days));
		adapter2.add(activity.getString(R.string.input_days_set));
		eventSpinner.setAdapter(adapter2);
		eventSpinner.setOnItemSelectedListener(new EventSpinnerListener(this));

		// First render, with the default Christmas and days selection, before the dialog appears.
		updateDisplay();

		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity.getActivity())
				.setTitle(R.string.after_days_title)
				.setView(view)
				.setPositiveButton(R.string.after_days_positive,
						new AfterDaysOkListener(this, forReplace));

		AlertDialog dialog = builder.create();

		// Only replace mode closes the host activity on an unconfirmed dismiss.
		if (forReplace) {
			dialog.setOnDismissListener(new AfterDaysDismissListener(this));
		}
		dialog.show();
	}

	/**
	 * Negative counts use the "passed since" strings with the absolute value; other counts use the
	 * "left until" strings. Hours multiply by 24 and seconds by 86400, so 5 days gives 120 hours
	 * or 432000 seconds, and any other unitIndex falls back to days. Each resource string receives
	 * the number first and the event name second.
	 */
	String formatDaysText(String event, long days) {
		String rv = null;

		if (days < 0) {
			switch (unitIndex) {
			case 0:
				rv = String.format(activity.getString(R.string.have_passed_since),
						Math.abs(days), event);
				break;
			case 1:
				rv = String.format(
						activity.getString(R.string.have_passed_since_hour),
						Math.abs(days * 24), event);
				break;
			case 2:
				rv = String
						.format(activity
								.getString(R.string.have_passed_since_seconds),
								Math.abs(days * 24 * 60 * 60), event);
				break;
			default:
				rv = String.format(activity.getString(R.string.have_passed_since),
						Math.abs(days), event);
				break;
			}
		} else {
			switch (unitIndex) {
			case 0:
				rv = String.format(activity.getString(R.string.left_until_days),
						days, event);
				break;
			case 1:
				rv = String.format(activity.getString(R.string.left_until_hours),
						days * 24, event);
				break;
			case 2:
				rv = String.format(
						activity.getString(R.string.left_until_seconds),
						days * 24 * 60 * 60, event);
				break;
			default:
				rv = String.format(activity.getString(R.string.left_until_days),
						days, event);
				break;
			}
		}
		return rv;

	}

}
