package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.math.BigDecimal;

/**
 * A Plusgiro account as Hamta01Postgirokonto02 answers it: the holder's name (which may carry
 * padding), the account number and the amount.
 */
public class PostgiroAccountRecord {
    @Json(name = "NAME") public String name = "";
    @Json(name = "ACCOUNT_NUMBER") public String accountNumber;
    @Json(name = "AMOUNT") public BigDecimal amount;
}
