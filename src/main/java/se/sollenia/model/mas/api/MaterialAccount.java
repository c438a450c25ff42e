package se.sollenia.model.mas.api;

import com.squareup.moshi.Json;

/**
 * An own account of the customer that the payment and transfer materials list: its number, name
 * or alias, the service it belongs to, and whether payments and transfers may start from it or go
 * to it ("1" yes). Type 54 is a special account.
 */
public class MaterialAccount {
    @Json(name = "ACCOUNT_NUMBER") public String accountNumber;
    @Json(name = "ACCOUNT_NAME") public String accountName;
    @Json(name = "ALIAS") public String alias;
    @Json(name = "APPLICATION_REF") public String applicationRef;
    @Json(name = "PROVIDER_ADDRESS") public String providerAddress;
    @Json(name = "ACCOUNT_TYPE") public Long accountType;
    @Json(name = "PAYMENT_FROM") public String paymentFromFlag;
    @Json(name = "TRANSFER_FROM") public String transferFromFlag;
    @Json(name = "TRANSFER_TO") public String transferToFlag;
}
