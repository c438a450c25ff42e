package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.math.BigDecimal;

/**
 * The payment record of a company customer (PCBW1211) that Kolla_ny01Betalning02 checks and Uppdatera01Betalning02 updates.
 */
public class PCBW1211 {
    @Json(name = "SEB_CUSTOMER_NO") public String sebCustomerNo;
    @Json(name = "FROM_ACCOUNT") public String fromAccount;
    @Json(name = "RECIPIENT_TYPE") public String recipientType;
    @Json(name = "RECIPIENT_ACCOUNT") public String recipientAccount;
    @Json(name = "AMOUNT") public BigDecimal amount;
    @Json(name = "PAYMENT_DATE") public String paymentDate;
    @Json(name = "REFERENCE") public String reference;
    @Json(name = "MESSAGE_LINE1") public String messageLine1;
    @Json(name = "MESSAGE_LINE2") public String messageLine2;
    @Json(name = "MESSAGE_LINE3") public String messageLine3;
    @Json(name = "MESSAGE_LINE4") public String messageLine4;
    @Json(name = "OWN_NOTE") public String ownNote;
    @Json(name = "STATUS_CODE") public String statusCode;
    @Json(name = "VERIFICATION_ID") public String verificationId;
    @Json(name = "ERROR_TEXT") public String errorText;

    /** Under the payment form's name: the status code, which tells what of an attestable payment may still change. */
    public String getA() { return statusCode; }

    /** Under the payment form's name: the OCR reference; while one is given, no message is. */
    public String getE() { return reference; }
}
