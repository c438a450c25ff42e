/*
 * Sends an Image Change state with a context label chosen from the account's runtime type, and
 * passes the change type as the change_type property.
 */
package se.sollenia.analytics.trackers;

import com.google.android.gms.internal.measurement.ComparisonAndMapHelpers;

import kotlin.Pair;

import se.sollenia.lib.domain.model.savings.IskSavingsAccount;
import se.sollenia.lib.domain.model.tink.ExternalInvestmentAccount;
import se.sollenia.lib.domain.model.tink.ExternalLoanAccount;
import se.sollenia.model.mas.adapter.account.CustodyAccount;
import se.sollenia.model.mas.adapter.account.MasExternalInvestmentAccount;
import se.sollenia.model.mas.adapter.account.MasExternalLoanAccount;
import se.sollenia.model.mas.adapter.account.MasLoan;
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount;
import se.sollenia.model.mas.adapter.account.SebAccount;

public final class ImageChangeTracker implements AnalyticsTrackers {

    public static void trackImageChange(String changeType, SebAccount account) {
        // Investment-like types are tested first. MergedSavingsAccount, IskSavingsAccount,
        // CustodyAccount and both external investment types give isk custodial image change.
        // MasLoan and both external loan types give loan image change. Every other account, null
        // included, gives account image change.
        se.sollenia.analytics.trackers.AnalyticsTracker.trackStateWithContext("Image Change", ((((account instanceof MergedSavingsAccount ? true : account instanceof IskSavingsAccount) ? true : account instanceof CustodyAccount) ? true : account instanceof MasExternalInvestmentAccount) ? true : account instanceof ExternalInvestmentAccount) ? "isk custodial image change" : ((account instanceof MasLoan ? true : account instanceof MasExternalLoanAccount) ? true : account instanceof ExternalLoanAccount) ? "loan image change" : "account image change", ComparisonAndMapHelpers.propertiesOf(new Pair("change_type", changeType)));
    }

}
