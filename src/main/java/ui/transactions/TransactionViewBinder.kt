/*
 * Fills one transaction row. It picks the icon area from build flags and the account's Tink link,
 * then sets the description and type label by transaction type, and then sets the signed amount,
 * the date and the click behaviour. Hiding transaction icons takes precedence over the youth-app
 * layout. Every branch sets or clears the icon listeners and visibility, so recycled rows do not
 * keep state from an earlier transaction.
 */
package ui.transactions

import android.view.View
import androidx.core.widget.ImageViewCompat
import app.ui.binding4.TransactionRowBinding
import util.ContextUtils
import compat.ResourceHelper
import se.sollenia.accounts.details.account.adapter.bindings.TransactionType
import se.sollenia.common.extensions.toDomainModel
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas2.Mas2Transaction
import se.sollenia.ungdom.R
import app.util.Formats
import app.util.TransactionUtils
import java.math.BigDecimal

object TransactionViewBinder {

    @JvmStatic
    fun bindTransaction(binding: TransactionRowBinding, transaction: SebTransaction, type: TransactionType,
                        account: SebAccount, onClick: (SebTransaction) -> Unit, onCategoryClick: (SebTransaction, View) -> Unit,
                        showCategory: Boolean) {

        with(binding) {
            // Clears any tint left on the category icon by a previous binding.
            ImageViewCompat.setImageTintList(categoryIcon, null)
            if (BuildConfigUtil.hidesTransactionIcons) {
                youthIcon.visibility = View.GONE
                categoryIcon.visibility = View.GONE
                categoryIcon.setOnClickListener(null)
            } else if (BuildConfigUtil.isYouthApp) {
                categoryIcon.visibility = View.GONE
                youthIcon.visibility = View.VISIBLE
                // A reserved transaction always gets the reserved symbol. Otherwise a null amount
                // counts as zero, so only amounts above zero count as incoming; for example, 0 and
                // −50 both show the outgoing symbol.
                val symbolId = when {
                    type == TransactionType.RESERVED -> R.drawable.ic_youth_trx_reserved
                    (transaction.amount ?: BigDecimal.ZERO) > BigDecimal(0) -> R.drawable.ic_youth_trx_incoming
                    else -> R.drawable.ic_youth_trx_outgoing
                }
                val symbolDrawable = ResourceHelper.Drawables.getDrawable(ContextUtils.contextOf(binding), symbolId)
                youthIcon.setImageDrawable(symbolDrawable)
            } else {
                youthIcon.visibility = View.GONE
                // The category icon appears, with its listener, only when the linked Tink account
                // found in the session has categories.
                val linkedTinkAccount = TinkUtils.findLinkedTinkAccount(account, BaseApplication.session)
                if (linkedTinkAccount?.hasCategories() == true) {
                    categoryIcon.visibility = View.VISIBLE
                    categoryIcon.setOnClickListener { view -> onCategoryClick(transaction, view) }
                } else {
                    categoryIcon.visibility = View.GONE
                    categoryIcon.setOnClickListener(null)
                }
            }
            when (type) {
                TransactionType.REGULAR -> {
                    val reference = Formats.getInstance().capWords(TransactionUtils.getTransactionDescriptiveString(transaction))
                    description.text = reference

                    // This check reads the account's own `tinkAccount` field rather than the
                    // linked account looked up above. The category id and name may be null when
                    // the transaction has no Tink data.
                    if (showCategory && account.tinkAccount?.hasCategories() == true) {
                        val tinkTransaction = transaction.tinkTransaction
                        val tinkCategory = tinkTransaction?.categoryId
                        val tinkEnrichedTransaction = tinkTransaction?.toDomainModel()
                        val categoryName = tinkEnrichedTransaction?.categoryName
                        TinkUtils.bindCategory(this.categoryIcon, typeLabel, categoryName, tinkCategory)
                    } else {
                        // Mas2 transactions carry their own type text. Other transactions map
                        // their type code to a label through the row's context.
                        val transactionType = when (transaction) {
                            is Mas2Transaction -> transaction.transactionData.typeDescription
                            else -> TransactionUtils.getTypeLabel(ContextUtils.contextOf(binding), transaction.transactionType)
                        }
                        typeLabel.text = transactionType
                    }
                }
                TransactionType.RESERVED -> {
                    val reference = Formats.getInstance().capWords(TransactionUtils.getTransactionDescriptiveString(transaction))
                    description.text = reference
                    typeLabel.setText(R.string.account_details_reserved_amount)
                }
                // Forecast rows use fixed strings instead of any text from the transaction.
                TransactionType.BG_FORECAST -> {
                    typeLabel.setText(R.string.transaction_list_item_bgc_not_in_account)
                    description.setText(R.string.transaction_type_bgc)
                }
                else -> {}
            }
            ContextUtils.setSignedAmount(transaction, amountView)
            // Falls back to the parsed presentation value when the transaction has no date
            var date = TransactionUtils.getTransactionDate(transaction)?.let {
                Formats.formatDayMonth(it)
            }
            date = date ?: TransactionUtils.parseDate(transaction.presentationCode)?.let {
                Formats.formatDayMonth(it)
            } ?: ""
            this.dateView.text = date

            with(root) {
                // Reserved rows are disabled, so the click listener set next does not fire for
                // them while disabled.
                isEnabled = (type != TransactionType.RESERVED)
                setOnClickListener { _ -> onClick(transaction) }
            }
        }
    }
}
