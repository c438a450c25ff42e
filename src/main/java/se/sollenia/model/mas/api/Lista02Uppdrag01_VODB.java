package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Lista02Uppdrag01 answer (the payments a registrar's user attests): the domestic
 * payments and the salary payments waiting for attest.
 */
public class Lista02Uppdrag01_VODB {
    @Json(name = "BETALNINGAR") public List<UppdragRecord> primaryTasks;
    @Json(name = "LONEBETALNINGAR") public List<UppdragRecord> secondaryTasks;
}
