package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Lista01Uppdrag01 operation (lists the private bunt's tasks), sent as "request"
 * with its selections and answered as "d" with its result and the tasks.
 */
public class Lista01Uppdrag01_Service {
    @Json(name = "Select") public List<Lista01Uppdrag01_SelectType> select;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Lista01Uppdrag01_Vodb vodb;

    public List<Lista01Uppdrag01_SelectType> getSelect() { return select; }
    public void setSelect(List<Lista01Uppdrag01_SelectType> select) { this.select = select; }
    public ResultInfo getResultInfo() { return resultInfo; }
    public Lista01Uppdrag01_Vodb getVodb() { return vodb; }
}
