package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Aktivera01Roll01 operation (activates the role of a company), answered as "d" with its result.
 */
public class Aktivera01Roll01_Service {
    @Json(name = "ResultInfo") public ResultInfo result;
}
