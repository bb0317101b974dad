/*
 * Replacement for the date class of the base library, which no registry serves: only what the
 * export calls.
 */
package de.archimedon.base.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtil extends Date {

	private static final long serialVersionUID = 1L;

	public DateUtil(Date date) {
		super(date.getTime());
	}

	/**
	 * Sets the time of day to 00:00:00.000.
	 */
	public void makeOnlyDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(this);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		setTime(calendar.getTimeInMillis());
	}
}
