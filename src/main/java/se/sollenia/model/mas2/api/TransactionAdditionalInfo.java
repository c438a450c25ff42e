package se.sollenia.model.mas2.api;

import java.math.BigDecimal;

/**
 * The type-specific part of a cash account transaction's details (additionalInfo): card purchase,
 * Swish, giro payment, transfer and foreign payment fields. The JSON keys are the field names as
 * spelled, which Moshi's reflective class adapter reads; a key that the transaction's type doesn't
 * use is missing and stays null.
 */
public final class TransactionAdditionalInfo {
    public String currency;
    public String purchase_date;
    public String place_of_purchase;
    public BigDecimal exchange_rate;
    public BigDecimal foreign_amount;
    public String foreign_currency;
    public String swish_sender_name;
    public String swish_sender_number;
    public String swish_receiver_name;
    public String swish_receiver_number;
    public String swish_reference;
    public String message;
    public String from_account;
    public String to_account;
    public String to_account_type;
    public String payment_date;
    public String ocr;
    public String payment_message;
    public String payment_note;
    public String category;
    public String bank_name;
    public String transfer_note;
    public BigDecimal credit_amount;
    public String credit_currency;
    public BigDecimal original_amount;
    public String original_currency;
    public BigDecimal debit_amount;
    public String debit_currency;
    public BigDecimal bank_fee;
    public String bank_fee_currency;
    public BigDecimal sek_amount;
    public String sender_line_1;
    public String sender_line_2;
    public String sender_line_3;
    public String sender_line_4;
    public String receiver_line_1;
    public String receiver_line_2;
    public String receiver_line_3;
    public String receiver_line_4;
    public String receiver_bank_line_1;
    public String receiver_bank_line_2;
    public String receiver_bank_line_3;
    public String receiver_bank_line_4;
    public String original_sender;
    public String tax_residency;
    public String bic;
    public String value_date;
    public String debit_value_date;
    public String payment_id;
    public String own_reference;
}
