/*
 * Turns amounts, account, card and personal numbers, names and dates into display text and parses
 * such text back, mostly in Swedish number form and on Stockholm-zone calendars. Static helpers do
 * the grouping and parsing. The getInstance object adds the BaseFormats overrides and keeps lazily
 * built number formats in its fields for reuse. Date patterns come from getDateFormat, which
 * caches one master per pattern, or from the fixed static formats. Many instance methods are extra
 * entry points that delegate to formatName, formatAmount or formatAccountString.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.Month;
import org.threeten.bp.YearMonth;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.ChronoField;

import s.CompactMap;
import se.sollenia.common.util.DateTimeUtils;
import se.sollenia.core.app.main.BaseApplication;
import se.sollenia.lib.domain.model.savings.IskSavingsAccount;
import se.sollenia.model.mas.adapter.account.CustodyAccount;
import se.sollenia.model.mas.adapter.account.MasLoan;
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount;
import se.sollenia.model.mas.adapter.account.SebAccount;
import se.sollenia.model.mas.adapter.model.SebRecipientType;
import se.sollenia.ungdom.R;
import app.accountformat.BaseFormats;

public final class Formats extends BaseFormats {

	/**
	 * Null until getInstance first runs; getInstance then keeps returning this object.
	 */
	public static Formats instance;

	public static final Locale LOCALE_SV = new Locale("sv", "SE");

	public static final TimeZone STOCKHOLM_ZONE = TimeZone.getTimeZone("Europe/Stockholm");

	/**
	 * Shared by parseDate and parseIsoDate. Like the other static formats it has a Stockholm
	 * calendar, so a parsed day starts at midnight in that zone.
	 */
	public static final SimpleDateFormat ISO_DATE_FORMAT = newSwedishDateFormat("yyyy-MM-dd");

	static {
		newDateFormat("yyyy-MM-dd HH.mm.ss");
	}

	public static final SimpleDateFormat DATE_TIME_FORMAT = newSwedishDateFormat("yyyy-MM-dd HH.mm.ss");
	public static final SimpleDateFormat TIMESTAMP_FORMAT = newSwedishDateFormat("yyyy-MM-dd-HH.mm.ss.SSSS");
	/**
	 * Built with the default locale rather than LOCALE_SV; with no zone in the pattern, the text
	 * is read as Stockholm local time.
	 */
	public static final SimpleDateFormat ISO_T_FORMAT = newDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	/**
	 * numberFormat, amountFormat and decimalFormat start null and are built on first use by
	 * formatNumber, formatAmountCeiling and formatAmount, then reused by this instance.
	 */
	public NumberFormat numberFormat;
	public NumberFormat amountFormat;

	public DecimalFormat decimalFormat;
	public static final SimpleDateFormat DATE_SHORT_MONTH_FORMAT = newSwedishDateFormat("dd MMM yyyy HH:mm:ss");

	/**
	 * Maps a pattern string to its master format; getDateFormat locks this map while reading and
	 * filling it.
	 */
	public static final CompactMap<String, SimpleDateFormat> formatCache = new CompactMap<>();
	/**
	 * Removes leading zeros but keeps at least one character: "00123" becomes "123" and "000"
	 * becomes "0", because the lookahead forbids consuming the last zero.
	 */
	public static final Pattern LEADING_ZEROS = Pattern.compile("^0+(?!$)");

	/**
	 * One instance is cached per pattern string, and every caller gets its own copy of it. It keeps the
	 * default locale that was current when that pattern was first requested.
	 */
	public static SimpleDateFormat getDateFormat(String format) {
		synchronized (formatCache) {
			SimpleDateFormat sdf = formatCache.getOrDefault(format, null);

			if (sdf == null) {
				sdf = newDateFormat(format);

				formatCache.put(format, sdf);
			}

			return (SimpleDateFormat) sdf.clone();
		}
	}

	public static String formatMonthYear(Date date) {
		return getDateFormat("MMMM yyyy").format(date);
	}

	/**
	 * Chooses the form by account kind, tested in this order: custody numbers are regrouped,
	 * merged and ISK savings accounts show their holding account's number unchanged, loans lose
	 * leading zeros, and any other account goes through formatAccountString.
	 */
	public static String formatAccountNumber(SebAccount account) {
		if (account instanceof CustodyAccount) {
			String accountNumber = account.getAccountNumber();
			// A custody account with no number shows as an empty string; a number whose length is
			// not 11 is returned as it is.
			if (accountNumber == null) {
				accountNumber = "";
			} else if (accountNumber.length() == 11) {
				StringBuilder builder = new StringBuilder();
				// The 11 characters are cut at indices 2, 5 and 8, passing "-" for the first cut
				// and spaces for the next two.
				kotlinx.coroutines.internal.StringHelpers.appendRange(accountNumber, 0, 2, builder, "-");
				kotlinx.coroutines.internal.StringHelpers.appendRange(accountNumber, 2, 5, builder, " ");
				kotlinx.coroutines.internal.StringHelpers.appendRange(accountNumber, 5, 8, builder, " ");
				accountNumber = builder.append(accountNumber.substring(8, 11)).toString();
			}
			return accountNumber;
		} else if (account instanceof MergedSavingsAccount) {
			return ((MergedSavingsAccount) account).getHoldingAccount().getAccountNumber();
		} else if (account instanceof IskSavingsAccount) {
			return ((IskSavingsAccount) account).getHoldingAccount().getAccountNumber();
		} else if (account instanceof MasLoan) {
			return stripLeadingZeros(account.getAccountNumber());
		}

		return formatAccountString(account.getAccountNumber());
	}

	/** A bare account number, grouped as formatAccountString groups it (the fallback of the account form). */
	public static String formatAccountNumber(String accountNumber) {
		return formatAccountString(accountNumber);
	}

	/**
	 * Compares the date with BaseApplication.now() by calendar day. With shouldShowTime, a
	 * same-day date is built from the today text, a space and the HH:mm time. Any other day gives
	 * formatDateFull's dd MMM yyyy form.
	 */
	public static String formatTransactionDate(Context context, Date date, boolean shouldShowTime) {
		Date dateNow = BaseApplication.now();
		String todayText = context.getString(R.string.common_today);
		// The HH pattern counts hours 0 to 23, so a time just after midnight prints as 00.
		// Without the time, a set sameDay gives only the today text.
		boolean sameDay = kotlinx.coroutines.internal.ModelHelpers.isSameDay(dateNow, date);
		if (shouldShowTime) {
			return sameDay ?
					kotlinx.coroutines.internal.StringHelpers.builderOf(todayText, " ").append(getDateFormat("HH:mm").format(date)).toString() :
					formatDateFull(date);
		}
		return !sameDay ? formatDateFull(date) : todayText;
	}

	/**
	 * Keeps only digits, '.' and ',' and turns commas into dots. "1 234,50 kr" becomes 1234.50.
	 * "1.234,50" becomes "1.234.50", which fails and gives zero, as null and empty input do. A
	 * minus sign is dropped, so "-12" gives 12.
	 */
	public static BigDecimal parseAmount(String str) {
		BigDecimal result;
		if (str == null) {
			str = "";
		}
		String badAmount = str.replaceAll("[^0-9.,]", "");
		String amount = badAmount.replace(',', '.');
		try {
			result = new BigDecimal(amount);
		}
		catch (NumberFormatException exception) {
			result = BigDecimal.ZERO;
		}
		return result;
	}

	/**
	 * Goes through doubleValue and prints exactly two decimals in Swedish form, so 1234.5 shows as
	 * 1 234,50; null gives an empty string.
	 */
	public static String formatTwoDecimals(BigDecimal number) {
		if (number != null) {
			try {
				NumberFormat format = NumberFormat.getInstance(LOCALE_SV);
				format.setMaximumFractionDigits(2);
				format.setMinimumFractionDigits(2);
				return format.format(number.doubleValue());
			} catch (NumberFormatException e) {
				return "";
			}
		}
		return "";
	}

	/**
	 * A null or empty suffix leaves formatAmount's text alone. Otherwise the suffix follows the
	 * amount and a space, even when a null number gave an empty amount.
	 */
	public final String formatAmountWithSuffix(String suffix, BigDecimal number) {
		String amount = formatAmount(number);
		if (!TextUtils.isEmpty(suffix)) {
			amount = androidx.activity.result.StringAndViewHelpers.concatenate(amount, " ", suffix);
		}
		return amount;
	}

	/**
	 * Differs from formatAmount only for null, which gives "-" here instead of an empty string.
	 */
	public final String formatOptionalAmount(BigDecimal number) {
		return number != null ? formatAmount(number) : "-";
	}

	/** The dash that stands for a missing amount. */
	public final String formatDash() {
		return formatOptionalAmount(null);
	}

	/**
	 * Drops the sign, then rounds up through formatAmountCeiling with 2 to 6 decimals; null gives
	 * an empty string.
	 */
	public final String formatAbsAmount(BigDecimal number) {
		return number != null ? formatAmountCeiling(number.abs()) : "";
	}

	/**
	 * The number is trimmed and cleanAccountNumber strips its '-', spaces and '.', so null becomes
	 * an empty string. pg numbers are then split as personal numbers and bg as company numbers.
	 * Any other type, a null type included, is grouped as an account number.
	 */
	public final String formatRecipientNumber(String recipientNumber, SebRecipientType recipientType) {
		String trimmedRecipientNumber;
		if (recipientNumber != null) {
			trimmedRecipientNumber = recipientNumber.trim();
		} else {
			trimmedRecipientNumber = recipientNumber;
		}
		String number = cleanAccountNumber(trimmedRecipientNumber);
		if (recipientType == SebRecipientType.pg) {
			return formatPersonalNumber(number);
		} else if (recipientType == SebRecipientType.bg) {
			return formatCompanyNumber(number);
		} else {
			return formatAccountString(number);
		}
	}

	/**
	 * In Swedish "Anna" becomes "Annas" and "Max" stays "Max". Otherwise "Anna" becomes "Anna's",
	 * "Ross" becomes "Ross'" and "Max" stays. Only the lower-cased last character is tested, and
	 * Swedish is any default language code containing "sv".
	 */
	public static String makePossessive(String str) {
		if (TextUtils.isEmpty(str) || str.length() == 1) {
			return str;
		}

		// For swedish, regular possessive s rules apply: Charles senat (Charles Senate)
		// For non-swedish, s does not get appended to s-like inputs: Ross' book

		Locale currentLocale = Locale.getDefault();
		char lastCharacter = Character.toLowerCase(str.charAt(str.length() - 1));

		if(currentLocale.getLanguage().contains("sv")) {
			return (lastCharacter != 's' && lastCharacter != 'x' && lastCharacter != 'z') ? str + "s" : str;
		} else {
			if(lastCharacter != 's' && lastCharacter != 'x' && lastCharacter != 'z') {
				return str + "'s";
			} else {
				return lastCharacter == 's' ? str + "'" : str;
			}
		}
	}

	/**
	 * Every calendar and date format built here is in the Stockholm zone, whatever the device zone
	 * is.
	 */
	public static Calendar createCalendar() {
		return Calendar.getInstance(STOCKHOLM_ZONE);
	}

	/**
	 * Null and empty text throw at offset 0 before reaching the parser. DateFormat.parse reads
	 * only the leading date, so text after a valid yyyy-MM-dd is ignored.
	 */
	public static Date parseDate(String str) throws ParseException {
		if (TextUtils.isEmpty(str))
			throw new ParseException("null string", 0);
		return ISO_DATE_FORMAT.parse(str);
	}

	/**
	 * Only a 7-character value is split after its sixth character with "-"; other lengths come
	 * back unchanged. The argument must not be null.
	 */
	public static String formatPersonalNumber(String str) {
		if (str.length() == 7) {
			StringBuilder builder = new StringBuilder();
			kotlinx.coroutines.internal.StringHelpers.appendRange(str, 0, 6, builder, "-");
			str = builder.append(str.substring(6, 7)).toString();
		}
		return str;
	}

	public static String stripLeadingZeros(String str) {
		return !TextUtils.isEmpty(str) ? LEADING_ZEROS.matcher(str).replaceFirst("") : "";
	}

	/**
	 * An 11-character number is cut at indices 4, 6 and 9 with spaces. Other lengths come back
	 * unchanged, and null gives an empty string.
	 */
	public static String formatAccountString(String str) {
		if (str == null) {
			return "";
		}
		if (str.length() == 11) {
			StringBuilder builder = new StringBuilder();
			kotlinx.coroutines.internal.StringHelpers.appendRange(str, 0, 4, builder, " ");
			kotlinx.coroutines.internal.StringHelpers.appendRange(str, 4, 6, builder, " ");
			kotlinx.coroutines.internal.StringHelpers.appendRange(str, 6, 9, builder, " ");
			str = builder.append(str.substring(9, 11)).toString();
		}
		return str;
	}

	/**
	 * An 8-character number is split 4 and 4 with "-", and a 7-character one 3 and 4. Other
	 * lengths are returned as they are, and the argument must not be null.
	 */
	public static String formatCompanyNumber(String str) {
		if (str.length() == 8) {
			StringBuilder builder = new StringBuilder();
			kotlinx.coroutines.internal.StringHelpers.appendRange(str, 0, 4, builder, "-");
			str = builder.append(str.substring(4, 8)).toString();
		} else if (str.length() == 7) {
			StringBuilder builder = new StringBuilder();
			kotlinx.coroutines.internal.StringHelpers.appendRange(str, 0, 3, builder, "-");
			str = builder.append(str.substring(3, 7)).toString();
		}
		return str;
	}

	/**
	 * Upper-cases only the first character and leaves the rest as given.
	 */
	public static String capitalize(String str) {
		if (str == null)
			return null;

		if (str.length() == 1)
			return str.toUpperCase();
		else if (str.length() > 1)
			return str.substring(0, 1).toUpperCase() + str.substring(1);
		else
			return "";
	}

	/**
	 * '-' and '/' come back as tokens too, so each part is cased on its own: "ANNA-KARIN" becomes
	 * "Anna-Karin". Spaces are not delimiters, so "ANNA KARIN" becomes "Anna karin". The input
	 * must not be null.
	 */
	public static String capitalizeWords(final String origin) {
		StringBuilder newValue = new StringBuilder();

		StringTokenizer stringTokenizer = new StringTokenizer(origin, "-/", true);

		while (stringTokenizer.hasMoreTokens()) {
			String token = stringTokenizer.nextToken();

			// StringTokenizer yields no empty tokens, so each token has a first character.
			newValue.append(token.substring(0, 1).toUpperCase());
			newValue.append(token.substring(1).toLowerCase());
		}
		return newValue.toString();
	}

	/**
	 * createDecimalFormat sets both fraction limits to max, then min lowers the minimum. With max
	 * 4 and min 2, 1.5 shows as 1,50 and 1.23456 as 1,2346 after HALF_UP rounding. Null gives an
	 * empty string.
	 */
	public static String formatDecimal(final BigDecimal bigDecimal, final int max, final int min) {
		String result = "";
		if (bigDecimal != null) {
			DecimalFormat format = createDecimalFormat(max);
			format.setMinimumFractionDigits(min);
			result = format.format(bigDecimal);
		}
		return result;
	}

	public static String formatDayMonthYear(Date date) {
		return date != null ? getDateFormat("d MMM yyyy").format(date) : "";
	}

	/**
	 * The month name follows the default locale, not LOCALE_SV.
	 */
	public static String formatShortMonth(LocalDate date) {
		Month month = date.getMonth();
		Locale locale = Locale.getDefault();
		DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
		builder.appendText(ChronoField.MONTH_OF_YEAR, TextStyle.SHORT);
		// The short month name is cut to at most its first three characters.
		String name = builder.toFormatter(locale).format(month);
		return name.substring(0, Math.min(3, name.length()));
	}

	public static String formatDayMonth(Date date) {
		return getDateFormat("dd MMM").format(date);
	}

	public static String formatDateFull(Date date) {
		return getDateFormat("dd MMM yyyy").format(date);
	}

	/**
	 * Masking asterisks become bullets first. Only a 12-character number is then cut at indices 3,
	 * 5, 8 and 10 with spaces, and null or empty gives an empty string.
	 */
	public static String formatCardNumber(String s) {
		if (TextUtils.isEmpty(s)) {
			return "";
		}
		String out = s.replace('*', '•');
		if (s.length() == 12) {
			StringBuilder sb = new StringBuilder();
			kotlinx.coroutines.internal.StringHelpers.appendRange(out, 0, 3, sb, " ");
			kotlinx.coroutines.internal.StringHelpers.appendRange(out, 3, 5, sb, " ");
			kotlinx.coroutines.internal.StringHelpers.appendRange(out, 5, 8, sb, " ");
			kotlinx.coroutines.internal.StringHelpers.appendRange(out, 8, 10, sb, " ");
			sb.append(out.substring(10, 12));
			out = sb.toString();
		}
		return out;
	}

	/**
	 * Creates the shared object on the first call and returns that same object afterwards.
	 */
	public static Formats getInstance() {
		if (instance == null) {
			instance = new Formats();
		}
		return instance;
	}

	/**
	 * Removes every '-', space and '.', so "5201-12 345.67" becomes "52011234567"; null gives an
	 * empty string.
	 */
	@Override
	public final String cleanAccountNumber(String unformattedAccount) {
		String account = unformattedAccount;

		if (account == null) {
			return "";
		}

		account = account.replace("-", "");
		account = account.replace(" ", "");
		account = account.replace(".", "");
		return account;
	}

	/**
	 * The two-decimal format is built once per instance with HALF_UP rounding and groups of three,
	 * so 1234.565 shows as 1 234,57. Null gives an empty string.
	 */
	@Override
	public final String formatAmount(BigDecimal bd) {
		if (bd == null)
			return "";

		if (decimalFormat == null)
			decimalFormat = createDecimalFormat(2);

		return decimalFormat.format(bd);
	}

	/**
	 * A plain number in Swedish form, e.g. 1 234,5; built once. Null gives "".
	 */
	public final String formatNumber(BigDecimal number) {
		if (number == null)
			return "";

		if (numberFormat == null)
			numberFormat = NumberFormat.getInstance(LOCALE_SV);

		return numberFormat.format(number);
	}

	/**
	 * Backend text with HTML markup as shown text; null gives "".
	 */
	public final CharSequence fromHtml(String html) {
		return html == null ? "" : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
	}

	/**
	 * formatAmount under the name the screens call it by.
	 */
	public final String currencyFormatting(BigDecimal bd) {
		return formatAmount(bd);
	}

	/** currencyFormatting; with [dashIfMissing] a missing amount shows as "-" (formatOptionalAmount). */
	public final String currencyFormatting(BigDecimal bd, boolean dashIfMissing) {
		return dashIfMissing ? formatOptionalAmount(bd) : formatAmount(bd);
	}

	/**
	 * currencyFormatting with at most max and at least min fraction digits, as the fund screens show per-share values.
	 */
	public final String currencyFormatting(BigDecimal bd, int max, int min) {
		return formatDecimal(bd, max, min);
	}

	/**
	 * formatName under the names the screens call it by: each word capitalised, null gives "".
	 */
	public final String capWords(String text) {
		return formatName(text);
	}

	public final String formatText(String text) {
		return formatName(text);
	}

	public final String format(String text) {
		return formatName(text);
	}

	/** A transaction's message, cased as names are. */
	public final String formatMessage(String text) {
		return formatName(text);
	}

	/** A transaction's reference (the savings transaction rows' title), cased as names are. */
	public final String formatReference(String text) {
		return formatName(text);
	}

	/** An ISO date (yyyy-MM-dd) as day, month and year; throws on any other text. */
	public final String formatDate(String isoDate) throws ParseException {
		return formatDayMonthYear(parseDate(isoDate));
	}

	public final String formatProviderName(String name) {
		return formatName(name);
	}

	/** An e-invoice issuer's name, cased as names are. */
	public final String formatIdentity(String name) {
		return formatName(name);
	}

	/** {@link #formatPersonalNumber} under the name the SEB id screens call it by. */
	public final String formatPsn(String psn) {
		return formatPersonalNumber(psn);
	}

	/** The plain Swedish number format that {@link #formatNumber} writes with, e.g. 1 234,5. */
	public static NumberFormat numberFormat() {
		// Returns a new NumberFormat on each call, while formatNumber reuses the one it stores.
		return NumberFormat.getInstance(LOCALE_SV);
	}

	/**
	 * A holding's ISIN as shown; null gives "".
	 */
	public final String formatIsin(String isin) {
		return isin == null ? "" : isin;
	}

	/**
	 * A holding's quantity (its number of shares) as a plain number, formatNumber's form.
	 */
	public final String getAlternativeQuantity(BigDecimal quantity) {
		return formatNumber(quantity);
	}

	@Override
	public final String formatIsoDate(Date date) {
		if (date == null)
			return "";

		return getDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * Any exception, including one from null input, gives a null result.
	 */
	@Override
	public final Date parseIsoDate(String date) {
		try {
			return ISO_DATE_FORMAT.parse(date);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Only a ParseException becomes null here, unlike parseIsoDate, which catches every exception.
	 */
	@Override
	public final Date parseDateTime(String date) {
		try {
			return DATE_TIME_FORMAT.parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Text that is not a whole long gives null, and so does null, because Long.parseLong throws
	 * NumberFormatException for both.
	 */
	@Override
	public final Long parseLong(String str) {
		try {
			return Long.parseLong(str);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	public final Date parseIsoDateTime(String s) {
		try {
			return ISO_T_FORMAT.parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Banker's rounding: at scale 2, 2.345 becomes 2.34 and 2.355 becomes 2.36.
	 */
	@Override
	public final BigDecimal roundToScale(final int min, BigDecimal bigDecimal) {
		bigDecimal = bigDecimal.setScale(min, BigDecimal.ROUND_HALF_EVEN);
		return bigDecimal;
	}

	/**
	 * Reads a four-digit year, '-' and a two-digit month. It takes the first day of that month and
	 * returns the epoch milliseconds of its start as DateTimeUtils.atStartOfDay gives it. Text of
	 * any other shape makes the parser throw.
	 */
	@Override
	public final long parseYearMonthMillis(String yearMonth) {
		DateTimeFormatter formatter = new DateTimeFormatterBuilder().appendValue(ChronoField.YEAR, 4)
				.appendLiteral('-').appendValue(ChronoField.MONTH_OF_YEAR, 2).toFormatter();
		return DateTimeUtils.atStartOfDay(formatter.parse(yearMonth, YearMonth.FROM).atDay(1)).toInstant().toEpochMilli();
	}

	@Override
	public final String formatEpochMillis(long epochMillis) {
		LocalDateTime time = DateTimeUtils.toLocalDateTime(epochMillis);
		return DateTimeUtils.formatter("yyyy-MM-dd").format(time);
	}

	/**
	 * Strips '-' and spaces, parses an int and zero-pads it to 10 digits: "12-34" becomes
	 * "0000001234". Null, non-digits and values beyond the int range give an empty string.
	 */
	@Override
	public final String padNumber(String s) {
		if (s == null)
			return "";

		s = s.replace("-", "");
		s = s.replace(" ", "");

		try {
			return String.format("%010d", Integer.valueOf(Integer.parseInt(s)));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Zero-pads parseLong's value to 10 digits without removing separators first, so "1234"
	 * becomes "0000001234".
	 */
	@Override
	public final String padAccountNumber(String accountNumber) {
		return String.format(LOCALE_SV, "%010d", parseLong(accountNumber));
	}

	/** An account's number as the lists show it (formatAccountNumber), under the name the screens call it by. */
	public final String formatSebAccountNumber(SebAccount account) {
		return formatAccountNumber(account);
	}

	/** An account id (an 11-digit account number) grouped as formatAccountString groups it. */
	public final String formatAccountId(String accountId) {
		return formatAccountString(accountId);
	}

	/** An account's name, written as {@link #formatName} writes names. */
	public final String formatAccountName(String name) {
		return formatName(name);
	}

	/**
	 * Splits the name on whitespace and joins the words with single spaces, so runs of blanks
	 * collapse. SEB, AB, BG, PG and ISK are upper-cased in any case. SEB:s, OCR, IPS and (Demo)
	 * are kept only on an exact match. Other words are cased by what they and the whole name
	 * contain.
	 */
	@Override
	public final String formatName(String name) {
		if (null == name) {
			return "";
		}

		String res = "";
		StringTokenizer st = new StringTokenizer(name);
		Pattern firstCap = Pattern.compile("^[A-ZÅÄÖ][a-zåäö]");
		Pattern secondChar = Pattern.compile("[a-zåäö]");
		Pattern secondCap = Pattern.compile("[A-ZÅÄÖ]");

		// True when the whole name has both a lower-case and an upper-case letter; only a-z, A-Z
		// and åäö/ÅÄÖ count.
		boolean mixedCaseName = secondChar.matcher(name).find() && secondCap.matcher(name).find();

		while (st.hasMoreTokens()) {
			String element = st.nextToken();

			String ucElement = element.toUpperCase();

			boolean firstCharCap = firstCap.matcher(element).find();
			boolean containsSecondChar = secondChar.matcher(element).find();
			boolean containsSecondCap = secondCap.matcher(element).find();

			if(ucElement.equals("SEB") || ucElement.equals("AB") || ucElement.equals("BG") || ucElement.equals("PG") || ucElement.equals("ISK")) {
				res += ucElement;
			} else if(element.equals("SEB:s") || element.equals("OCR") || element.equals("IPS") || element.equals("(Demo)")) {
				res += element;
			}else if(!containsSecondCap) {
				res += capitalizeWords(element);
			} else if(containsSecondChar || !mixedCaseName) {
				// If customer input name contains names with capitlised (possibly incorrectly) names
				if(!firstCharCap) element = capitalizeWords(element);
				res += element;
			}else {
				res += element;
				// Everything else, ie. ZO BACH's etc
			}
			res += st.hasMoreTokens() ? " " : "";
		}
		return res;
	}

	/**
	 * Built once: Swedish form, 2 to 6 decimals, at least one integer digit and CEILING rounding,
	 * so 1.2345671 shows as 1,234568 and 0.5 as 0,50.
	 */
	public final String formatAmountCeiling(BigDecimal bigDecimal) {
		if (amountFormat == null) {
			amountFormat = NumberFormat.getInstance(LOCALE_SV);
			amountFormat.setRoundingMode(RoundingMode.CEILING);
			amountFormat.setMaximumFractionDigits(6);
			amountFormat.setMinimumFractionDigits(2);
			amountFormat.setMinimumIntegerDigits(1);
		}

		return amountFormat.format(bigDecimal);
	}

	/**
	 * Removes '-' and spaces, then zero-pads the long to 10 digits: "12-34" becomes "0000001234".
	 * The argument must not be null.
	 */
	public final String formatTenDigits(String accountNumber) {
		return String.format(LOCALE_SV, "%010d", parseLong(accountNumber.replace("-", "").replace(" ", "")));
	}

	/**
	 * The single argument sets both the most and the fewest fraction digits, so each value shows
	 * exactly that many decimals.
	 */
	public static DecimalFormat createDecimalFormat(int min) {
		DecimalFormat decimalFormat;
		decimalFormat = (DecimalFormat) NumberFormat.getInstance(LOCALE_SV);
		decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
		decimalFormat.setMaximumFractionDigits(min);
		decimalFormat.setMinimumFractionDigits(min);
		decimalFormat.setGroupingUsed(true);
		decimalFormat.setGroupingSize(3);
		return decimalFormat;
	}

	/**
	 * Day and month names follow the default locale current at creation, while the calendar is in
	 * the Stockholm zone.
	 */
	public static SimpleDateFormat newDateFormat(String f) {
		SimpleDateFormat sdf = new SimpleDateFormat(f, Locale.getDefault());
		sdf.setCalendar(createCalendar());
		return sdf;
	}

	/**
	 * Same as newDateFormat but with LOCALE_SV, so names don't change with the device language.
	 */
	public static SimpleDateFormat newSwedishDateFormat(String f) {
		SimpleDateFormat sdf = new SimpleDateFormat(f, LOCALE_SV);
		sdf.setCalendar(createCalendar());
		return sdf;
	}
}
