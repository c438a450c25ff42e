package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Uppdatera01Bunt03 operation (updates a task of the bunt), sent as "request" and answered as "d" with its result.
 */
public class Uppdatera01Bunt03_Service {
    @Json(name = "Select") public List<Uppdatera01Bunt03_SelectType> selects;
    @Json(name = "UserCredentials") public UserCredentials credentials;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
}
