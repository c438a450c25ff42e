package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Lista01Uppdrag02 answer: the company bunt's payments, transfers and own
 * transfers, its euro payments (from SEK and from EUR accounts) and euro transfers, its Plusgiro
 * transfers and own euro transfers, and the flags that tell which groups need attest.
 */
public class Lista01Uppdrag02_VODB {
    @Json(name = "BETALNINGAR") public List<UppdragRecord> payments;
    @Json(name = "OVERFORINGAR") public List<UppdragRecord> transfers;
    @Json(name = "EGNA_OVERFORINGAR") public List<UppdragRecord> internal;
    @Json(name = "PCBW1245") public List<PCBW1245> eurFromSek;
    @Json(name = "PCBW1246") public List<PCBW1246> eurFromEur;
    @Json(name = "PCBW1247") public List<PCBW1247> eurTransfers;
    @Json(name = "PG_OVERFORINGAR") public List<PgTransferRecord> pgList;
    @Json(name = "EGNA_EUROOVERFORINGAR") public List<InternalEurTransferRecord> internalList;
    @Json(name = "FLAGGOR") public UppdragFlags flags;
}
