package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Lista04Uppdrag03 operation (the company's foreign payments), sent as "request" and answered as "d" with its result.
 */
public class Lista04Uppdrag03_Service {
    @Json(name = "Select") public List<Lista04Uppdrag03_SelectType> select;
    @Json(name = "UserCredentials") public UserCredentials userCredentials;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Lista04Uppdrag03_VODB vodb;
}
