package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Lista01Uppdrag02 answer: the company bunt's payments, transfers and own
 * transfers, and its euro payments (from SEK and from EUR accounts) and euro transfers.
 */
public class Lista01Uppdrag02_VODB {
    @Json(name = "BETALNINGAR") public List<UppdragRecord> payments;
    @Json(name = "OVERFORINGAR") public List<UppdragRecord> transfers;
    @Json(name = "EGNA_OVERFORINGAR") public List<UppdragRecord> internal;
    @Json(name = "PCBW1245") public List<PCBW1245> eurFromSek;
    @Json(name = "PCBW1246") public List<PCBW1246> eurFromEur;
    @Json(name = "PCBW1247") public List<PCBW1247> eurTransfers;
}
