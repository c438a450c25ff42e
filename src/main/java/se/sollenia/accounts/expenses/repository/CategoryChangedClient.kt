package se.sollenia.accounts.expenses.repository

import event.CategoryChange
import kotlinx.coroutines.channels.ProducerScope
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay

// Adapter listener bound to the producer scope of the flow it was registered for.
class CategoryChangedClient(val channel: ProducerScope<CategoryChange>) : UpcomingTransactionRelay()
