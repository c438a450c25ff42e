package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Hamta01Betalunderlag01 answer: the company's saved bankgiro, plusgiro and
 * account recipients.
 */
public class Hamta01Betalunderlag01_VODB {
    @Json(name = "PCBW183") public List<PCBW183> bgPgRecords;
}
