package se.sollenia.model.mas.adapter.task;

import com.squareup.moshi.Json;

import java.math.BigDecimal;
import java.util.List;

/**
 * The details of an ISO 20022 payment file: its name, who registered it, one sum per currency and
 * the total, and its payment instructions (one per from-account, each with the credit parts it
 * pays).
 */
public class MasIsoFileDetails {
    @Json(name = "file_id") public String fileId;
    @Json(name = "file_name") public String fileName;
    @Json(name = "registered_by") public String registeredBy;
    @Json(name = "currency_amounts") public List<CurrencyAmount> currencyAmounts;
    @Json(name = "total_amount") public BigDecimal totalAmount;
    @Json(name = "payment_instructions") public List<PaymentInstruction> paymentInstructions;

    public String getFileId() { return fileId; }
    public String getFileName() { return fileName; }
    public String getRegisteredBy() { return registeredBy; }
    public List<CurrencyAmount> getCurrencyAmounts() { return currencyAmounts; }
    public BigDecimal getTotalAmount() { return totalAmount; }
    public List<PaymentInstruction> getPaymentInstructions() { return paymentInstructions; }

    /** The sum of the file's payments in one currency. */
    public static class CurrencyAmount {
        @Json(name = "currency_code") public String currencyCode;
        @Json(name = "amount") public BigDecimal amount;

        public String getCurrencyCode() { return currencyCode; }
        public BigDecimal getAmount() { return amount; }
    }

    /** The payments taken from one account. */
    public static class PaymentInstruction {
        @Json(name = "from_account") public String fromAccount;
        @Json(name = "credit_parts") public List<CreditPart> creditParts;

        public String getFromAccount() { return fromAccount; }
        public List<CreditPart> getCreditParts() { return creditParts; }
    }

    /** One payment of an instruction: the account it goes to, its amount and currency. */
    public static class CreditPart implements java.io.Serializable {
        @Json(name = "to_account") public String toAccount;
        @Json(name = "amount") public BigDecimal amount;
        @Json(name = "currency_code") public String currencyCode;

        public String getToAccount() { return toAccount; }
        public BigDecimal getAmount() { return amount; }
        public String getCurrencyCode() { return currencyCode; }
    }
}
