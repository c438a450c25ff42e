package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Lista01Oattbunt03 request and answer.
 */
public class Lista01Oattbunt03_VODB {
    @Json(name = "PCBW1001") public List<PCBW1001> pcbw1001;
}
