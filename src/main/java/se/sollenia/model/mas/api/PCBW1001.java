package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The backend's PCBW1001 record: a registrar whose payments wait for attestation, with the attest
 * rights of the signed-in user ("Y" when held) and whether the registration covers foreign
 * payments.
 */
public class PCBW1001 {
    @Json(name = "REGISTRATORID") public String registrarId;
    @Json(name = "USER_ID") public String userId;
    @Json(name = "INR_ATTEST_FL") public String domesticAttest;
    @Json(name = "LON_ATTEST_FL") public String salaryAttest;
    @Json(name = "UTL_ATTEST_FL") public String foreignAttest;
    @Json(name = "UTL_FL") public String foreignFlag;

    public String getRegistrarId() { return registrarId; }
    public String getUserId() { return userId; }
    public String getDomesticAttest() { return domesticAttest; }
    public String getSalaryAttest() { return salaryAttest; }
    public String getForeignAttest() { return foreignAttest; }
    public String getForeignFlag() { return foreignFlag; }
}
