package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Lista11Egfaktura01 request and answer.
 */
public class Lista11Egfaktura01_VODB {
    @Json(name = "PCBW203") public List<PCBW203> invoices;
}
