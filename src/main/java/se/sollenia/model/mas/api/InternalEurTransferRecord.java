package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.math.BigDecimal;

/**
 * A euro transfer between the company's own accounts in its task list: the from and to accounts,
 * the amount, the title and the task's time stamp and user.
 */
public class InternalEurTransferRecord {
    @Json(name = "FROM_ACCOUNT") public String number;
    @Json(name = "TO_ACCOUNT") public String receiver;
    @Json(name = "AMOUNT") public BigDecimal amountValue;
    @Json(name = "TITLE") public String title;
    @Json(name = "TIME_STAMP") public String timestampValue;
    @Json(name = "USER_ID") public String userIdValue;
}
