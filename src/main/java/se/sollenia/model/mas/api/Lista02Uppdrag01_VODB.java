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
    // The lists' info and totals as the backend's text; these JSON names are a guess.
    @Json(name = "BETALNINGAR_INFO") public String primaryInfo;
    @Json(name = "BETALNINGAR_SUMMA") public String primaryTotals;
    @Json(name = "LONEBETALNINGAR_INFO") public String secondaryInfo;
}
