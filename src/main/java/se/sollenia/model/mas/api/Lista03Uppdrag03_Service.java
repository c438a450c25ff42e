package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Lista03Uppdrag03 operation (the foreign payments that wait for attestation), sent as "request" and answered as "d" with its result.
 */
public class Lista03Uppdrag03_Service {
    @Json(name = "Select") public List<Lista03Uppdrag03_SelectType> select;
    @Json(name = "UserCredentials") public UserCredentials userCredentials;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Lista03Uppdrag03_VODB vodb;
}
