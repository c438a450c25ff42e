/*
 * Turns a flat list of loan-section items into RecyclerView rows: sum headers, headers for banks
 * connected through a credential, own, external and corporate loan rows, and secondary action
 * rows. Each Item subclass sets its own identity and content checks, and the shared DiffUtil
 * callback defers to them, so ListAdapter can work out row changes when a new list is submitted.
 * getItemViewType maps each item class to an int, onCreateViewHolder builds the holder for that
 * int, and onBindViewHolder casts the holder back by item class, so all three must change
 * together. Taps go to the listener given to the constructor.
 */
package se.sollenia.loans.overview.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import compat.ResourceHelper
import databinding.LoanRowBinding
import app.ui.binding2.LoanBinding
import app.ui.binding2.ScrollableContentBinding
import overviewbindings.SecondaryActionBinding
import app.core.EnvironmentInfo
import holders.ExternalLoanAccountHolder
import holders.LoanAccountHolder
import holders.SecondaryActionHolder
import holders.SmeLoanHolder
import java.math.BigDecimal
import app.overview.adapters.ConstraintRowHolder
import app.overview.adapters.LinearRowHolder
import se.sollenia.common.ui.extensions.bindSectionPosition
import se.sollenia.common.ui.extensions.canRefresh
import se.sollenia.common.ui.extensions.sectionPosition
import se.sollenia.common.ui.extensions.getShortStatusText
import se.sollenia.common.util.CircleImageTransform
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.loans.smeloans.CorporateFixedInterestForeignCurrencyLoan
import se.sollenia.lib.domain.model.loans.smeloans.CorporateFixedInterestSekLoan
import se.sollenia.lib.domain.model.loans.smeloans.CorporateLoan
import se.sollenia.lib.domain.model.loans.smeloans.CorporateMortgageLoan
import se.sollenia.lib.domain.model.loans.smeloans.CorporateSekLoan
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.ungdom.R
import smeloans.SmeLoanBinding
import util.ExternalAccount
import app.util.Formats
import util.LoanAccount
import androidx.viewbinding.ViewBindings
import com.melsanor.apputils.common.ui.ViewHelper

/**
 * Keeps no list of its own: the rows live in ListAdapter and are replaced by submitting a new
 * list, which is diffed with Item.diffCallback.
 */
