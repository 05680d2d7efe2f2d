/*
 * Formats a status time as clock time, as elapsed time, or as both, chosen by the
 * DISPLAY_DATE_TYPE preference or by an explicit type string.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeDateFormatter {

  /**
   * The two patterns use the device's default locale and time zone; timeFormat covers dates less
   * than a day old.
   */
  SimpleDateFormat timeFormat;
  SimpleDateFormat dateTimeFormat;

  Context context;

  public RelativeDateFormatter(Context contextt) {
    context = contextt;
    timeFormat = new SimpleDateFormat("HH:mm:ss");
    dateTimeFormat = new SimpleDateFormat("MM/dd HH:mm:ss");
  }

  public String formatDate(Date date) {
    return formatDateByType(date, HamoooooonApplication.getInstance()
        .getDataManager().getPrefString(PreferenceKey.DISPLAY_DATE_TYPE));
  }

  /**
   * Any type other than the three names yields an empty string.
   */
  public String formatDateByType(Date date, String type) {
    String dateStr = "";
    if (type.equals("ABSOLUTE")) {
      dateStr = formatAbsolute(date);
    } else if (type.equals("RELATIVE")) {
      dateStr = formatRelative(context, date);
    } else if (type.equals("ABSOLUTE_RELATIVE")) {
      dateStr = formatAbsolute(date) + "(" + formatRelative(context, date)
          + ")";
    }
    return dateStr;
  }

  public static String formatRelative(Context context, Date date) {
    return formatRelativeAt(context, date, System.currentTimeMillis());
  }

  /**
   * Each result is truncated to its largest whole unit: 59,999 ms gives 59 plus the second label,
   * 150,000 ms gives 2 minutes, and 90,000,000 ms passes 86,400,000 and gives 1 day.
   */
  public static String formatRelativeAt(Context context, Date date, long currentTimeMillis) {
    String ret = null;
    long span = currentTimeMillis - date.getTime();

    if (span < 0) {
      // Dates in the future count as zero seconds
      ret = "0" + context.getString(R.string.label_sec);
    } else if (span < 60000) {
      span = (span / 1000);
      ret = String.valueOf(span) + context.getString(R.string.label_sec);
    } else if (span < (60 * 60 * 1000)) {
      span = span / 60000;
      ret = String.valueOf(span) + context.getString(R.string.label_min);
    } else if (span < (24 * 60 * 60 * 1000)) {
      span = span / (60 * 60 * 1000);
      ret = String.valueOf(span) + context.getString(R.string.label_hour);
    } else {
      span = span / (24 * 60 * 60 * 1000);
      ret = String.valueOf(span) + context.getString(R.string.label_day);
    }
    return ret;
  }

  public String formatAbsolute(Date date) {
    // Counts whole elapsed days, truncated: a date 23 hours old gives 0 and shows HH:mm:ss, while
    // 25 hours gives 1 and adds month and day. Future dates give 0 or less and show the time only.
    long span = (new Date().getTime() - date.getTime()) / (24 * 60 * 60 * 1000);

    if (span >= 1) {
      return dateTimeFormat.format(date);
    }

    return timeFormat.format(date);
  }
}
