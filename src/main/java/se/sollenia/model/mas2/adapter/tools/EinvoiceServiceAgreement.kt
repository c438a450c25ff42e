package se.sollenia.model.mas2.adapter.tools

/**
 * The user's e-invoice service agreement: the agreements it holds, read by name ("agreements") as
 * the answer's adapter reads this class; their form as plain texts is a guess.
 */
class EinvoiceServiceAgreement(@JvmField val agreements: List<String> = emptyList())
