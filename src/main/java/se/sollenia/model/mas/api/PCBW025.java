package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * The backend's PCBW025 record: the signing task that a checked bunt waits on.
 */
public class PCBW025 {
    @Json(name = "UPPDRAG_ID") public String taskId;

    public String getTaskId() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
}
