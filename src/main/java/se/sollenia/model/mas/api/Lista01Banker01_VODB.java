package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Lista01Banker01 request and answer.
 */
public class Lista01Banker01_VODB {
    @Json(name = "PCBW097") public List<PCBW097> pcbw097;
}
