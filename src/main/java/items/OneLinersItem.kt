package items

import app.cards.OneLinerAdapter

/** The overview's one-liners (savings goals reached, KYC, NPS, push setup, unread messages). */
data class OneLinersItem(val oneLiners: List<OneLinerAdapter.OneLinerItem>) : AlertItem
