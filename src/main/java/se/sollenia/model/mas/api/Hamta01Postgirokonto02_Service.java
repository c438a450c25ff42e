package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Hamta01Postgirokonto02 operation, sent as "request" and answered as "d" with its result.
 */
public class Hamta01Postgirokonto02_Service {
    @Json(name = "Select") public List<Hamta01Postgirokonto02_SelectType> urval;
    @Json(name = "ServiceInfo") public ServiceInfo serviceInfo;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Hamta01Postgirokonto02_VODB vodb;
}
