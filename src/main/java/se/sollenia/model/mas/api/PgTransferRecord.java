package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.math.BigDecimal;

/**
 * A transfer to a Plusgiro number in a company task list: the receiving account, the amount, the
 * Plusgiro number (its last digit the check digit) and the task's time stamp and user.
 */
public class PgTransferRecord {
    @Json(name = "RECEIVER_NUMBER") public String receiverNumber;
    @Json(name = "AMOUNT") public BigDecimal amount;
    @Json(name = "PG_NUMBER") public String pgNumber;
    @Json(name = "TIME_STAMP") public String timestamp;
    @Json(name = "USER_ID") public String userId;
}
