package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * Service body of the Prolong11Session01 operation (keeps a MAS session alive), sent as "request".
 */
public class Prolong11Session01_Service {
    @Json(name = "Select") public List<Prolong11Session01_SelectType> selectList;

    public List<Prolong11Session01_SelectType> getSelectList() { return selectList; }
    public void setSelectList(List<Prolong11Session01_SelectType> selectList) { this.selectList = selectList; }
}
