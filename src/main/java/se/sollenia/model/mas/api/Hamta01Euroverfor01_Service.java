package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Hamta01Euroverfor01 operation, sent as "request" and answered as "d" with its result.
 */
public class Hamta01Euroverfor01_Service {
    @Json(name = "Select") public List<Hamta01Euroverfor01_SelectType> urval;
    @Json(name = "ServiceInfo") public ServiceInfo serviceInfo;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Hamta01Euroverfor01_VODB vodb;
}
