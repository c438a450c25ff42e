package se.sollenia.model.mas.adapter.model

/**
 * The links of a loan's extra payment.
 */
class ExtraPaymentLinks
