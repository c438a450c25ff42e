package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Skapa01Overfun_ftg01 answer: the company's own accounts and its saved
 * bankgiro, plusgiro and account recipients.
 */
public class Skapa01Overfun_ftg01_VODB {
    @Json(name = "KONTON") public List<MaterialAccount> records;
    @Json(name = "PCBW183") public List<PCBW183> bgPgRecords;
}
