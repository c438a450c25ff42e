package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Lista11Egfaktura01 operation, sent as "request" and answered as "d" with its result.
 */
public class Lista11Egfaktura01_Service {
    @Json(name = "Select") public List<Lista11Egfaktura01_SelectType> select;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Lista11Egfaktura01_VODB vodb;
}
