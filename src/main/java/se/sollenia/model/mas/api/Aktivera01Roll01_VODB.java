package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * The records of the Aktivera01Roll01 answer: the user acting for the company and the company's accounts.
 */
public class Aktivera01Roll01_VODB {
    @Json(name = "USER") public User user;
    @Json(name = "CBEW502") public List<CBEW502> items;

    public static class User {
        @Json(name = "CUSTOMER_NAME") public String customerName;
    }
}
