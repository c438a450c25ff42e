package se.sollenia.model.mas2.adapter.tools

/**
 * The ticket that the e-invoice service hands out for connecting a provider.
 */
class EinvoiceTicket
