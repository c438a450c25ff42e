/*
 * Holds one company transfer as public fields that Moshi fills and writes by their @Json names.
 * The class has no accessors, so callers read and set the fields directly.
 */
package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.math.BigDecimal;

/**
 * The transfer record of a company customer (PCBW1221) that Kolla_ny01Overfor02 checks and Uppdatera01Overfor02 updates.
 */
public class PCBW1221 {
    @Json(name = "SEB_CUSTOMER_NO") public String sebCustomerNo;
    @Json(name = "FROM_ACCOUNT") public String fromAccount;
    @Json(name = "RECIPIENT_BANK") public String recipientBank;
    @Json(name = "RECIPIENT_ACCOUNT") public String recipientAccount;
    /**
     * A BigDecimal keeps the amount's decimal digits exact, where a double could round them.
     */
    @Json(name = "AMOUNT") public BigDecimal amount;
    @Json(name = "TRANSFER_DATE") public String transferDate;
    @Json(name = "MESSAGE") public String message;
    @Json(name = "OWN_NOTE") public String ownNote;
    @Json(name = "STANDING_ORDER") public String standingOrder;
    @Json(name = "STATUS_CODE") public String statusCode;
    @Json(name = "VERIFICATION_ID") public String verificationId;
    @Json(name = "ERROR_TEXT") public String errorText;
}
