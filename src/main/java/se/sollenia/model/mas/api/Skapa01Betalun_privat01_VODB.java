package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Skapa01Betalun_privat01 answer: the customer's own accounts and saved recipients.
 */
public class Skapa01Betalun_privat01_VODB {
    @Json(name = "KONTON") public List<MaterialAccount> records;
    @Json(name = "PCBW189") public List<PCBW189> recipients;
}
