package app.accountformat;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The formatting and parsing that app.util.Formats gives the app: account numbers, amounts, dates
 * and names. Formats is the one implementation.
 */
public abstract class BaseFormats {
	public abstract String cleanAccountNumber(String unformattedAccount);
	public abstract String formatAmount(BigDecimal bd);
	public abstract String formatIsoDate(Date date);
	public abstract Date parseIsoDate(String date);
	public abstract Date parseDateTime(String date);
	public abstract Long parseLong(String str);
	public abstract Date parseIsoDateTime(String s);
	public abstract BigDecimal roundToScale(int min, BigDecimal bigDecimal);
	public abstract long parseYearMonthMillis(String yearMonth);
	public abstract String formatEpochMillis(long epochMillis);
	public abstract String padNumber(String s);
	public abstract String padAccountNumber(String accountNumber);
	public abstract String formatName(String name);

	/** The number zero-padded to ten digits, as {@link #padNumber} writes it (the payment form compares bankgiro/plusgiro numbers so). */
	public final String zeroPaddedAccountNo(String accountNumber) {
		return padNumber(accountNumber);
	}
}
