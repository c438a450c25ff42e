package se.sollenia.accounts.expenses.repository

import kotlinx.coroutines.channels.ProducerScope
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay

// Adapter listener bound to the producer scope of the flow it was registered for.
class UserProfileChangedClient(val channel: ProducerScope<Unit>) : UpcomingTransactionRelay()
