package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Uppdatera01Overfor02 operation, sent as "request" and answered as "d" with its result.
 */
public class Uppdatera01Overfor02_Service {
    @Json(name = "Select") public List<Uppdatera01Overfor02_SelectType> selects;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Uppdatera01Overfor02_VODB vodb;
}
