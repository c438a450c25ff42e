package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * A company euro payment as Hamta01Europabetikf01 answers it: the accounts, the currency, the
 * amount as text, the payment date (yyyy-MM-dd) and the message.
 */
public class EuropeanPaymentRecord {
    @Json(name = "FROM_ACCOUNT") public String fromAccount;
    @Json(name = "TO_ACCOUNT") public String toAccount;
    @Json(name = "CURRENCY") public String currency;
    @Json(name = "AMOUNT") public String amountText;
    @Json(name = "PAYMENT_DATE") public String paymentDate;
    @Json(name = "MESSAGE") public String message;
}
