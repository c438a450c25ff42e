package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records that a bunt's task list carries: its payments, its transfers to other accounts and
 * its transfers between the customer's own accounts.
 */
public class Lista01Uppdrag01_Vodb {
    @Json(name = "BETALNINGAR") public List<UppdragRecord> payments;
    @Json(name = "OVERFORINGAR") public List<UppdragRecord> transfers;
    @Json(name = "EGNA_OVERFORINGAR") public List<UppdragRecord> internal;

    public List<UppdragRecord> getPayments() { return payments; }
    public List<UppdragRecord> getTransfers() { return transfers; }
    public List<UppdragRecord> getInternal() { return internal; }
}
