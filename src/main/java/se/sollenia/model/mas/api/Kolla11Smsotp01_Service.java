package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.ArrayList;
import java.util.List;

/**
 * Service body of the Kolla11Smsotp01 operation (checks the SMS one-time code), sent as "request" and answered as "d" with its result. The select list starts empty, ready for the code.
 */
public class Kolla11Smsotp01_Service {
    @Json(name = "Select") public List<Kolla11Smsotp01_SelectType> selects = new ArrayList<>();
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Smsotp_VODB vodb;
}
