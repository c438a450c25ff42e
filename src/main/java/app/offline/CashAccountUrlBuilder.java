/*
 * Builds relative REST paths for cash-account requests: the account, its reserved amounts, a page
 * of transactions and a single transaction. Most paths are keyed by the cash account id, while a
 * single transaction's path is assembled from the transaction's title, row id and subtitle.
 */
package app.offline;

import java.util.Locale;

import se.sollenia.model.mas.adapter.account.SebTransaction;
import se.sollenia.model.mas2.Mas2Account;
import se.sollenia.model.mas2.api.CashAccount;

import api.requests.AccountUrls;

import unnamed.AmountFormatter;

public final class CashAccountUrlBuilder extends AccountUrls {
    @Override
    public final String cashAccountPath(CashAccount cashAccount) {
        return "accounts/v1.0/cash_accounts/"+cashAccount.id;
    }
    @Override
    public final String reservedAmountsPath(Mas2Account mas2Account) {
        // Uses the same prefix as cashAccountPath, joined with the id and the suffix by
        // AmountFormatter.append.
        return AmountFormatter.append(new StringBuilder("accounts/v1.0/cash_accounts/"), mas2Account.cashAccount.id, "/reserved_amounts");
    }

    @Override
    public final String transactionsPath(Mas2Account mas2Account, boolean withSequenceNumber, int numRows, Long transactionId) {
        // Transactions use v1.3 while the other paths use v1.0. For example, id 42 with numRows 20 gives
        // accounts/v1.3/cash_accounts/42/transactions?numberOfRows=20.
        final StringBuilder sb = new StringBuilder("accounts/v1.3/cash_accounts/");
        sb.append(mas2Account.cashAccount.id);
        sb.append("/transactions?numberOfRows=");
        sb.append(numRows);
        final String s = sb.toString();
        String string = s;
        // The sequence number is appended only when withSequenceNumber is true. A null transactionId is written as the text
        // null.
        if (withSequenceNumber) {
            final StringBuilder t = new StringBuilder(s);
            t.append("&transactionSequenceNumber=");
            t.append(transactionId);
            string = t.toString();
        }
        return string;
    }

    @Override
    public final String transactionPath(SebTransaction sebTransaction) {
        // The title fills the account id slot, and the last segment is rowId_subtitle with colons
        // turned into underscores: row 7 with subtitle 12:30 gives 7_12_30. Locale.US keeps the
        // digits ASCII.
        return "accounts/v1.0/cash_accounts/"+ sebTransaction.getTitle() +"/transactions/"+String.format(Locale.US, "%d_%s", sebTransaction.getRowId(), sebTransaction.getSubtitle().replace(":", "_"));
    }
}
