/*
 * Fills one transaction row from an AccountTransaction and its optional category. Build flags pick
 * the icon area first: no icons, a youth icon chosen by transaction kind and sign, or a category
 * icon when showCategoryIcons is set. Then description, label, date and amount are set by
 * transaction kind. Only booked transactions enable the row and its clicks, which forward to the
 * given callbacks.
 */
package transactions.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import app.accounts.mapping.transactionText
import app.ui.binding4.TransactionRowBinding
import app.util.Formats
import java.math.BigDecimal
import org.threeten.bp.LocalDate
import se.sollenia.accounts.setCategoryIcon
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.ungdom.R
import viewbinding.context

fun bindTransaction(binding: TransactionRowBinding, transaction: AccountTransaction, category: TinkCategory?,
                    showCategoryIcons: Boolean,
                    onBookedClick: (AccountTransaction.Booked) -> Unit,
                    onCategoryClicked: (AccountTransaction, View) -> Unit,
) {
    // Bind category:

    // Reset the icon tint
    ImageViewCompat.setImageTintList(binding.categoryIcon, null)

    // hideTransactionIcons wins when both flags are set, because it is checked first.
    if (BuildConfigUtil.hideTransactionIcons) {

        binding.youthIcon.isVisible = false
        binding.categoryIcon.isVisible = false
        // Cleared so that a handler from an earlier bind of the same binding does not stay on the
        // hidden icon.
        binding.categoryIcon.setOnClickListener(null)


    } else if (BuildConfigUtil.showYouthIcons) {

        binding.categoryIcon.isVisible = false
        binding.youthIcon.isVisible = true

        binding.youthIcon.setImageDrawable(
            ContextCompat.getDrawable(
                binding.context,
                when (transaction) {
                    is AccountTransaction.Reserved -> R.drawable.ic_youth_trx_reserved
                    is AccountTransaction.Booked -> {
                        // Only a strictly positive amount counts as incoming; an amount of 0.00
                        // shows the outgoing icon.
                        if (transaction.amount > BigDecimal.ZERO)
                            R.drawable.ic_youth_trx_incoming
                        else
                            R.drawable.ic_youth_trx_outgoing
                    }
                    is AccountTransaction.Upcoming -> R.drawable.ic_youth_trx_reserved
                }
            )
        )
    } else {
        binding.youthIcon.isVisible = false

        if (showCategoryIcons) {
            // The processing icon is the default. The branches below replace it, but an Upcoming
            // transaction whose category is not missing keeps it.
            binding.categoryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.categoryIcon.context,
                    R.drawable.tink_processing_icon
                )!!)
            binding.categoryIcon.background = null
            binding.categoryIcon.setPadding(0, 0, 0, 0)

            // A missing category, judged from the transaction text, overrides the kind-based icon
            // for every kind.
            if (TinkUtils.hasMissingCategory(transaction.transactionText)) {
                binding.categoryIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.categoryIcon.context,
                        R.drawable.tink_missing_icon
                    )!!)
                binding.categoryIcon.background = null
                binding.categoryIcon.setPadding(0, 0, 0, 0)

            } else if (transaction is AccountTransaction.Reserved) {
                TinkUtils.applyCategoryIcon(
                    binding.categoryIcon, // Icon
                    category, // Category
                    ContextCompat.getColor(binding.context, R.color.purple2))
                // Reserved rows draw the category icon in purple2 over the processing drawable,
                // which is used as the background.
                binding.categoryIcon.background = ContextCompat.getDrawable(
                    binding.categoryIcon.context,
                    R.drawable.tink_processing_icon
                )!!
            } else if (transaction is AccountTransaction.Booked) {
                setCategoryIcon(
                    binding.categoryIcon,
                    binding.context,
                    category,
                    transaction.date,
                    false)
            }

            binding.categoryIcon.isVisible = true
            // Only booked transactions get a category click; other kinds clear any earlier
            // listener.
            if (transaction is AccountTransaction.Booked) {
                binding.categoryIcon.setOnClickListener {
                    onCategoryClicked(transaction, binding.categoryIcon)
                }
            } else {
                binding.categoryIcon.setOnClickListener(null)
            }
        } else {
            binding.categoryIcon.isVisible = false
            binding.categoryIcon.setOnClickListener(null)
        }
    }

    // Upcoming transactions fall into else here and in the next when. For them, description,
    // label, date and amount keep whatever the binding held before.
    when (transaction) {
        is AccountTransaction.Reserved -> {
            binding.description.text = transaction.description.capitalizeWords()
            binding.typeLabel.setText(R.string.account_details_reserved_amount)
        }
        is AccountTransaction.Booked -> {
            // A bankgiro link takes precedence. Its name replaces the description and the type
            // label is shown, even when category icons are on.
            if (transaction.links?.bankgiro != null) {
                binding.description.text = transaction.links?.bankgiro?.name
                binding.typeLabel.text = transaction.type.label.capitalizeWords()
            } else if (showCategoryIcons) {
                binding.description.text = transaction.description.capitalizeWords()
                // With category icons on, the label comes from the category instead of the type;
                // bindCategory also receives the icon view.
                TinkUtils.bindCategory(
                    binding.categoryIcon, // Icon
                    binding.typeLabel, // Label name
                    category, // Category
                    transaction.date
                )
            } else {
                binding.description.text = transaction.description.capitalizeWords()
                binding.typeLabel.text = transaction.type.label.capitalizeWords()
            }
        }
        else -> {}
    }
    when (transaction) {
        is AccountTransaction.Reserved -> {
            // LocalDate.parse expects an ISO date such as 2020-01-31; any other format throws
            // DateTimeParseException.
            binding.dateView.text = DateTimeUtils.format(DateTimeUtils.formatter(), LocalDate.parse(transaction.date))
            binding.amountView.setTextColor(ContextCompat.getColor(binding.context, R.color.text_primary))
            binding.amountView.text = Formats.getInstance().formatAmount(transaction.amount)
        }
        is AccountTransaction.Booked -> {
            binding.dateView.text = DateTimeUtils.format(DateTimeUtils.formatter(), LocalDate.parse(transaction.date))
            val amount = transaction.amount
            // Positive amounts show in green2, while zero and negative amounts use text_primary;
            // for example, 150.00 is green and -150.00 is primary.
            binding.amountView.setTextColor(ContextCompat.getColor(binding.context,
                if (amount > BigDecimal.ZERO) R.color.green2 else R.color.text_primary))
            binding.amountView.text = Formats.getInstance().formatAmount(amount)
        }
        else -> {}
    }
    // The listener also checks the kind, so non-booked rows never call onBookedClick.
    binding.root.isEnabled = transaction is AccountTransaction.Booked
    binding.root.setOnClickListener {
        if (transaction is AccountTransaction.Booked) {
            onBookedClick(transaction)
        }
    }
}


/**
 * Delegates word capitalization to the shared Formats instance.
 */
fun String.capitalizeWords(): String = Formats.getInstance().capWords(this)
