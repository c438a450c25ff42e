package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Lista01Uppdrag02 operation (the company's domestic tasks), sent as "request" and answered as "d" with its result.
 */
public class Lista01Uppdrag02_Service {
    @Json(name = "Select") public List<Lista01Uppdrag02_SelectType> select;
    @Json(name = "UserCredentials") public UserCredentials userCredentials;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Lista01Uppdrag02_VODB vodb;
}
