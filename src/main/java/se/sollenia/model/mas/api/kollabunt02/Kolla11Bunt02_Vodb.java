package se.sollenia.model.mas.api.kollabunt02;

import com.squareup.moshi.Json;
import se.sollenia.model.mas.api.PCBW025;

/**
 * The records that a Kolla11Bunt02 answer carries.
 */
public class Kolla11Bunt02_Vodb {
    @Json(name = "PCBW025") public PCBW025 pcbw025;

    public PCBW025 getPcbw025() { return pcbw025; }
}
