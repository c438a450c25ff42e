package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.math.BigDecimal;

/**
 * A company payment as Hamta01Normalbetikf01 answers it: the sender's account, the recipient's
 * name and account, the amount, the message, the reference and the payment date (yyyy-MM-dd).
 */
public class NormalPaymentRecord {
    @Json(name = "SENDER_ACCOUNT") public String senderAccount;
    @Json(name = "RECIPIENT_NAME") public String recipientName;
    @Json(name = "RECIPIENT_ACCOUNT") public String recipientAccount;
    @Json(name = "AMOUNT") public BigDecimal amount;
    @Json(name = "MESSAGE") public String message;
    @Json(name = "REFERENCE") public String reference;
    @Json(name = "PAYMENT_DATE") public String paymentDate;
}
