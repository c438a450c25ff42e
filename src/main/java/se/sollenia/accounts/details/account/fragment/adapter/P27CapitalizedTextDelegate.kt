/*
 * Binds a Header row's title into a plain text layout after upper-casing its first character.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.TextBinding
import delegates.ItemDelegate
import app.ui.click3.DiffItem
import java.util.Locale

/**
 * Delegate for rendering a [P27AccountDetailsAdapter.Item.TransactionListItem.Header]
 */
class P27CapitalizedTextDelegate() : ItemDelegate<androidx.viewbinding.ViewBinding, DiffItem<*>>() {

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): androidx.viewbinding.ViewBinding =
      TextBinding.inflate(inflater, parent)

  override fun itemClass(): Class<out DiffItem<*>> = P27AccountDetailsAdapter.Item.TransactionListItem.Header::class.java

  override fun bind(binding: androidx.viewbinding.ViewBinding, item: DiffItem<*>) {
    // Upper-cases only the first character, using Locale.ROOT so the result does not depend on the
    // device locale. "pending transactions" becomes "Pending transactions", an empty title stays
    // empty, and the rest is left unchanged.
    val capitalizedText = (item as P27AccountDetailsAdapter.Item.TransactionListItem.Header).title
      .let { possibleNull -> if (possibleNull.isNotEmpty()) possibleNull[0].toString().uppercase(Locale.ROOT) + possibleNull.substring(1) else possibleNull }

    (binding as TextBinding).text.text = capitalizedText
  }
}
