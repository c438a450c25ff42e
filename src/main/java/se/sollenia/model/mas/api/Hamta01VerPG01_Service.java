package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Hamta01VerPG01 operation, sent as "request" and answered as "d" with its result.
 */
public class Hamta01VerPG01_Service {
    @Json(name = "Select") public List<Hamta01VerPG01_SelectType> selects;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Hamta01VerPG01_VODB vodb;
}
