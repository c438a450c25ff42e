package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Hamta11Filinfo01 operation (the content of a payment file), sent as "request"
 * with the file's id and answered as "d" with its result and the file's segments and rows.
 */
public class Hamta11Filinfo01_Service {
    @Json(name = "Select") public List<Hamta11Filinfo01_SelectType> selectList;
    @Json(name = "ResultInfo") public ResultInfo resultInfo;
    @Json(name = "VODB") public Hamta11Filinfo01_Vodb vodb;

    public List<Hamta11Filinfo01_SelectType> getSelectList() { return selectList; }
    public void setSelectList(List<Hamta11Filinfo01_SelectType> selectList) { this.selectList = selectList; }
    public ResultInfo getResultInfo() { return resultInfo; }
    public Hamta11Filinfo01_Vodb getVodb() { return vodb; }
}
