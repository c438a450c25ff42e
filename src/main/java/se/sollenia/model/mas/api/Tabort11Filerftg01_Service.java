package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Tabort11Filerftg01 operation (deletes payment files), sent as "request" with the ids of
 * the files and the list they are shown in, and answered as "d" with its result.
 */
public class Tabort11Filerftg01_Service {
    @Json(name = "Select") public List<Tabort11Filerftg01_SelectType> selectList;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Tabort11Filerftg01_Vodb vodb;

    public List<Tabort11Filerftg01_SelectType> getSelectList() { return selectList; }
    public void setSelectList(List<Tabort11Filerftg01_SelectType> selectList) { this.selectList = selectList; }
    public ResultInfo getResultInfo() { return resultInfo; }
}
