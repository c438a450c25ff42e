/*
 * Shows a credit card invoice as a RecyclerView list made from three kinds of section card: a
 * summation with total and due date, a details section built from an ExtrasItem, and a
 * transactions section. Each Item reports a ViewType constant. getItemViewType hands that constant
 * to onCreateViewHolder, which builds the matching holder. onBindViewHolder then switches on the
 * item's class and casts the holder to the type created for it. ListAdapter diffs each submitted
 * list with ItemDiffCallback, which asks the items themselves. Every transactions holder receives
 * the account and listener given to this adapter.
 */
package app.overview.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil.ItemCallback
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.binding.LoginButtonBinding
import extras.ExtrasItem
import app.util.Formats
import mapping.Callbacks
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter
import androidx.recyclerview.widget.RecyclerView
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.ungdom.R
import app.ui.binding2.CreditCardTransactionsBinding
import viewbinding.DataSourceInterface
import app.viewholder.AccountViewHolder
import androidx.viewbinding.ViewBindings

internal class CreditCardInvoiceAdapter(
  private val account: SebAccount,
  listener: CreditCardDetailsAdapter.Callbacks
) : ListAdapter<CreditCardInvoiceAdapter.Item, ViewHolder>(DIFF_CALLBACK) {

  /** The invoice screen's drill-down callbacks, which the transaction rows report to. */
  private val listener: CreditCardDetailsAdapter.Callbacks = listener

  internal companion object {
    /**
     * One stateless callback shared by all adapter instances and passed to the ListAdapter
     * constructor.
     */
    private val DIFF_CALLBACK: ItemCallback<Item> = ItemDiffCallback()
  }

  /**
   * An item's type must agree with the branch onCreateViewHolder picks for it, or the holder casts
   * in onBindViewHolder throw ClassCastException.
   */
  internal sealed class Item {

    data class SummationItem(
      val totalInvoiceAmount: Double?,
      val dueDate: String?
    ) : Item() {
      override val type: Int
        get() = ViewType.SUMMATION
    }

    data class DetailsSectionItem(
      val extras: ExtrasItem
    ) : Item() {
      override val type: Int
        get() = ViewType.DETAILS_SECTION
    }

    data class TransactionsSectionItem(
      val transactions: List<Any>
    ) : Item() {

      override val type: Int
        get() = ViewType.TRANSACTIONS_SECTION

      override fun isSameItem(item: Item): Boolean {
        return this == item
      }

      /**
       * DiffUtil only asks this after isSameItem found the two items equal, so checking the class
       * is enough.
       */
      override fun hasSameContent(item: Item): Boolean {
        return item is TransactionsSectionItem
      }
    }

    abstract val type: Int
    /**
     * By default, identity and content are both data class equality. A summation with a new due
     * date therefore counts as a different item and is removed and inserted rather than changed in
     * place.
     */
    open fun isSameItem(item: Item): Boolean {
      return this == item
    }

    open fun hasSameContent(item: Item): Boolean {
      return this == item
    }
  }

  /**
   * The values must stay distinct, since onCreateViewHolder switches on them and rejects any other
   * value.
   */
  internal interface ViewType {
    companion object {
      const val SUMMATION = 0
      const val DETAILS_SECTION = 1
      const val TRANSACTIONS_SECTION = 2
    }
  }

  internal class ItemDiffCallback : ItemCallback<Item>() {

    override fun areItemsTheSame(
      oldItem: Item, newItem: Item
    ): Boolean {
      return oldItem.isSameItem(newItem)
    }

    override fun areContentsTheSame(
      oldItem: Item, newItem: Item
    ): Boolean {
      return oldItem.hasSameContent(newItem)
    }
  }

  /**
   * Both holders cast their binding root to CardView, so a layout with another root view throws
   * ClassCastException when the holder is built.
   */
  internal sealed class InvoiceViewHolder(view: CardView) : ViewHolder(view) {

    class SummationViewHolder(val binding: LoginButtonBinding) :
        InvoiceViewHolder(binding.root as CardView) {

    }

    class DetailsSectionViewHolder(val binding: DataSourceInterface) :
        InvoiceViewHolder(binding.root as CardView)

  }

  /**
   * The type comes from the item, which ties each position to the holder kind built for it.
   */
  override fun getItemViewType(position: Int): Int {
    return getItem(position).type
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return when (viewType) {
      ViewType.SUMMATION -> {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
          R.layout.list_item_invoice_summation, parent, false /*attachToRoot*/
        )
        // missingId always names the view being looked up next, so the exception below reports the
        // first absent one. For example, if due_date is found but due_date_title is not, the
        // message names due_date_title.
        var missingId = R.id.due_date
        val dueDate = ViewBindings.findChildViewById(view, R.id.due_date) as TextView?
        if (dueDate != null) {
          missingId = R.id.due_date_title
          val dueDateTitle = ViewBindings.findChildViewById(view, R.id.due_date_title) as TextView?
          if (dueDateTitle != null) {
            missingId = R.id.invoice_total
            val invoiceTotal = ViewBindings.findChildViewById(view, R.id.invoice_total) as TextView?
            if (invoiceTotal != null) {
              missingId = R.id.invoice_total_title
              val invoiceTotalTitle = ViewBindings.findChildViewById(view, R.id.invoice_total_title) as TextView?
              if (invoiceTotalTitle != null) {
                val binding = LoginButtonBinding(
                  view as CardView, dueDate as View, dueDateTitle as View, invoiceTotal, invoiceTotalTitle, 6
                )
                return InvoiceViewHolder.SummationViewHolder(binding)
              }
            }
          }
        }
        // Reached only when a lookup above returned null, because the complete path returns from
        // inside the nested checks.
        throw NullPointerException(
          "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
      }
      ViewType.DETAILS_SECTION -> {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
          R.layout.list_item_invoice_details_section, parent, false /*attachToRoot*/
        )
        // Same pattern as the summation: the list view is checked first, then the title.
        var missingId = R.id.details_list
        val detailsList = ViewBindings.findChildViewById(view, R.id.details_list) as LinearLayout?
        if (detailsList != null) {
          missingId = R.id.title
          val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
          if (title != null) {
            val binding = DataSourceInterface(view as CardView, detailsList, title, 3)
            return InvoiceViewHolder.DetailsSectionViewHolder(binding)
          }
        }
        throw NullPointerException(
          "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
      }
      ViewType.TRANSACTIONS_SECTION -> {
        val inflater = LayoutInflater.from(parent.context)
        // The parent is cast to RecyclerView, so this holder can only be created inside one.
        val binding = CreditCardTransactionsBinding.inflate(inflater, parent as RecyclerView)
        // Unlike the other branches, which return early, this branch's holder is the value of the
        // when expression.
        AccountViewHolder(binding, account, listener)
      }
      else -> {
        throw IllegalArgumentException("Unknown viewType: $viewType")
      }
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = getItem(position)
    when (item) {
      is Item.SummationItem -> {
        holder as InvoiceViewHolder.SummationViewHolder
        val binding = holder.binding
        (binding.invoiceTotal as TextView).text = Formats.instance.formatAmount(item.totalInvoiceAmount?.toBigDecimal())
        Formats.instance
        // A missing due date shows as a dash.
        binding.dueDate.text = item.dueDate ?: "-"
      }
      is Item.DetailsSectionItem -> {
        holder as InvoiceViewHolder.DetailsSectionViewHolder
        val binding = holder.binding
        val layout = binding.detailsList as LinearLayout
        // Holders are recycled, so rows from an earlier bind are removed before this section is
        // filled.
        layout.removeAllViews()
        // extras rows cannot be bound for this section
        throw NullPointerException()
      }
      is Item.TransactionsSectionItem -> {
        holder as AccountViewHolder
        // Only MasCreditCardTransaction entries are kept from the untyped list. Any other entries
        // are dropped before mapping.
        val transactionItems = Callbacks.mapTransactions(item.transactions.filterIsInstance<MasCreditCardTransaction>())
        // The holder owns a nested adapter, and submitting the mapped list lets that adapter diff
        // against the rows it already shows.
        holder.adapter.submitList(transactionItems)
      }
      else -> {
        throw IllegalArgumentException("Unknown item type at position: $position")
      }
    }
  }
}

/** The invoice summation's (type 6) total: the summation's binding keeps it as its label. */
private val LoginButtonBinding.invoiceTotal get() = labelView

/** The invoice summation's (type 6) due date: the summation's binding keeps it as its first view. */
private val LoginButtonBinding.dueDate get() = firstView as TextView
