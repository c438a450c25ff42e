package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.ArrayList;
import java.util.List;

/**
 * The records of the AndraEgfaktura01 request and answer.
 */
public class AndraEgfaktura01_VODB {
    @Json(name = "PCBW203") public List<PCBW203> invoices = new ArrayList<>();
}
