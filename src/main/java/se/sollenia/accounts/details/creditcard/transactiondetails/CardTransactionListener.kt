/*
 * Declares the fragment's transaction listener as an UpcomingTransactionRelay subclass that adds
 * no members.
 */
package se.sollenia.accounts.details.creditcard.transactiondetails

import se.sollenia.model.mas.adapter.UpcomingTransactionRelay

class CardTransactionListener : UpcomingTransactionRelay()
