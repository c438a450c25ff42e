package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Aktivera01Roll01 operation (activates the role of a company), sent as "request" with the
 * company's select and answered as "d" with its result.
 */
public class Aktivera01Roll01_Service {
    @Json(name = "Select") public List<Aktivera01Roll01_SelectType> selects;
    @Json(name = "ResultInfo") public ResultInfo result;
    @Json(name = "VODB") public Aktivera01Roll01_VODB vodb;
}
