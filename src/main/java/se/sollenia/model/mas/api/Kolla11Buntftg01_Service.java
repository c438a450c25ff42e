package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Kolla11Buntftg01 operation (checks the company bunt before it is signed or attested), sent as "request" with its selections and
 * answered as "d" with its result and what signing needs.
 */
public class Kolla11Buntftg01_Service {
    @Json(name = "Select") public List<Kolla11Buntftg01_SelectType> selects;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Kolla11Buntftg01_Vodb vodb;

    public List<Kolla11Buntftg01_SelectType> getSelects() { return selects; }
    public void setSelects(List<Kolla11Buntftg01_SelectType> selects) { this.selects = selects; }
    public ResultInfo getResultInfo() { return resultInfo; }
    public Kolla11Buntftg01_Vodb getVodb() { return vodb; }
}
