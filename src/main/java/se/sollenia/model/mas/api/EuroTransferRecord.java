package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.math.BigDecimal;

/**
 * A euro transfer as Hamta01Euroverfor01 answers it: the accounts, the recipient's name, the
 * currency, the amount and the payment date (yyyy-MM-dd).
 */
public class EuroTransferRecord {
    @Json(name = "FROM_ACCOUNT") public String fromAccount;
    @Json(name = "TO_ACCOUNT") public String toAccount;
    @Json(name = "RECIPIENT_NAME") public String recipientName;
    @Json(name = "CURRENCY") public String currency;
    @Json(name = "AMOUNT") public BigDecimal amount;
    @Json(name = "PAYMENT_DATE") public String paymentDate;
}
