package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Hamta01Forv_konto01 operation (the preferred account to pay or transfer from), sent as "request" and answered as "d" with its result.
 */
public class Hamta01Forv_konto01_Service {
    @Json(name = "Select") public List<Hamta01Forv_konto01_SelectType> selects;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Hamta01Forv_konto01_VODB vodb;
}
