/*
 * Sorts the share of selected accounts into a 20-point percentage band for analytics.
 */
package se.sollenia.analytics.trackers;

import java.util.ArrayList;
import java.util.List;

import encode.MultiFormatEncoder;

import se.sollenia.lib.domain.model.tink.SupplementalInfoAccount;

public final class AccountCoverageTracker implements AnalyticsTrackers {
    public static long lastTime = 0;
    public static int lastPercent = -1;
    public static int lastProviderCount = -1;

    public static String percentageRange(List<SupplementalInfoAccount> accounts) {
        List<SupplementalInfoAccount> selectedAccounts = new ArrayList<>();
        for (SupplementalInfoAccount it : accounts) {
            if (it.selected) {
                selectedAccounts.add(it);
            }
        }
        // Float division avoids integer truncation; for example, 3 selected out of 4 gives 0.75 *
        // 100 = 75, which lands in the 60-79% band.
        int percent = MultiFormatEncoder.roundFloat(((float)selectedAccounts.size() / accounts.size()) * 100);
        String value;
        if (percent >= 0 && percent < 20) {
            value = "0-19%";
        }
        else if (percent >= 20 && percent < 40) {
            value = "20-39%";
        }
        else if (percent >= 40 && percent < 60) {
            value = "40-59%";
        }
        else if (percent >= 60 && percent < 80) {
            value = "60-79%";
        }
        else if (percent >= 80 && percent < 100) {
            value = "80-99%";
        }
        else {
            // Any value outside 0-99 ends up here, so selecting all 4 of 4 accounts reports 100%.
            value = "100%";
        }
        return value;
    }

}
