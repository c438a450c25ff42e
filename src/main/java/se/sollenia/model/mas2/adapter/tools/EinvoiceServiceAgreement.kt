package se.sollenia.model.mas2.adapter.tools

/**
 * The user's e-invoice service agreement.
 */
class EinvoiceServiceAgreement
