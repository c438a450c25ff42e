package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Uppdatera02Bunt03 operation (updates an attested task), sent as "request" and answered as "d" with its result.
 */
public class Uppdatera02Bunt03_Service {
    @Json(name = "Select") public List<Uppdatera02Bunt03_SelectType> select;
    @Json(name = "UserCredentials") public UserCredentials credentials;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
}
