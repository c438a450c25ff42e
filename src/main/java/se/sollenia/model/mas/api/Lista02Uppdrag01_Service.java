package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Lista02Uppdrag01 operation, sent as "request" and answered as "d" with its result.
 */
public class Lista02Uppdrag01_Service {
    @Json(name = "Select") public List<Lista02Uppdrag01_SelectType> select;
    @Json(name = "UserCredentials") public UserCredentials userCredentials;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Lista02Uppdrag01_VODB vodb;
}
