/*
 * Turns a list of BuntListItem values into RecyclerView rows. Each item's view type is the ordinal
 * of its ViewType enum, and onCreateViewHolder maps that number back to a holder built on a
 * binding for that type. onBindViewHolder then passes the item at that position to the holder's
 * own bind. Only the Task holder receives the listener passed to the constructor.
 */
package app.ui.widgets

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.lorvevia.list.BuntHeaderViewHolder
import app.lorvevia.list.BuntItemViewHolder
import app.lorvevia.list.BuntListItemViewHolder
import app.lorvevia.list.BuntLabelViewHolder
import app.lorvevia.list.BuntSummaryViewHolder
import app.ui.binding.PaymentsHeaderBinding
import app.ui.binding.PaymentsSummaryHeaderBinding
import app.ui.click3.DiffListAdapter
import app.ui.binding2.IskTaxWarningBinding
import app.ui.binding2.PaymentsIsoFileSummaryBinding
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.accounts.payments.details.old.common.viewholder.PaymentsIsoFileSummaryViewHolder
import se.sollenia.ungdom.R
import app.ui.binding4.AccountItemBinding

class BuntListAdapter(context: Context, val listener: BuntItemListener) :
		DiffListAdapter<BuntListItem>(context) {

	/**
	 * The ordinal keeps view types in 0..n-1, which onCreateViewHolder uses as an index into
	 * values(), so both methods depend on the same enum order.
	 */
	override fun getItemViewType(position: Int): Int {
		return (getItem(position) as BuntListItem).viewType.ordinal
	}

	/**
	 * Every holder made by onCreateViewHolder must be a BuntListItemViewHolder, or this cast throws.
	 */
	override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder) {
		(holder as BuntListItemViewHolder).bind(items[position])
	}

	override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
		// A viewType that getItemViewType did not produce, such as -1, throws
		// ArrayIndexOutOfBoundsException here.
		val type = BuntListItem.ViewType.values()[viewType]
		return when (type) {

			// Summary, Header and IsoFileSummary use their binding's inflate(inflater, parent).
			// Info and Task instead inflate the layout and look up its children by hand.
			BuntListItem.ViewType.Summary -> BuntSummaryViewHolder(
				PaymentsSummaryHeaderBinding.inflate(LayoutInflater.from(context), parent)
			)

			BuntListItem.ViewType.Header -> {
				BuntHeaderViewHolder(PaymentsHeaderBinding.inflate(LayoutInflater.from(context), parent))
			}

			BuntListItem.ViewType.Info -> {
				// This inflates with attachToRoot false, so root is the layout's own top view. The
				// FrameLayout cast below throws ClassCastException if that view has another type.
				val root = LayoutInflater.from(context).inflate(R.layout.list_item_payments_info, parent, false)
				val text = ViewBindings.findChildViewById<TextView>(root, R.id.text)
					?: throw NullPointerException(
						"Missing required view with ID: " + root.resources.getResourceName(R.id.text)
					)
				val binding = IskTaxWarningBinding(root as FrameLayout, text, 4)
				BuntLabelViewHolder(binding)
			}

			BuntListItem.ViewType.Task -> {
				val root = LayoutInflater.from(context).inflate(R.layout.list_item_payments_task, parent, false)
				// Tracks the view ID reported when a required child view is missing
				var missingId = R.id.amount
				// The children are looked up in a fixed order, and missingId is set just before
				// each lookup, so the exception names the first absent view. For example, if
				// amount and barrier are found but check_box is not, the message reports
				// check_box.
				val amount = ViewBindings.findChildViewById<TextView>(root, R.id.amount)
				if (amount != null) {
					missingId = R.id.barrier
					val barrier = ViewBindings.findChildViewById<Barrier>(root, R.id.barrier)
					if (barrier != null) {
						missingId = R.id.check_box
						val checkBox = ViewBindings.findChildViewById<ImageView>(root, R.id.check_box)
						if (checkBox != null) {
							missingId = R.id.currency
							val currency = ViewBindings.findChildViewById<TextView>(root, R.id.currency)
							if (currency != null) {
								missingId = R.id.date
								val date = ViewBindings.findChildViewById<TextView>(root, R.id.date)
								if (date != null) {
									missingId = R.id.from_account
									val fromAccount = ViewBindings.findChildViewById<TextView>(root, R.id.from_account)
									if (fromAccount != null) {
										missingId = R.id.message
										val message = ViewBindings.findChildViewById<TextView>(root, R.id.message)
										if (message != null) {
											missingId = R.id.receiver
											val receiver = ViewBindings.findChildViewById<TextView>(root, R.id.receiver)
											if (receiver != null) {
												// The root cast throws ClassCastException if the
												// task layout's top view is not a ConstraintLayout.
												val binding = AccountItemBinding(
													root as ConstraintLayout, amount, barrier, checkBox, currency, date,
													fromAccount, message, receiver
												)
												// On success this returns from the whole method, so
												// only a null lookup falls through to the throw
												// below.
												return BuntItemViewHolder(binding, listener)
											}
										}
									}
								}
							}
						}
					}
				}
				// This line is reached only when a lookup returned null, and missingId then still
				// holds that view's ID.
				throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
			}

			BuntListItem.ViewType.IsoFileSummary -> PaymentsIsoFileSummaryViewHolder(
				PaymentsIsoFileSummaryBinding.inflate(LayoutInflater.from(context), parent)
			)

		}
	}

}
