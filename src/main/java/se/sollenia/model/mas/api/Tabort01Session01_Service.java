package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * Service body of the Tabort01Session01 operation (ends a MAS session), sent as "request".
 */
public class Tabort01Session01_Service {
    @Json(name = "ServiceName") public String serviceName;

    public String getServiceName() { return serviceName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }
}
