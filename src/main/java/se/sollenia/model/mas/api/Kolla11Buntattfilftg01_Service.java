package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Kolla11Buntattfilftg01 operation (checks payment files before they are attested), sent as "request" with its selections and
 * answered as "d" with its result and what signing needs.
 */
public class Kolla11Buntattfilftg01_Service {
    @Json(name = "Select") public List<Kolla11Buntattfilftg01_SelectType> selects;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Kolla11Buntattfilftg01_Vodb vodb;

    public List<Kolla11Buntattfilftg01_SelectType> getSelects() { return selects; }
    public void setSelects(List<Kolla11Buntattfilftg01_SelectType> selects) { this.selects = selects; }
    public ResultInfo getResultInfo() { return resultInfo; }
    public Kolla11Buntattfilftg01_Vodb getVodb() { return vodb; }
}
