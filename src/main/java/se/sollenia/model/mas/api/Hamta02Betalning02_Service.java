package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Hamta02Betalning02 operation, sent as "request" and answered as "d" with its result.
 */
public class Hamta02Betalning02_Service {
    @Json(name = "Select") public List<Hamta02Betalning02_SelectType> urval;
    @Json(name = "ServiceInfo") public ServiceInfo serviceInfo;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Hamta02Betalning02_VODB vodb;
}
