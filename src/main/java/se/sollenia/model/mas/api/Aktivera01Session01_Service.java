package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Aktivera01Session01 operation, sent as "request" and answered as "d" with its result.
 */
public class Aktivera01Session01_Service {
    @Json(name = "Select") public List<Aktivera01Session01_SelectType> selects;
    @Json(name = "UserCredentials") public UserCredentials credentials;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Aktivera01Session01_VODB vodb;
    @Json(name = "SESSIONINFO") public Aktivera01Session01_SessionInfo sessionInfo;
}
