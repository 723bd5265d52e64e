package ir.norvitix.aramestan.calendar;

import java.util.Calendar;

/**
 * Converts a Gregorian instant to the Iranian (Solar Hijri) calendar, after the 33-year cycle
 * of leap years.
 */
public class PersianCalendar {

	private static final int[] GREGORIAN_DAYS_BEFORE_MONTH = { 0, 31, 59, 90, 120, 151, 181,
			212, 243, 273, 304, 334 };

	private int iranianYear;
	private int iranianMonth;
	private int iranianDay;

	/**
	 * The instant is read in the device's time zone.
	 */
	public void setGregorianDate(long millis) {
		// Near midnight the result depends on the default time zone: the same instant can fall on
		// two different days.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int nextYearOfMarch = month > 2 ? year + 1 : year;
		// Example, 13 May 2014: 355666 + 735110 + 504 - 21 + 6 + 13 + 120 = 1091398 days. Then 90
		// cycles of 33 years give 1375, 4 blocks of four years give 1391, and 783 / 365 gives 1393
		// with day 53, so 1393/2/23.
		int days = 355666 + 365 * year + (nextYearOfMarch + 3) / 4 - (nextYearOfMarch + 99) / 100
				+ (nextYearOfMarch + 399) / 400 + calendar.get(Calendar.DAY_OF_MONTH)
				+ GREGORIAN_DAYS_BEFORE_MONTH[month - 1];
		iranianYear = -1595 + 33 * (days / 12053);
		days %= 12053;
		iranianYear += 4 * (days / 1461);
		days %= 1461;
		// Each four-year block starts with its 366-day year, so days 0 to 365 all belong to it,
		// and day 365 is Esfand 30.
		if (days > 365) {
			iranianYear += (days - 1) / 365;
			days = (days - 1) % 365;
		}
		// The first six months have 31 days, the next five 30, and Esfand 29 or 30.
		iranianMonth = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
		iranianDay = 1 + (days < 186 ? days % 31 : (days - 186) % 30);
	}

	/**
	 * The parts are not zero-padded: 1393/2/23, not 1393/02/23.
	 */
	public String getIranianDate() {
		return iranianYear + "/" + iranianMonth + "/" + iranianDay;
	}
}
