package se.sollenia.accounts.payments.details.tosend.privat

/** The to-send list's row actions, as the fragment names them. */
typealias TaskClickListener = PrivateSendActionListener
