package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Hamta01Betalunderlag01 operation, sent as "request" and answered as "d" with its result.
 */
public class Hamta01Betalunderlag01_Service {
    @Json(name = "Select") public List<Hamta01Betalunderlag01_SelectType> selects;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Hamta01Betalunderlag01_VODB vodb;
}
