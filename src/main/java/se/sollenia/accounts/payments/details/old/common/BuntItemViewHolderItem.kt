package se.sollenia.accounts.payments.details.old.common

import app.lorvevia.list.BuntItemViewHolder2
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem

/** A row's item as the list's delete and click callbacks read it: only item rows call them. */
internal val BuntItemViewHolder2.item: BuntListItem.Item get() = buntItem as BuntListItem.Item
