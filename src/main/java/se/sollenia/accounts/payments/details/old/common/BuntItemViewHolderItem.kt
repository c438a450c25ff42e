package se.sollenia.accounts.payments.details.old.common

import app.lorvevia.list.BuntListItemViewHolder
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem

/** A row's item as the list's delete and click callbacks read it: only item rows call them. */
internal val BuntListItemViewHolder.item: BuntListItem.Item get() = buntItem as BuntListItem.Item
