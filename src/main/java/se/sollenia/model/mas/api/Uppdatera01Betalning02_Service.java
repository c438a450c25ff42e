package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Uppdatera01Betalning02 operation, sent as "request" and answered as "d" with its result.
 */
public class Uppdatera01Betalning02_Service {
    @Json(name = "Select") public List<Uppdatera01Betalning02_SelectType> selects;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Uppdatera01Betalning02_VODB vodb;
}
