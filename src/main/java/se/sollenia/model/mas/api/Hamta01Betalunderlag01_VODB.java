package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Hamta01Betalunderlag01 answer: whether the company may pay to bankgiro and
 * plusgiro numbers and to other banks' accounts ("1" yes), and its saved bankgiro, plusgiro and
 * account recipients.
 */
public class Hamta01Betalunderlag01_VODB {
    @Json(name = "GIRO_PAYMENTS") public String giroPayments;
    @Json(name = "ACCOUNT_PAYMENTS") public String accountPayments;
    @Json(name = "PCBW183") public List<PCBW183> bgPgRecords;
}
