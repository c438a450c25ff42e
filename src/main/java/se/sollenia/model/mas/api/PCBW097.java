package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The backend's PCBW097 record: one bank of the bank list, with the pattern its account numbers
 * follow, its clearing number and name, and the autogiro id of a pending transaction.
 */
public class PCBW097 {
    @Json(name = "MALL_POS") public Long templatePosition;
    @Json(name = "NR") public String number;
    @Json(name = "CLEARING_NR") public String clearingNo;
    @Json(name = "NAMN") public String name;
    @Json(name = "AUTOGIRO_ID") public String pendingTransactionAutogiroId;

    public Long getTemplatePosition() { return templatePosition; }
    public String getNumber() { return number; }
    public String getClearingNo() { return clearingNo; }
    public String getName() { return name; }
    public String getPendingTransactionAutogiroId() { return pendingTransactionAutogiroId; }
}
