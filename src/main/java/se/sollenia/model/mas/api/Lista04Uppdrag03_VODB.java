package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/** The records of the Lista04Uppdrag03 answer: the company's foreign and SEPA payments. */
public class Lista04Uppdrag03_VODB {
    @Json(name = "PCBW1291") public List<PCBW1291> payments;
    @Json(name = "PCBW1292") public List<PCBW1292> transfers;
    @Json(name = "FLAGGOR") public UppdragFlags flags;
}
