/*
 * Prepares bank transactions for list and detail screens: it splits reserved from regular ones,
 * sorts and groups them by month, and derives their dates, reference text and type labels.
 * getBookingDate supplies the date that dateComparator sorts on, newest first, and that
 * groupByMonth compares month by month. The static startCalendar and endCalendar are shared
 * scratch state, used only under the class lock.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

import java.util.Comparator;
import rn.Logger;
import se.sollenia.common.util.DateTimeUtils;
import se.sollenia.core.app.main.BaseApplication;
import se.sollenia.model.mas.adapter.account.ExternalTransaction;
import se.sollenia.model.mas.adapter.account.SebReservedTransaction;
import se.sollenia.model.mas.adapter.account.SebTransaction;
import se.sollenia.model.mas.adapter.account.SebTransactionType;
import se.sollenia.ungdom.R;

public final class TransactionUtils {

	/**
	 * Gives each thread its own yyyy-MM-dd parser, because parseDate runs without a lock and a
	 * SimpleDateFormat keeps state while parsing.
	 */
	public static final DateFormatHolder sdfHolder = new DateFormatHolder();

	private static class DateFormatHolder extends ThreadLocal<SimpleDateFormat> {
		@Override
		protected SimpleDateFormat initialValue(){
			return Formats.newDateFormat("yyyy-MM-dd");
		}
	};


	/**
	 * Card transactions show the place up to its first '/', so "SHOP/CITY" gives "SHOP". Other
	 * types show the place, or an empty string when it is null.
	 */
	public static String getTransactionReference(SebTransaction transaction) {
		final SebTransactionType type = transaction.getTransactionType();
		return (type.equals(SebTransactionType.cardTransaction))
				? transaction.getPlace().split("/")[0]
				: transaction.getPlace() == null ? "" : transaction.getPlace();
	}

	/** The transaction list's name for the reference text above. */
	public static String getTransactionDescriptiveString(SebTransaction transaction) {
		return getTransactionReference(transaction);
	}

	/** The details screen's message: the same reference text (the formatter collapses its blanks). */
	public static String cleanDescriptiveString(SebTransaction transaction) {
		return getTransactionReference(transaction);
	}

	public static final Calendar startCalendar = Formats.createCalendar();
	public static final Calendar endCalendar = Formats.createCalendar();

	/**
	 * Newest booking date first; transactions with a missing or unparseable date sort last.
	 */
	public static final Comparator<SebTransaction> dateComparator = Comparator.comparing(TransactionUtils::getBookingDate, Comparator.nullsLast(Comparator.reverseOrder()));
	/**
	 * Smallest amount first, null amounts last.
	 */
	public static final Comparator<SebTransaction> amountComparator = Comparator.comparing(SebTransaction::getAmount, Comparator.nullsLast(Comparator.naturalOrder()));

	/**
	 * Copies each transaction that isn't reserved into a new list sorted by dateComparator,
	 * leaving the input list unchanged.
	 */
	public static synchronized ArrayList<SebTransaction> filterRegular(List<SebTransaction> transactionList) {
		ArrayList<SebTransaction> filteredList = new ArrayList<>();

		for (SebTransaction transaction : transactionList) {
			if (!(transaction instanceof SebReservedTransaction)) {
				filteredList.add(transaction);
			}
		}

		filteredList.sort(dateComparator);

		return filteredList;
	}

	public static synchronized ArrayList<SebTransaction> filterReserved(List<SebTransaction> transactionList) {
		ArrayList<SebTransaction> filteredList = new ArrayList<>();

		for (SebTransaction transaction : transactionList) {
			if (transaction instanceof SebReservedTransaction) {
				filteredList.add(transaction);
			}
		}

		filteredList.sort(dateComparator);

		return filteredList;
	}

	/**
	 * Reads the subtitle, not the presentation code that getBookingDate reads. Null input or an
	 * unparseable subtitle gives null.
	 */
	public static synchronized Date getTransactionDate(SebTransaction t) {
		if (t == null) {
			return null;
		}
		return parseDate(t.getSubtitle());
	}

	/**
	 * Empty text gives null. A parse failure is logged and also gives null, and text after a
	 * leading yyyy-MM-dd is ignored.
	 */
	public static Date parseDate(String dateString) {
		if (TextUtils.isEmpty(dateString)) {
			return null;
		}

		// Check format.
		Date date;
		try {
			SimpleDateFormat sdf = sdfHolder.get();
			date = sdf.parse(dateString);
		} catch (ParseException pe) {
			Logger.log("Failed to parse date");
			date = null;
		}
		return date;
	}

	public static Date getBookingDate(SebTransaction t) {
		if (t == null) {
			return null;
		}
		// External transactions use their epoch timestamp; all others parse the presentation code.
		return t instanceof ExternalTransaction ? new Date(t.getTinkTransaction().getTimestamp()) : parseDate(t.getPresentationCode());
	}

	/**
	 * A null context gives an empty string; types with no case of their own get the generic other
	 * label.
	 */
	public static String getTypeLabel(Context context, SebTransactionType type) {
		if (context == null) {
			return "";
		}
		int resource;
		switch (type) {
			case transfer:
			case sebTransfer:
			case externTransfer:
				resource = R.string.transaction_type_transfer;
				break;
			case cardTransaction:
				resource = R.string.transaction_type_cardtransaction;
				break;
			case sebStandingTransfer:
				resource = R.string.transaction_type_standingtransfer;
				break;
			case swish:
				resource = R.string.transaction_type_swish;
				break;
			case bgcInfo:
				resource = R.string.transaction_type_bgc;
				break;
			case currencyExchange:
				resource = R.string.transaction_type_currency_exchange;
				break;
			case avi:
			case aviCurrency:
				resource = R.string.transaction_type_avi;
				break;
			case payment:
				resource = R.string.transaction_details_payment;
				break;
			default:
				resource = R.string.transaction_type_other;
		}
		return context.getString(resource);
	}


	/**
	 * Sorts the caller's list in place, then opens a new group whenever a transaction's year or
	 * month differs from the one before it. Months A, A, B give [[A, A], [B]]. A missing date on
	 * either side counts as a new month, so each undated transaction, sorted last, gets its own
	 * group.
	 */
	public static synchronized ArrayList<List<SebTransaction>> groupByMonth(List<SebTransaction> transactionList) {
		transactionList.sort(dateComparator);

		ArrayList<List<SebTransaction>> groups = new ArrayList<>();
		SebTransaction last = null;

		int currentGroup = 0;

		for (SebTransaction current : transactionList) {
			if (groups.isEmpty()) {
				final ArrayList<SebTransaction> newList = new ArrayList<>();
				groups.add(newList);
				newList.add(current);
			} else {
				Date currentDate = getBookingDate(current);
				Date lastDate = getBookingDate(last);

				boolean sameMonth;
				synchronized (TransactionUtils.class) {
					if (currentDate != null && lastDate != null) {
						startCalendar.setTime(currentDate);
						endCalendar.setTime(lastDate);
						sameMonth = startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
								&& startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH);
					} else {
						sameMonth = false;
					}
				}

				if (sameMonth) {
					groups.get(currentGroup).add(current);
				} else {
					final ArrayList<SebTransaction> newList = new ArrayList<>();
					groups.add(newList);
					currentGroup++;
					newList.add(current);
				}
			}
			last = current;
		}
		return groups;
	}

	public static boolean isRecent(SebTransaction sebTransaction) {

		final LocalDate serverLocalTime = DateTimeUtils.toLocalDate(BaseApplication.now());
		boolean recent = false;
		String pc = sebTransaction.getPresentationCode();
		final Formats formats = Formats.getInstance();
		Date date = formats.parseIsoDate(pc);
		if (date == null) {
			return false;
		}
		final LocalDate transactionDate = DateTimeUtils.toLocalDate(date);
		// Counts days from the app's current date to the transaction date, and the result is true
		// when that count is below 30.
		final long days = serverLocalTime.until(transactionDate, ChronoUnit.DAYS);

		if (days < 30L) {
			recent = true;
		}
		return recent;
	}

	/**
	 * Compares year and day of year on Stockholm calendars; a null on either side gives false.
	 */
	public static synchronized boolean isSameDay(Date currentDate, Date lastDate) {
		if (currentDate != null && lastDate != null) {
			startCalendar.setTime(currentDate);
			endCalendar.setTime(lastDate);

			int startYear = startCalendar.get(Calendar.YEAR);
			int endYear = endCalendar.get(Calendar.YEAR);

			int startDay = startCalendar.get(Calendar.DAY_OF_YEAR);
			int endDay = endCalendar.get(Calendar.DAY_OF_YEAR);

			return startYear == endYear && (startDay == endDay);
		} else {
			return false;
		}
	}

}
