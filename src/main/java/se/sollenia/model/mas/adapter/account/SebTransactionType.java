/*
 * Lists transaction kinds, starting with unknown and ending with other; payment and transfer each
 * appear as several distinct constants rather than as one constant with a flag.
 */
package se.sollenia.model.mas.adapter.account;

public enum SebTransactionType {
    unknown,
    payment,
    transfer,
    avi,
    aviCurrency,
    currencyExchange,
    inboundForeignPayment,
    outboundForeignPayment,
    sebTransfer,
    externTransfer,
    sebStandingTransfer,
    externStandingTransfer,
    cardTransaction,
    exchangeInformation,
    swish,
    bgcInfo,
    mortage,
    future,
    externalTransaction,
    externalReservedTransaction,
    other;

    private SebTransactionType() {
    }
}
