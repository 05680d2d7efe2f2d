/*
 * Holds two Date points and reports the span between them, either in milliseconds or as a
 * relative-time string followed by both times.
 */
package jp.velvitia.hamoooooon.support;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.RelativeDateFormatter;

public class DateRange {
	Date start;
	Date end;
	
	public DateRange(Date st, Date en) {
		start= st;
		end= en;
	}
	
	public long getDuration() {
		// Positive when end is later than start; a null start or end throws NullPointerException.
		return end.getTime() - start.getTime();
	}
	
	@Override
	public String toString() {
		String fmt;
		fmt = RelativeDateFormatter.formatRelativeAt(HamoooooonApplication.getInstance(), start, end.getTime());
		SimpleDateFormat sdf= new SimpleDateFormat("MM/dd HH:mm:ss");
		// The end time prints first, e.g. (05/02 10:00:00-05/01 09:00:00) when end is a day after
		// start.
		fmt += "(" + sdf.format(end) + "-" + sdf.format(start) + ")";
		return fmt;
	}
}
