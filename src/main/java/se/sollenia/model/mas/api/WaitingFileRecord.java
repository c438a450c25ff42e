package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;
import java.math.BigDecimal;

/**
 * A payment file waiting for attest as Lista11Filervantarpaattestftg01 answers it: its id, name,
 * creation date, agreement and customer, description, type code (1 contractor payments, 2 foreign
 * payments, 3 salaries, 4 e-invoices, 5 direct debits), total, payment count and batch.
 */
public class WaitingFileRecord {
    @Json(name = "FILE_ID") public String fileId;
    @Json(name = "FILE_NAME") public String fileName;
    @Json(name = "CREATED_DATE") public String createdDate;
    @Json(name = "AGREEMENT_NUMBER") public String agreementNumber;
    @Json(name = "CUSTOMER_NUMBER") public String customerNumber;
    @Json(name = "DESCRIPTION") public String description;
    @Json(name = "FILE_TYPE_CODE") public long fileTypeCode;
    @Json(name = "TOTAL_AMOUNT") public BigDecimal totalAmount;
    @Json(name = "PAYMENT_COUNT") public Long paymentCount;
    @Json(name = "BATCH_ID") public String batchId;
}
