package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * What the Aktivera01Session01 answer tells of the new session: the user it belongs to (its
 * holder), and whether BankID must verify the login first ("Y"), with the name and value the
 * verification is started with; and the roles (companies) the user may act for.
 */
public class Aktivera01Session01_SessionInfo {
    @Json(name = "MBIDINFO") public MbidInfo mbidInfo;
    @Json(name = "USER") public User user;
    @Json(name = "COMPANIES") public java.util.List<Company> companies;

    public static class Company {
        @Json(name = "SEB_KUND_NR") public String customerNo;
        @Json(name = "NAME") public String name;
    }

    public static class MbidInfo {
        @Json(name = "FLAG") public String flag;
        @Json(name = "NAME") public String name;
        @Json(name = "VALUE") public String value;
    }

    public static class User {
        @Json(name = "HOLDER") public String holder;
    }
}
