package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * A euro payment as Hamta01Eurobetalning01 answers it: the accounts, the currency, the amount as
 * text, the payment date (yyyy-MM-dd) and up to four message lines.
 */
public class EuroPaymentRecord {
    @Json(name = "FROM_ACCOUNT") public String fromAccount;
    @Json(name = "TO_ACCOUNT") public String toAccount;
    @Json(name = "CURRENCY") public String currency;
    @Json(name = "AMOUNT") public String amountText;
    @Json(name = "PAYMENT_DATE") public String paymentDate;
    @Json(name = "MESSAGE_LINE1") public String messageLine1;
    @Json(name = "MESSAGE_LINE2") public String messageLine2;
    @Json(name = "MESSAGE_LINE3") public String messageLine3;
    @Json(name = "MESSAGE_LINE4") public String messageLine4;
}
