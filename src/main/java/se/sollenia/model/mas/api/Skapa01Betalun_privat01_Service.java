package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Skapa01Betalun_privat01 operation, sent as "request" and answered as "d" with its result.
 */
public class Skapa01Betalun_privat01_Service {
    @Json(name = "Select") public List<Skapa01Betalun_privat01_SelectType> selects;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Skapa01Betalun_privat01_VODB vodb;
}
