package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Lista11Oattbunt02 request and answer.
 */
public class Lista11Oattbunt02_VODB {
    @Json(name = "PCBW3022") public List<PCBW3022> pcbw3022;
    @Json(name = "PCBW3023") public List<PCBW3023> pcbw3023;
}
