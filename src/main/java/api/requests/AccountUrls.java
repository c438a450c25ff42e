/*
 * Builds relative request paths for account, transaction, e-invoice, ticket, order and
 * payment-file endpoints as plain strings, with no base URL. Most methods are instance methods
 * reached through the lazily created shared instance; mobileAppContentPath and ordersPath are
 * static. Values are joined as given. The payment-file paths all build on paymentsFilesPath, so
 * changing it moves all four.
 */
package api.requests;

import se.sollenia.model.mas.adapter.account.SebTransaction;
import se.sollenia.model.mas2.Mas2Account;
import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider;
import se.sollenia.model.mas2.api.CashAccount;
import se.sollenia.model.mas2.api.OrderYouthSebIdReqD;

import unnamed.AmountFormatter;

public class AccountUrls {

    /**
     * For language sv and contexts a and b this returns content/mobile_app_v1?lang=sv&context=a,b,
     * so the two contexts share one parameter, joined by a comma.
     */
    public static String mobileAppContentPath(String language, String context1, String context2) {
        return "content/mobile_app_v1?lang=" + language + "&context=" + context1 + "," + context2;
    }

    public String cashAccountPath(CashAccount account) {
        StringBuilder s = new StringBuilder();
        s.append("accounts/v1.3/cash_accounts/");
        s.append(account.id);
        return s.toString();
    }

    /**
     * Reads the id through the account's cashAccount, so both must be non-null. For id a1, 20
     * rows, the flag set and sequence number 5, the result is
     * accounts/v1.3/cash_accounts/a1/transactions?numberOfRows=20&transactionSequenceNumber=5.
     * With the flag clear, transactionId is ignored and the path ends at numberOfRows=20.
     */
    public String transactionsPath(Mas2Account account, boolean withSequenceNumber, int numRows, Long transactionId) {
        StringBuilder s = new StringBuilder();
        s.append("accounts/v1.3/cash_accounts/");
        CashAccount cashAccount = account.cashAccount;
        s.append(cashAccount.id);
        s.append("/transactions?numberOfRows=");
        s.append(numRows);
        String out = s.toString();
        if (!withSequenceNumber) {
            return out;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(out);
        builder.append("&transactionSequenceNumber=");
        builder.append(transactionId);
        return builder.toString();
    }

    public String reservedAmountsPath(Mas2Account account) {
        // The builder, the cash account id and the /reserved_amounts suffix are passed to
        // AmountFormatter.appendAndBuild to form the path.
        return AmountFormatter.appendAndBuild(new StringBuilder("accounts/v1.3/cash_accounts/"), account.cashAccount.id, "/reserved_amounts");
    }

    /**
     * The transaction's title fills the account segment and its detail fills the transaction
     * segment; for example, title a1 and detail t9 give
     * accounts/v1.3/cash_accounts/a1/transactions/t9.
     */
    public String transactionPath(SebTransaction sebTransaction) {
        StringBuilder s = new StringBuilder();
        s.append("accounts/v1.3/cash_accounts/");
        s.append(sebTransaction.getTitle());
        s.append("/transactions/");
        s.append(sebTransaction.getDetail());
        return s.toString();
    }
    public String cashAccountsPath() {
        return "accounts/v1.3/cash_accounts";
    }

    public String creditTransfersTransfersPath() {
        return "credit_transfers/v1/transfers";
    }

    public String customersMe() {
        return "customers/me";
    }

    public String dismissSurveysPath() {
        return "surveys";
    }

    public String eInvoiceRecipients() {
        return "e_invoice_recipients";
    }

    public String eInvoiceServiceAgreement() {
        return "e_invoice_service_agreement";
    }

    /** A ticket for the provider with the given identity, e.g. tickets?identity=i1&bankgiroNumber=123-4567. */
    public String ticketPath(String id, EinvoiceProvider provider) {
        return "tickets?identity=" + id + "&bankgiroNumber=" + provider.getBankgiroNumber();
    }

    /** Orders of a youth digital ID; the order is made for the session, which the path leaves out. */
    public static String ordersPath(String session, OrderYouthSebIdReqD data) {
        return "ungids/orders";
    }

    /** The orders path with the session as a query parameter, e.g. ungids/orders?session=s1. */
    public String ordersEndpoint(String session, OrderYouthSebIdReqD data) {
        return ordersPath(session, data) + "?session=" + session;
    }

    public String paymentsFilesPath() {
        return "payments/v1/files";
    }

    /**
     * Appends the id after a slash, so f1 gives payments/v1/files/f1. plotDetailsPath does the
     * same under the plot segment, so p1 gives payments/v1/files/plot/p1.
     */
    public String fileDetailsMas2(String id) {
        return paymentsFilesPath() + "/" + id;
    }

    public String paymentsFilesPlotAddPath() {
        return paymentsFilesPath() + "/plot";
    }

    public String plotDetailsPath(String id) {
        return paymentsFilesPlotAddPath() + "/" + id;
    }

    /**
     * Prints the hash code of the shared static instance, not of this object, and passes null to
     * the helper when no shared instance has been made yet.
     */
    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("{ instance: ");
        AccountUrls accountUrlProvider = instance;
        return androidx.activity.result.StringAndViewHelpers.appendAndBuild(s, accountUrlProvider != null ? Integer.valueOf(accountUrlProvider.hashCode()) : null, " }");
    }

    public static AccountUrls instance;

    /** The shared instance, made on first use. */
    public static AccountUrls getInstance() {
        if (instance == null) {
            instance = new AccountUrls();
        }
        return instance;
    }

}
