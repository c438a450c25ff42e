package kotlinx.coroutines.internal;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.presenter.MvpModel;
import app.savings.SavingsAccounts;
import extras.ExtrasItem;

import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.MutexKt;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.model.mas.adapter.account.SebAccount;

/**
 * The program's own helpers under this library package (not part of kotlinx.coroutines), and the
 * model of the login sheet, which needs no data.
 */
public final class ModelHelpers implements MvpModel {
    /** A new unlocked mutex. */
    public static MutexImpl newMutex() {
        return (MutexImpl) MutexKt.Mutex(false);
    }

    /** Whether [first] and [second] fall on the same calendar day here. */
    public static boolean isSameDay(Date first, Date second) {
        Calendar one = Calendar.getInstance();
        one.setTime(first);
        Calendar other = Calendar.getInstance();
        other.setTime(second);
        return one.get(Calendar.ERA) == other.get(Calendar.ERA)
                && one.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && one.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /** Adds the detail row [keyResId]: [value] to [details], unless the value is empty. */
    public static void addDetailRow(List<ExtrasItem> details, int keyResId, String value) {
        if (!TextUtils.isEmpty(value)) {
            details.add(new ExtrasItem(keyResId, null, value));
        }
    }

    /** The inflater of [parent]'s context. */
    public static LayoutInflater layoutInflaterOf(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    /** Whether the P27 payment platform is on (its headers and flows). */
    public static boolean isP27Enabled(EngineeringPreferences preferences) {
        return preferences.isP27Enabled();
    }

    /** The key a payment group is sorted under: its account number, empty where there is none. */
    public static String paymentGroupSortKey(String accountNumber) {
        return accountNumber == null ? "" : accountNumber;
    }

    /** The money pile (1 to 3, as the settings hold them) that [amount] is, 0 for an amount of no pile. */
    public static int moneyPileOf(android.content.Context context, int amount) {
        SebPreferences preferences = new SebPreferences(context);
        for (int pile = 1; pile <= 3; pile++) {
            if (preferences.getMoneypile(context.getResources(), pile) == amount) return pile;
        }
        return 0;
    }

    /** Every savings account: the ISK-connected, custody and fund accounts, in that order. */
    public static List<SebAccount> allSavingsAccounts(SavingsAccounts savingsAccounts) {
        List<SebAccount> accounts = new ArrayList<>(savingsAccounts.getIskConnectedAccounts());
        accounts.addAll(savingsAccounts.getCustodyAccounts());
        accounts.addAll(savingsAccounts.getFundAccounts());
        return accounts;
    }
}
