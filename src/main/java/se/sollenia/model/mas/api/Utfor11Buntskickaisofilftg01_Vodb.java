package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The files that a Utfor11Buntskickaisofilftg01 answer lists as handled.
 */
public class Utfor11Buntskickaisofilftg01_Vodb {
    @Json(name = "PCBW3024") public List<PCBW3024> items;

    public List<PCBW3024> getItems() { return items; }
}
