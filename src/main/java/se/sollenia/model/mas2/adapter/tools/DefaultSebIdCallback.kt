/*
 * Plain UpcomingTransactionRelay subclass that adds and overrides nothing.
 */
package se.sollenia.model.mas2.adapter.tools

import se.sollenia.model.mas.adapter.UpcomingTransactionRelay

class DefaultSebIdCallback : UpcomingTransactionRelay()