class LoansSectionAdapter(
    val listener: LoansSectionListener
) : ListAdapter<LoansSectionAdapter.Item, LoansSectionAdapter.LoanItemViewHolder>(Item.diffCallback) {

    /**
     * A new subclass must also be mapped in getItemViewType, which otherwise throws
     * IllegalStateException. onBindViewHolder has no else branch, so an unmapped item would simply
     * not be bound.
     */
    sealed class Item {
        /**
         * Uses the base equality for both checks. Data class equality covers every field, so a
         * header whose sum changes is treated as a different item, and DiffUtil removes the old
         * row and inserts a new one instead of rebinding it.
         */
        data class LoanHeaderItem(
            val title: String,
            val sum: BigDecimal?,
            val showIcon: Boolean,
            val currency: String?,
        ) : Item()

        data class ExternalLoanHeaderItem(
            val credential: ConnectedTinkProvider,
            val debt: BigDecimal?,
            val loginTimestamp: Long,
        ) : Item() {
            /**
             * Identity rests only on the credential id, so a header whose debt or loginTimestamp
             * changed is still the same row and is rebound in place.
             */
            override fun areItemsTheSame(other: Item): Boolean =
                other is ExternalLoanHeaderItem && other.credential.credential.id == credential.credential.id

            /**
             * Contents use full equality, so a change to the credential, debt or loginTimestamp
             * rebinds the row.
             */
            override fun areContentsTheSame(other: Item): Boolean =
                other is ExternalLoanHeaderItem && other == this
        }

        /**
         * Identity is the account id. Contents fall back to the base full equality, so a change to
         * the account, as judged by its equals, or to imagePath rebinds the row.
         */
        data class LoanAccountItem(
            val account: LoanAccount,
            val imagePath: String?,
        ) : Item() {
            override fun areItemsTheSame(other: Item): Boolean =
                other is LoanAccountItem && other.account.id == account.id
        }

        data class ExternalLoanAccountItem(
            val account: ExternalAccount,
            val imagePath: String?,
        ) : Item() {
            override fun areItemsTheSame(other: Item): Boolean =
                other is ExternalLoanAccountItem && other.account.id == account.id

            /**
             * Only account.details and imagePath are compared. A change to other fields of the
             * account leaves the existing row as it is.
             */
            override fun areContentsTheSame(other: Item): Boolean =
                other is ExternalLoanAccountItem && other.account.details == account.details && other.imagePath == imagePath
        }

        /**
         * Uses the base equality for both checks, so any change to the loan or imagePath makes
         * DiffUtil remove the old row and insert a new one.
         */
        data class SmeLoanAccountItem(
            val account: CorporateLoan,
            val imagePath: String?,
        ) : Item()

        /**
         * Both resource ids are resolved at bind time. actionType is carried to the listener
         * unchanged and is not read by this adapter.
         */
        data class SecondaryActionItem(
            val titleResId: Int,
            val iconResId: Int,
            val actionType: Type?
        ) : Item() {
            enum class Type {
                MANAGE_OTHER_BANKS,
            }
        }

        /**
         * Defaults for subclasses that don't override them. Because a data class equals only
         * matches its own class, items of different classes are never the same.
         */
        open fun areItemsTheSame(other: Item): Boolean = this == other
        open fun areContentsTheSame(other: Item): Boolean = this == other

        companion object {
            /**
             * Always asks the old item, so the old item's class decides which rule applies. Every
             * override first checks the new item's type, which keeps mixed-class pairs unequal.
             */
            val diffCallback = object : DiffUtil.ItemCallback<Item>() {
                override fun areItemsTheSame(
                    oldItem: Item,
                    newItem: Item
                ): Boolean {
                    return oldItem.areItemsTheSame(newItem)
                }

                override fun areContentsTheSame(
                    oldItem: Item,
                    newItem: Item
                ): Boolean {
                    return oldItem.areContentsTheSame(newItem)
                }
            }
        }
    }

    interface LoansSectionListener {
        fun onItemClick(item: Item)
        /**
         * The returned value is passed back from the row's long-click listener. True marks the
         * long press as consumed.
         */
        fun onItemLongClick(item: Item): Boolean
        /**
         * Called only from the status text of an external loan header.
         */
        fun onCredentialClick(provider: ConnectedTinkProvider)
        fun onSecondaryActionClick(item: Item.SecondaryActionItem)
    }

    /**
     * The values only need to be distinct. getItemViewType returns them, and RecyclerView passes
     * them back to onCreateViewHolder.
     */
    private companion object {
        const val VIEW_TYPE_LOAN_HEADER = 1
        const val VIEW_TYPE_EXTERNAL_LOAN_HEADER = 2
        const val VIEW_TYPE_LOAN = 3
        const val VIEW_TYPE_EXTERNAL_LOAN = 4
        const val VIEW_TYPE_SME_LOAN = 5
        const val VIEW_TYPE_SECONDARY_ACTION = 6
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item is Item.LoanHeaderItem -> VIEW_TYPE_LOAN_HEADER
            item is Item.ExternalLoanHeaderItem -> VIEW_TYPE_EXTERNAL_LOAN_HEADER
            item is Item.LoanAccountItem -> VIEW_TYPE_LOAN
            item is Item.ExternalLoanAccountItem -> VIEW_TYPE_EXTERNAL_LOAN
            item is Item.SmeLoanAccountItem -> VIEW_TYPE_SME_LOAN
            item is Item.SecondaryActionItem -> VIEW_TYPE_SECONDARY_ACTION
            else -> throw IllegalStateException("Unknown item type")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LoanItemViewHolder {
        return when (viewType) {
            VIEW_TYPE_LOAN_HEADER -> {
                // Looks up each required child view, remembering the id of the one that may be missing
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_loan_section_header, parent, false)
                // missingId always holds the id of the lookup about to happen. If icon is found
                // but sum is not, missingId is already loanHeaderSum, and the exception below
                // names that view.
                var missingId = R.id.loanHeaderIcon
                val icon = ViewBindings.findChildViewById(view, R.id.loanHeaderIcon) as ImageView?
                if (icon != null) {
                    missingId = R.id.loanHeaderSum
                    val sum = ViewBindings.findChildViewById(view, R.id.loanHeaderSum) as TextView?
                    if (sum != null) {
                        missingId = R.id.loanHeaderTitle
                        val title = ViewBindings.findChildViewById(view, R.id.loanHeaderTitle) as TextView?
                        if (title != null) {
                            // The cast requires the header layout's root to be a LinearLayout; any
                            // other root throws ClassCastException here.
                            val layout = view as LinearLayout
                            // In onBindViewHolder, this binding's subtitle receives the header
                            // title and its title receives the formatted sum.
                            return LinearRowHolder(ScrollableContentBinding(layout, icon, sum, title, 2))
                        }
                    }
                }
                // Reached only when one of the three lookups returns null. The message carries the
                // full resource name of that view.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            VIEW_TYPE_EXTERNAL_LOAN_HEADER -> ConstraintRowHolder(LoanRowBinding.inflate(LayoutInflater.from(parent.context), parent))
            // The own and external loan rows share one layout and differ only in their holder
            // class. The cast assumes the parent is the RecyclerView.
            VIEW_TYPE_LOAN -> LoanAccountHolder(LoanBinding.inflateLoanItem(LayoutInflater.from(parent.context), parent as RecyclerView))
            VIEW_TYPE_EXTERNAL_LOAN -> ExternalLoanAccountHolder(LoanBinding.inflateLoanItem(LayoutInflater.from(parent.context), parent as RecyclerView))
            // Same pattern as the loan header, with seven lookups in order: image, name, number,
            // currency, debt, dueDate, interestRate. The first one that is missing is the one
            // named in the exception.
            VIEW_TYPE_SME_LOAN -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_sme_loan, parent, false)
                var missingId = R.id.loanAccountImage
                val image = ViewBindings.findChildViewById(view, R.id.loanAccountImage) as ImageView?
                if (image != null) {
                    // The cast requires the SME layout's root to be a ConstraintLayout.
                    val layout = view as ConstraintLayout
                    missingId = R.id.loanAccountName
                    val name = ViewBindings.findChildViewById(view, R.id.loanAccountName) as TextView?
                    if (name != null) {
                        missingId = R.id.loanAccountNumber
                        val number = ViewBindings.findChildViewById(view, R.id.loanAccountNumber) as TextView?
                        if (number != null) {
                            missingId = R.id.loanCurrency
                            val currency = ViewBindings.findChildViewById(view, R.id.loanCurrency) as TextView?
                            if (currency != null) {
                                missingId = R.id.loanDebt
                                val debt = ViewBindings.findChildViewById(view, R.id.loanDebt) as TextView?
                                if (debt != null) {
                                    missingId = R.id.loanDueDate
                                    val dueDate = ViewBindings.findChildViewById(view, R.id.loanDueDate) as TextView?
                                    if (dueDate != null) {
                                        missingId = R.id.loanInterestRate
                                        val interestRate = ViewBindings.findChildViewById(view, R.id.loanInterestRate) as TextView?
                                        if (interestRate != null) {
                                            return SmeLoanHolder(
                                                SmeLoanBinding(layout, image, name, number, currency, debt, dueDate, interestRate)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            VIEW_TYPE_SECONDARY_ACTION -> SecondaryActionHolder(SecondaryActionBinding.inflate(LayoutInflater.from(parent.context), parent))
            else -> throw IllegalStateException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(
        holder: LoanItemViewHolder,
        position: Int
    ) {
        // Computed for every row, but it is used only by the account and secondary action rows,
        // which pass it to bindSectionPosition.
        val positionInSection = sectionPosition(position, this)
        val item = getItem(position)
        when {
            item is Item.LoanHeaderItem -> (holder as LinearRowHolder).binding.apply {
                (subtitle as TextView).text = item.title
                // Formats the sum first, then appends the currency after a space. A formatted
                // value V with currency "SEK" shows "V SEK". A null currency leaves just V.
                title.text = Formats.getInstance().currencyFormatting(item.sum)
                    .let { value ->
                        item.currency?.let {
                            "$value $it"
                        } ?: value
                    }
                icon.visibility = if (item.showIcon) View.VISIBLE else View.GONE
            }
            // Exactly one of three states is drawn. Active with status Updating shows the spinner.
            // Active with status Updated shows either a refresh status or the debt. An errored or
            // inactive credential shows a status in a warning color.
            item is Item.ExternalLoanHeaderItem -> (holder as ConstraintRowHolder).binding.run {
                val provider = item.credential
                // Set on every bind, which replaces any earlier listener, so a recycled row
                // reports the provider it currently shows.
                status.setOnClickListener { listener.onCredentialClick(provider) }
                val isCredentialError = provider.credential.status is CredentialStatus.Error
                // If the credential is active but its status is neither Updating nor Updated,
                // progress, amount and status are not changed in this bind.
                if (!isCredentialError && provider.isActive) {
                    val credentialStatus = provider.credential.status
                    // While updating, the status is visible but disabled, and its drawable is
                    // tinted transparent so only the text shows.
                    if (credentialStatus is CredentialStatus.Updating) {
                        progress.isVisible = true
                        amount.isVisible = false
                        status.isEnabled = false
                        status.isVisible = true
                        status.text = provider.getShortStatusText(
                            status.context,
                            BaseApplication.serverInstant()
                        )
                        status.setTextColor(ResourceHelper.ColorLoader.getColor(status.context, R.color.accent_content))
                        TextViewCompat.setCompoundDrawableTintList(
                            status,
                            ColorStateList.valueOf(
                                ResourceHelper.ColorLoader.getColor(
                                    status.context,
                                    R.color.transparent
                                )
                            )
                        )
                    } else if (credentialStatus is CredentialStatus.Updated) {
                        progress.isVisible = false
                        // Creates EnvironmentInfo on first use and stores it in the static
                        // instance, so later binds reuse the same object.
                        val environment = EnvironmentInfo.instance
                            ?: EnvironmentInfo(EnvironmentInfo.appContext).also { EnvironmentInfo.instance = it }
                        val now = BaseApplication.serverInstant()
                        // canRefresh decides between two layouts. When it is true, the row shows
                        // how long ago the data was updated as a tappable status. When it is
                        // false, the status is hidden and the debt is shown.
                        if (provider.canRefresh(item.loginTimestamp, now, environment)) {
                            amount.isVisible = false
                            status.isVisible = true
                            status.isEnabled = true
                            status.text = DateTimeUtils.formatRelative(
                                status.context,
                                provider.lastUpdated(),
                                BaseApplication.serverInstant()
                            )
                            status.setTextColor(
                                ResourceHelper.ColorLoader.getColor(status.context, R.color.accent_content)
                            )
                            TextViewCompat.setCompoundDrawableTintList(
                                status,
                                ColorStateList.valueOf(
                                    ResourceHelper.ColorLoader.getColor(
                                        status.context,
                                        R.color.icon_accent_foreground
                                    )
                                )
                            )
                        } else {
                            status.isVisible = false
                            // The amount is hidden when debt is null, but the formatted text is
                            // still assigned.
                            amount.isVisible = item.debt != null
                            amount.text =
                                Formats.getInstance().currencyFormatting(item.debt)
                        }
                    }
                } else {
                    amount.isVisible = false
                    progress.isVisible = false
                    status.isEnabled = true
                    status.isVisible = true
                    status.text = provider.getShortStatusText(
                        status.context,
                        BaseApplication.serverInstant()
                    )
                    // Inactive takes precedence. An inactive credential gets
                    // tink_provider_disabled_text even if it is also errored, and only an active
                    // errored credential gets red. The same color tints the text and the drawable.
                    val color = ResourceHelper.ColorLoader.getColor(
                        status.context,
                        if (!provider.isActive) R.color.tink_provider_disabled_text else R.color.red
                    )
                    status.setTextColor(color)
                    status.setCompoundDrawableTintList(ColorStateList.valueOf(color))
                }
                val context = holder.itemView.context
                // Runs on every path, so the provider logo and name are drawn whatever the
                // credential state.
                Glide.with(context).load(provider.provider.imageUrl).circleCrop()
                    .into(icon)
                title.text = provider.provider.name
            }
            // This branch and the external account branch below are the same apart from the item
            // and holder classes, so a change to one usually belongs in both.
            item is Item.LoanAccountItem -> (holder as LoanAccountHolder).binding.run {
                val account = item.account
                title.text = account.name
                header.text = Formats.formatAccountNumber(account.account)
                (extrasList as TextView).text = holder.formatAmount(account.balance)
                holder.loadImage(item.imagePath, icon as ImageView)
                constraintLayout.setOnClickListener { listener.onItemClick(item) }
                constraintLayout.setOnLongClickListener { listener.onItemLongClick(item) }
                holder.bindSectionPosition(positionInSection, holder.sectionView)
            }
            item is Item.ExternalLoanAccountItem -> (holder as ExternalLoanAccountHolder).binding.run {
                val account = item.account
                title.text = account.name
                header.text = Formats.formatAccountNumber(account.account)
                (extrasList as TextView).text = holder.formatAmount(account.balance)
                holder.loadImage(item.imagePath, icon as ImageView)
                constraintLayout.setOnClickListener { listener.onItemClick(item) }
                constraintLayout.setOnLongClickListener { listener.onItemLongClick(item) }
                holder.bindSectionPosition(positionInSection, holder.sectionView)
            }
            item is Item.SmeLoanAccountItem -> (holder as SmeLoanHolder).binding.run {
                // The title is chosen by the loan's concrete class. Only these four subtypes have
                // a title, because the else value of -1 is not a string resource that getString
                // can resolve.
                val title = when (item.account) {
                    is CorporateFixedInterestForeignCurrencyLoan -> R.string.loan_type_fixed_interest_foreign_currency
                    is CorporateFixedInterestSekLoan -> R.string.loan_type_sme_fixed_interest_sek
                    is CorporateSekLoan -> R.string.loan_type_sme_company_sek
                    is CorporateMortgageLoan -> R.string.loan_type_sme_mortgage
                    else -> -1
                }.let {
                    holder.itemView.context.getString(it)
                }
                name.text = title
                // A null description becomes empty before the leading zeros are stripped.
                number.text = Formats.stripLeadingZeros(item.account.description().orEmpty())
                // The due date is shown only when both terms() and its dueDate are present. Both
                // branches set visibility, because a recycled row may still hold the previous
                // loan's state.
                item.account.terms()?.dueDate
                    ?.let {
                        dueDate.isVisible = true
                        dueDate.text = holder.itemView.context.getString(
                            R.string.loans_list_sme_loan_due_date,
                            DateTimeUtils.formatter().format(it)
                        )
                    }
                    ?: run {
                        dueDate.isVisible = false
                    }

                item.account.interestRate()
                    ?.let {
                        interestRate.isVisible = true
                        // The rate goes through the currency formatter and gets " %" appended. A
                        // missing rate hides the view.
                        interestRate.text =
                            Formats.getInstance().currencyFormatting(it) + " %"
                    }
                    ?: run {
                        interestRate.isVisible = false
                    }

                val smeLoan = item.account
                val isForeignLoan = smeLoan is CorporateFixedInterestForeignCurrencyLoan
                // Foreign-currency loans show debt() with a visible currency label. All other
                // loans show balance() and hide the label.
                if (isForeignLoan) {
                    (smeLoan as CorporateFixedInterestForeignCurrencyLoan).let {
                        debt.text = holder.formatAmount(it.debt())
                        currency.isVisible = true
                        currency.text = it.currency()
                    }
                } else {
                    debt.text = holder.formatAmount(smeLoan.balance())
                    currency.isVisible = false
                }

                holder.loadImage(item.imagePath, image)
                root.apply {
                    setOnClickListener { listener.onItemClick(item) }
                    setOnLongClickListener { listener.onItemLongClick(item) }
                }
                holder.bindSectionPosition(positionInSection, holder.sectionView)
            }
            item is Item.SecondaryActionItem -> (holder as SecondaryActionHolder).binding.run {
                // Both the icon and the title are looked up from resource ids at bind time, so the
                // item must hold valid drawable and string ids.
                secondaryActionIcon.setImageDrawable(holder.itemView.context.getDrawable(item.iconResId))
                root.apply {
                    secondaryActionText.text = resources.getString(item.titleResId)
                    setOnClickListener { listener.onSecondaryActionClick(item) }
                }
                holder.bindSectionPosition(positionInSection, holder.sectionView)
            }
        }
    }

    /**
     * The base holder for every row type. The rows share one circle transform, a section drawer
     * and the amount and image helpers.
     */
    open class LoanItemViewHolder(itemView: ViewGroup) : RecyclerView.ViewHolder(itemView) {
        /**
         * Created once per holder and reused for every image this holder loads.
         */
        val transformation = CircleImageTransform()

        /** Draws the row's place in its section. */
        val sectionView = ViewHelper(itemView)

        /**
         * Null values become the formatter's dash, so a row never shows an empty amount.
         */
        fun formatAmount(value: BigDecimal?): String =
            value?.let { Formats.getInstance().currencyFormatting(it) } ?: Formats.getInstance().formatDash()

        /**
         * Shows the ic_loan drawable as a placeholder while loading, then crops the loaded image
         * with this holder's circle transform.
         */
        fun loadImage(url: String?, imageView: ImageView) {
            Glide.with(itemView.context)
                .load(url)
                .placeholder(ResourceHelper.DrawableLoader.getDrawable(itemView.context, R.drawable.ic_loan))
                .transform(transformation)
                .into(imageView)
        }
    }
}
