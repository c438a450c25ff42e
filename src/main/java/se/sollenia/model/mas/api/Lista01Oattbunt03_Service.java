package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Lista01Oattbunt03 operation, sent as "request" and answered as "d" with its result.
 */
public class Lista01Oattbunt03_Service {
    @Json(name = "Select") public List<Lista01Oattbunt03_SelectType> select;
    @Json(name = "UserCredentials") public UserCredentials credentials;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Lista01Oattbunt03_VODB vodb;
}
