package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The files that a Utfor11Buntattisofilftg01 answer lists as handled.
 */
public class Utfor11Buntattisofilftg01_Vodb {
    @Json(name = "PCBW3023") public List<PCBW3023> items;

    public List<PCBW3023> getItems() { return items; }
}
