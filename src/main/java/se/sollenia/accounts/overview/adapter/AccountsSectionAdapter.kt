/*
 * Feeds a RecyclerView with a flat list of section headers, provider headers, account rows and
 * secondary-action rows, submitted as AccountListItem lists and diffed by ListAdapter. DiffUtil
 * asks ItemDiff, which uses isSameItem for row identity (account number, credential id or title)
 * and equals for content, so any changed field of an item rebinds that row. getItemViewType maps
 * each item class to a constant, onCreateViewHolder builds the matching binding and holder, and
 * onBindViewHolder casts the holder back by the same mapping before filling views and routing taps
 * to the listener. Cash rows carry quick-transfer state as immutable flags, which binding turns
 * into height animations, delayed pile runnables and a projected balance, reading the current drag
 * from the shared quickTransferListener.
 */
package se.sollenia.accounts.overview.adapter

import accountbindings.CardAccountItemBinding
import accountbindings.CashAccountItemBinding
import accountbindings.CurrencyAccountItemBinding
import accountbindings.ExternalAccountItemBinding
import accountholders.CardAccountViewHolder
import accountholders.CashAccountViewHolder
import accountholders.CurrencyAccountViewHolder
import accountholders.ExternalAccountViewHolder
import accountholders.HighlightBalanceRunnable
import accountholders.PileAnimationRunnable
import accountholders.QuickTransferExpandListener
import accountholders.QuickTransferListener
import accountholders.SecondPileRunnable
import accountholders.SecondaryActionViewHolder
import accountholders.ThirdPileRunnable
import accountmodel.Account
import accountmodel.CurrencyAccount
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melsanor.apputils.common.ui.RowMargins
import app.core.EnvironmentInfo
import app.ui.click3.DiffItem
import app.util.Formats
import dimensions.dpToPx
import headerholders.AccountSectionHeaderViewHolder
import headerholders.ExternalProviderSectionHeaderViewHolder
import interpolators.SmoothInterpolator
import java.math.BigDecimal
import overviewbindings.AccountSectionHeaderBinding
import overviewbindings.ProviderHeaderBinding
import overviewbindings.SecondaryActionBinding
import se.sollenia.accounts.updateCardBalanceView
import se.sollenia.accounts.updateSavingGoalForAccount
import se.sollenia.common.ui.extensions.SectionPosition
import se.sollenia.common.ui.extensions.bindSectionPosition
import se.sollenia.common.ui.extensions.canRefresh
import se.sollenia.common.ui.extensions.getShortStatusText
import se.sollenia.common.ui.extensions.sectionPosition
import se.sollenia.common.util.CircleImageTransform
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.CardAccount
import se.sollenia.core.app.util.CashAccount
import se.sollenia.core.app.util.ExternalCashAccount
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.ungdom.R
import viewutils.setShown

/**
 * The constructor's listener is stored only as an AccountListener, and quickTransferListener is
 * handed to every cash-account holder so all cash rows read the same drag state.
 */
class AccountsSectionAdapter(
    listener: AccountsOverviewAdapter.AccountsOverviewListener,
    val quickTransferListener: QuickTransferListener
) : ListAdapter<AccountsSectionAdapter.AccountListItem, AccountsSectionAdapter.AccountViewHolder<*>>(ItemDiff.itemDiffCallback) {
    /**
     * This assignment compiles only because AccountsOverviewListener is an AccountListener;
     * binding code calls nothing beyond the AccountListener methods.
     */
    val listener: AccountListener = listener

    /**
     * Base of every row. It gives DiffUtil two answers: isSameItem for "same row across lists" and
     * isContentSame for "nothing to redraw". The default identity is plain equality, so a subclass
     * that does not override it treats any content change as a removed row plus an inserted row.
     */
    abstract class AccountListItem : DiffItem<Any> {
        open fun isSameItem(
            other: AccountListItem
        ): Boolean {
            return this == other
        }

        /**
         * Bridges DiffItem's Any-typed call into the typed overload; the cast throws
         * ClassCastException if other is not an AccountListItem.
         */
        override fun isSameItem(other: Any): Boolean {
            return isSameItem(other as AccountListItem)
        }

        /**
         * Final, so content equality is always equals; a subclass changes what counts as changed
         * content only by overriding equals.
         */
        final override fun isContentSame(other: Any): Boolean {
            return this == other as AccountListItem
        }

        /**
         * @param account the underlying [Account] of the account.
         * @param iconResId the resource id for the default placeholder icon to be used.
         * @param imagePath optional path to an image, favoured over the placeholder.
         */
        abstract class AccountItem(
            open val account: Account,
            @JvmField val iconResId: Int,
            private val imagePath: String?
        ) : AccountListItem() {
            /** The account's id, under the name the overview's click listener reads it. */
            val accountId: String get() = account.id

            /**
             * Base getter returns the constructor value. Card items pass null and do not override
             * it, so card rows always show their iconResId drawable.
             */
            open fun getImagePath(): String? {
                return imagePath
            }

            /**
             * Default identity for account rows is the account id; every subclass below overrides
             * this to match on an account number and to require the same subclass.
             */
            override fun isSameItem(other: AccountListItem): Boolean {
                return other is AccountItem && other.account.id == account.id
            }

            /**
             * Card row; its placeholder icon is chosen from the card type in the constructor call,
             * and it never has an image path.
             */
            class CardAccountItem(
                val cardAccount: CardAccount,
                val isEnabled: Boolean
            ) : AccountItem(
                cardAccount,
                when (cardAccount.cardType) {
                    /**
                     * The when has no else branch, so it must stay exhaustive over CardType:
                     * adding a card type stops compilation until it gets an icon here.
                     */
                    CardAccount.CardType.masterCard -> R.drawable.ic_card_seb_credit
                    CardAccount.CardType.sebCorporate -> R.drawable.ic_card_seb_corporate
                    CardAccount.CardType.sebCorporateLimit -> R.drawable.ic_card_seb_corporate_limit
                    CardAccount.CardType.sebSelected -> R.drawable.ic_card_seb_selected
                    CardAccount.CardType.sebInvited -> R.drawable.ic_card_seb_invited
                    CardAccount.CardType.eurocardCorporatePlatinum -> R.drawable.ic_card_ec_corporate_platinum
                    CardAccount.CardType.eurocardPlatinum -> R.drawable.ic_card_ec_platinum
                    /**
                     * These two card types share one drawable.
                     */
                    CardAccount.CardType.eurocardCorporate,
                    CardAccount.CardType.eurocardCorporateLimit -> R.drawable.ic_card_ec_corporate
                    CardAccount.CardType.eurocardGold -> R.drawable.ic_card_ec_gold
                    /**
                     * An unknown card type falls back to the generic account icon that cash and
                     * currency rows use.
                     */
                    CardAccount.CardType.unknown -> R.drawable.ic_account
                },
                null
            ) {

                // Only the card and its enabled flag count as content, so a change to either
                // rebinds this row.
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is CardAccountItem) return false
                    if (cardAccount != other.cardAccount) return false
                    if (isEnabled != other.isEnabled) return false

                    return true
                }

                // Combines the same two fields equals compares, each step multiplying by 31, so
                // equal items always hash alike.
                override fun hashCode(): Int {
                    var result = cardAccount.hashCode()
                    result = 31 * result + (if (isEnabled) 1 else 0)
                    return result
                }

                // Identity is the card number. A card whose balance changes keeps its row and is
                // rebound in place instead of being reinserted.
                override fun isSameItem(other: AccountListItem): Boolean {
                    return other is CardAccountItem && other.cardAccount.number == cardAccount.number
                }

                // Returns the same object passed to the base constructor, so account and
                // cardAccount cannot diverge.
                override val account: Account
                    get() = cardAccount

                override fun toString(): String {
                    return "CardAccountItem(account=$cardAccount, isEnabled=$isEnabled)"
                }
            }

            /**
             * Cash row carrying all quick-transfer UI state as flags. Turning a flag on or off
             * means submitting a new item; equals then reports changed content and
             * onBindViewHolder replays the matching animation. The three amounts are the values
             * shown on the three money piles.
             */
            class CashAccountItem(
                val cashAccount: CashAccount,
                val isEnabled: Boolean,
                private val imagePath: String?,
                val isExpanded: Boolean,
                val isHovered: Boolean,
                val isDragInProgress: Boolean,
                val animateQuickTransfer: Boolean,
                val highlightBalance: Boolean,
                val canSendTransfers: Boolean,
                val canReceiveTransfers: Boolean,
                val quickTransferAmount1: Int,
                val quickTransferAmount2: Int,
                val quickTransferAmount3: Int
            ) : AccountItem(cashAccount, R.drawable.ic_account, null) {
                override val account: Account
                    get() = cashAccount

                /**
                 * The base class receives null for the path, so this override returns the item's
                 * own imagePath instead.
                 */
                override fun getImagePath(): String? {
                    return imagePath
                }

                /**
                 * Every field is compared, so even flipping isHovered or animateQuickTransfer
                 * counts as changed content and rebinds this position.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is CashAccountItem) return false

                    if (cashAccount != other.cashAccount) return false
                    if (isEnabled != other.isEnabled) return false
                    if (imagePath != other.imagePath) return false
                    if (isExpanded != other.isExpanded) return false
                    if (isHovered != other.isHovered) return false
                    if (isDragInProgress != other.isDragInProgress) return false
                    if (animateQuickTransfer != other.animateQuickTransfer) return false
                    if (highlightBalance != other.highlightBalance) return false
                    if (canSendTransfers != other.canSendTransfers) return false
                    if (canReceiveTransfers != other.canReceiveTransfers) return false
                    if (quickTransferAmount1 != other.quickTransferAmount1) return false
                    if (quickTransferAmount2 != other.quickTransferAmount2) return false
                    if (quickTransferAmount3 != other.quickTransferAmount3) return false

                    return true
                }

                /**
                 * Mirrors equals field by field. For an Int, hashCode() returns the value itself,
                 * so the third amount adds in exactly like the first two.
                 */
                override fun hashCode(): Int {
                    var result = cashAccount.hashCode()
                    result = 31 * result + (if (isEnabled) 1 else 0)
                    result = 31 * result + (imagePath?.hashCode() ?: 0)
                    result = 31 * result + (if (isExpanded) 1 else 0)
                    result = 31 * result + (if (isHovered) 1 else 0)
                    result = 31 * result + (if (isDragInProgress) 1 else 0)
                    result = 31 * result + (if (animateQuickTransfer) 1 else 0)
                    result = 31 * result + (if (highlightBalance) 1 else 0)
                    result = 31 * result + (if (canSendTransfers) 1 else 0)
                    result = 31 * result + (if (canReceiveTransfers) 1 else 0)
                    result = 31 * result + quickTransferAmount1
                    result = 31 * result + quickTransferAmount2
                    result = 31 * result + quickTransferAmount3.hashCode()
                    return result
                }

                /**
                 * Identity is the account number, so a row keeps its place while its flags and
                 * balance change.
                 */
                override fun isSameItem(other: AccountListItem): Boolean {
                    return other is CashAccountItem && other.cashAccount.accountNumber == cashAccount.accountNumber
                }

                override fun toString(): String {
                    return "CashAccountItem(account=$cashAccount, isEnabled=$isEnabled, imagePath=$imagePath, isExpanded=$isExpanded, isHovered=$isHovered, isDragInProgress=$isDragInProgress, animateQuickTransfer=$animateQuickTransfer, highlightBalance=$highlightBalance, canSendTransfers=$canSendTransfers, canReceiveTransfers=$canReceiveTransfers, quickTransferAmount1=$quickTransferAmount1, quickTransferAmount2=$quickTransferAmount2, quickTransferAmount3=$quickTransferAmount3)"
                }
            }

            /**
             * The image path is looked up once, at construction, through
             * BaseApplication.accountExtraFor; with no extra the safe call yields null and the
             * placeholder is drawn. equals below leaves the path out, so two items that differ
             * only in image path count as the same content.
             */
            class CurrencyAccountItem(
                val currencyAccount: CurrencyAccount,
                val isEnabled: Boolean
            ) : AccountItem(
                currencyAccount, R.drawable.ic_account,
                BaseApplication.accountExtraFor(currencyAccount.sebAccount)?.imagePath
            ) {

                /**
                 * Content is the account and its enabled flag only.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is CurrencyAccountItem) return false
                    if (currencyAccount != other.currencyAccount) return false
                    if (isEnabled != other.isEnabled) return false

                    return true
                }

                /**
                 * Uses the same two fields as equals.
                 */
                override fun hashCode(): Int {
                    var result = currencyAccount.hashCode()
                    result = 31 * result + (if (isEnabled) 1 else 0)
                    return result
                }

                /**
                 * Identity is the currency account's number.
                 */
                override fun isSameItem(other: AccountListItem): Boolean {
                    return other is CurrencyAccountItem && other.currencyAccount.number == currencyAccount.number
                }

                override val account: Account
                    get() = currencyAccount

                override fun toString(): String {
                    return "CurrencyAccountItem(account=$currencyAccount, isEnabled=$isEnabled)"
                }
            }

            /**
             * Row for an account held at another bank. Its icon depends on whether the linked
             * account is a card, and its image path is stored in its own field, filled in init,
             * while the base receives null.
             */
            class ExternalAccountItem(
                val externalAccount: ExternalCashAccount,
                val isEnabled: Boolean
            ) : AccountItem(
                externalAccount,
                iconResId = if (externalAccount.sebAccount.tinkAccount?.isCard() == true) {
                    R.drawable.ic_card
                } else {
                    R.drawable.ic_account
                },
                imagePath = null
            ) {
                // A separate private field from the base's; getImagePath reads this one, and it
                // has no initializer, so the init block at the end must assign it.
                private val imagePath: String?
                override fun getImagePath(): String? {
                    return imagePath
                }

                // Identity is the external account number.
                override fun isSameItem(other: AccountListItem): Boolean {
                    return other is ExternalAccountItem && other.externalAccount.number == externalAccount.number
                }

                // Unlike the currency row, the image path is part of content here, so a newly set
                // image rebinds the row.
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is ExternalAccountItem) return false

                    if (externalAccount != other.externalAccount) return false
                    if (isEnabled != other.isEnabled) return false
                    if (imagePath != other.imagePath) return false

                    return true
                }

                // Includes the nullable image path as 0 when absent, matching equals.
                override fun hashCode(): Int {
                    var result = externalAccount.hashCode()
                    result = 31 * result + (if (isEnabled) 1 else 0)
                    result = 31 * result + (imagePath?.hashCode() ?: 0)
                    return result
                }

                override val account: Account
                    get() = externalAccount

                override fun toString(): String {
                    return "ExternalAccountItem(account=$externalAccount, isEnabled=$isEnabled, imagePath=$imagePath)"
                }

                // Runs after the base constructor; the lookup result, possibly null, becomes this
                // row's image path.
                init {
                    imagePath = BaseApplication.accountExtraFor(externalAccount.sebAccount)?.imagePath
                }
            }
        }

        /**
         * Header for one connected provider. Identity is the credential id; content also covers
         * the balance sum and login time, because the bound status text depends on both.
         */
        class ExternalProviderSectionHeaderItem(
            val bank: ConnectedTinkProvider,
            val balanceSum: BigDecimal?,
            val loginTimestamp: Long
        ) : AccountListItem() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ExternalProviderSectionHeaderItem) return false

                if (bank != other.bank) return false
                if (balanceSum != other.balanceSum) return false
                if (loginTimestamp != other.loginTimestamp) return false

                return true
            }

            override fun hashCode(): Int {
                var result = bank.hashCode()
                result = 31 * result + (balanceSum?.hashCode() ?: 0)
                result = 31 * result + loginTimestamp.hashCode()
                return result
            }

            override fun isSameItem(other: AccountListItem): Boolean {
                // Two headers for the same credential are one row even if provider details
                // changed, so the header is rebound, not reinserted.
                return other is ExternalProviderSectionHeaderItem && other.bank.credential.id == bank.credential.id
            }

            override fun toString(): String {
                return "ExternalProviderSectionHeaderItem(bank=$bank, balanceSum=$balanceSum, loginTimestamp=$loginTimestamp)"
            }
        }

        /**
         * Plain section header; identity is its title, so two sections with the same title would
         * be matched as one row.
         */
        class SectionHeaderItem(
            val title: String,
            val sum: BigDecimal?,
            val showLogo: Boolean
        ) : AccountListItem() {
            /**
             * Both flags are fixed false, so their checks in equals always pass; they show up in
             * toString only.
             */
            val showBadge: Boolean = false
            val hideAmount: Boolean = false

            /**
             * For any other item type, the base equality is used, and it is false because equals
             * requires a SectionHeaderItem.
             */
            override fun isSameItem(other: AccountListItem): Boolean {
                return if (other is SectionHeaderItem) {
                    title == other.title
                } else {
                    super.isSameItem(other)
                }
            }

            /**
             * Title, sum and logo flag are the fields that can differ between two headers.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SectionHeaderItem) return false

                if (title != other.title) return false
                if (sum != other.sum) return false
                if (showBadge != other.showBadge) return false
                if (showLogo != other.showLogo) return false
                if (hideAmount != other.hideAmount) return false

                return true
            }

            override fun hashCode(): Int {
                var result = title.hashCode()
                result = 31 * result + (sum?.hashCode() ?: 0)
                result = 31 * result + (if (showBadge) 1 else 0)
                result = 31 * result + (if (showLogo) 1 else 0)
                result = 31 * result + (if (hideAmount) 1 else 0)
                return result
            }

            override fun toString(): String {
                return "SectionHeaderItem(title=$title, sum=$sum, showBadge=$showBadge, showLogo=$showLogo, hideAmount=$hideAmount)"
            }
        }

        class SecondaryAction : AccountListItem() {
            init {
                throw NullPointerException()
            }

            enum class Type {
                LIQUIDITY_DIAGRAM,
                MANAGE_OTHER_BANKS
            }

            /**
             * Any two SecondaryAction instances are equal, and the inherited isSameItem is
             * equality, so DiffUtil treats them as one unchanged row.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SecondaryAction) return false

                return true
            }

            override fun hashCode(): Int {
                throw NullPointerException()
            }

            override fun toString(): String {
                return "SecondaryAction(titleResId=0, iconResId=0, actionType=null)"
            }
        }
    }

    /**
     * Implementers supply the five abstract callbacks; the default methods after them only forward
     * under other names.
     */
    interface AccountListener {
        fun onProviderClick(bank: ConnectedTinkProvider)

        fun onAccountLongClick(item: AccountListItem.AccountItem): Boolean

        fun onAccountClick(item: AccountListItem.AccountItem)

        fun onSecondaryActionClick(action: AccountListItem.SecondaryAction)

        fun onCashAccountClick(item: AccountListItem.AccountItem.CashAccountItem)

        /** The click dispatchers tell the taps above under these names; a cash account's tap goes to onCashAccountClick. */
        fun onExternalProviderClicked(bank: ConnectedTinkProvider) = onProviderClick(bank)

        fun onAccountClicked(item: AccountListItem.AccountItem) = onAccountClick(item)

        fun onAccountLongClicked(item: AccountListItem.AccountItem) = onAccountLongClick(item)

        /**
         * An overload, not an override: when the argument's static type is CashAccountItem, Kotlin
         * picks this more specific version, which reaches onCashAccountClick rather than
         * onAccountClick.
         */
        fun onAccountClicked(item: AccountListItem.AccountItem.CashAccountItem) = onCashAccountClick(item)

        fun onSecondaryActionClicked(action: AccountListItem.SecondaryAction) = onSecondaryActionClick(action)
    }

    abstract class ItemDiff {
        companion object {
            // Contents are compared with equals, identity with isSameItem
            @JvmField
            val itemDiffCallback: DiffUtil.ItemCallback<AccountListItem> =
                object : DiffUtil.ItemCallback<AccountListItem>() {
                    // DiffUtil asks this only for pairs that areItemsTheSame accepted; a false
                    // result rebinds the row at its new position.
                    override fun areContentsTheSame(oldItem: AccountListItem, newItem: AccountListItem): Boolean {
                        return oldItem == newItem
                    }

                    // Delegates to the item's identity rule; a false result means the old row is
                    // removed and a new one inserted.
                    override fun areItemsTheSame(oldItem: AccountListItem, newItem: AccountListItem): Boolean {
                        return oldItem.isSameItem(newItem)
                    }
                }
        }
    }

    /**
     * Each concrete item class maps to one constant. onBindViewHolder's casts rely on this same
     * mapping, so a new AccountListItem subclass needs a branch here, in onCreateViewHolder and in
     * onBindViewHolder; until then it throws here.
     */
    override fun getItemViewType(position: Int): Int {
        (getItem(position)
                ).let {
                    return when (it) {
                        is AccountListItem.SectionHeaderItem -> SECTION_HEADER_ITEM
                        is AccountListItem.ExternalProviderSectionHeaderItem -> EXTERNAL_PROVIDER_SECTION_HEADER_ITEM
                        is AccountListItem.AccountItem.CashAccountItem -> CASH_ACCOUNT
                        is AccountListItem.AccountItem.CardAccountItem -> CARD_ACCOUNT
                        is AccountListItem.AccountItem.CurrencyAccountItem -> CURRENCY_ACCOUNT
                        is AccountListItem.AccountItem.ExternalAccountItem -> EXTERNAL_CASH_ACCOUNT
                        is AccountListItem.SecondaryAction -> SECONDARY_ACTION
                        else -> throw IllegalStateException("Unknown item type at position $position")
                    }
                }
    }

    /**
     * Builds the holder for a view type from getItemViewType. Only the cash holder gets the
     * quick-transfer listener; an unmapped type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            SECTION_HEADER_ITEM -> AccountSectionHeaderViewHolder(AccountSectionHeaderBinding.inflate(inflater, parent))
            EXTERNAL_PROVIDER_SECTION_HEADER_ITEM -> ExternalProviderSectionHeaderViewHolder(ProviderHeaderBinding.inflate(inflater, parent))
            CASH_ACCOUNT -> CashAccountViewHolder(CashAccountItemBinding.inflate(inflater, parent), quickTransferListener)
            CARD_ACCOUNT -> CardAccountViewHolder(CardAccountItemBinding.inflate(inflater, parent))
            CURRENCY_ACCOUNT -> CurrencyAccountViewHolder(CurrencyAccountItemBinding.inflate(inflater, parent))
            EXTERNAL_CASH_ACCOUNT -> ExternalAccountViewHolder(ExternalAccountItemBinding.inflate(inflater, parent))
            SECONDARY_ACTION -> SecondaryActionViewHolder(SecondaryActionBinding.inflate(inflater, parent))
            else -> throw IllegalStateException("Unknown view type: $viewType")
        }
    }

    /**
     * Binds one row. The item type picks a branch and the holder is cast without checks, which
     * holds because the view type came from the same item. Holders are recycled, so each branch
     * sets every visibility, alpha, text and listener it uses rather than relying on defaults.
     */
    override fun onBindViewHolder(holder: AccountViewHolder<*>, position: Int) {
        // The position within its section decides the bottom margin and how holders draw the row
        // edges.
        val sectionPosition =
            sectionPosition(position, this)
        val unboxed = getItem(position)
        if (unboxed is AccountListItem.SectionHeaderItem) {
            val holder = holder as AccountSectionHeaderViewHolder
            val item = unboxed
            with(holder.binding) {
                sectionTitle.text = item.title
                // The sum is nullable; formatting is left to formatOptionalAmount.
                sectionSum.text = Formats.getInstance().formatOptionalAmount(item.sum)
                sectionInfo.visibility = if (item.showLogo) View.VISIBLE else View.GONE
            }
        } else if (unboxed is AccountListItem.ExternalProviderSectionHeaderItem) {
            val holder = holder as ExternalProviderSectionHeaderViewHolder
            val item = unboxed
            with(holder.binding) {
                // Set on every bind so the tap reports this item's provider, not the one a
                // recycled holder last showed.
                bankStatusText.setOnClickListener { listener.onProviderClick(item.bank) }
                // set the status and timestamp
                if (item.bank.credential.status is CredentialStatus.Error || !item.bank.isActive) {
                    // if an error has occurred or the bank is disabled - hide the sum
                    bankSum.visibility = View.GONE
                    // hide any info that might be there already
                    bankInfo.visibility = View.GONE
                    // set the default status
                    bankStatusText.isEnabled = true
                    bankStatusText.visibility = View.VISIBLE
                    bankStatusText.text = item.bank.getShortStatusText(
                        bankStatusText.context, BaseApplication.serverInstant()
                    )
                    // Red for an error on an active provider, the disabled colour for an inactive
                    // one; text and compound drawable get the same colour.
                    @ColorRes val statusTextColor =
                        if (item.bank.isActive) R.color.red else R.color.tink_provider_disabled_text
                    val statusColor = ContextCompat.getColor(
                        bankStatusText.context,
                        statusTextColor
                    )
                    bankStatusText.setTextColor(statusColor)
                    TextViewCompat.setCompoundDrawableTintList(
                        bankStatusText, ColorStateList.valueOf(statusColor)
                    )
                } else if (item.bank.credential.status is CredentialStatus.Updated) {
                    // hide any info that we might fill into the status text
                    bankInfo.visibility = View.GONE
                    // Creates and stores the shared EnvironmentInfo only when none exists yet, so
                    // later binds reuse it for the refresh check.
                    var dateFormatter = EnvironmentInfo.instance
                    if (dateFormatter == null) {
                        dateFormatter = EnvironmentInfo(EnvironmentInfo.appContext)
                        EnvironmentInfo.instance = dateFormatter
                    }
                    // update the status
                    if (item.bank.canRefresh(
                            item.loginTimestamp, BaseApplication.serverInstant(),
                            dateFormatter
                        )
                    ) {
                        // show the updated message
                        bankSum.visibility = View.GONE
                        // When canRefresh allows a refresh, the relative last-updated time
                        // replaces the sum and stays tappable.
                        bankStatusText.visibility = View.VISIBLE
                        bankStatusText.isEnabled = true
                        bankStatusText.text = DateTimeUtils.formatRelative(
                            bankStatusText.context, item.bank.lastUpdated(),
                            BaseApplication.serverInstant()
                        )
                        bankStatusText.setTextColor(
                            ContextCompat.getColor(
                                bankStatusText.context,
                                R.color.icon_accent_foreground
                            )
                        )
                        TextViewCompat.setCompoundDrawableTintList(
                            bankStatusText, ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    bankStatusText.context,
                                    R.color.icon_accent_foreground
                                )
                            )
                        )
                    } else {
                        // show the sum
                        bankStatusText.visibility = View.GONE
                        // Shown only when a sum exists; a null sum leaves the row without an
                        // amount.
                        bankSum.visibility =
                            if (item.balanceSum != null) View.VISIBLE else View.GONE
                        bankSum.text =
                            Formats.getInstance().formatOptionalAmount(item.balanceSum)
                    }
                } else if (item.bank.credential.status is CredentialStatus.Updating) {
                    // show progress bar
                    bankInfo.visibility = View.VISIBLE
                    // hide the sum
                    bankSum.visibility = View.GONE
                    // update status to "Updating"
                    bankStatusText.isEnabled = false
                    // While updating, the status text is disabled and its drawable tinted
                    // transparent, so only the text and the progress view show.
                    bankStatusText.visibility = View.VISIBLE
                    bankStatusText.text = item.bank.getShortStatusText(
                        bankStatusText.context, BaseApplication.serverInstant()
                    )
                    val statusTextColor = ContextCompat.getColor(
                        bankStatusText.context,
                        R.color.icon_accent_foreground
                    )
                    bankStatusText.setTextColor(statusTextColor)
                    TextViewCompat.setCompoundDrawableTintList(
                        bankStatusText, ColorStateList.valueOf(
                            ContextCompat.getColor(
                                bankStatusText.context,
                                R.color.transparent
                            )
                        )
                    )
                }
                // load bank logo
                val context = holder.itemView.context
                // The logo is reloaded through Glide on every bind, circle-cropped, into bankLogo.
                Glide.with(context)
                    .load(item.bank.provider.imageUrl)
                    .circleCrop()
                    .into(bankLogo)
                bankName.text = item.bank.provider.displayName
            }
        } else if (unboxed is AccountListItem.AccountItem.CashAccountItem) {
            val holder = holder as CashAccountViewHolder
            val item = unboxed
            with(holder.binding) {
                // Set before the steps below, because they read holder.item and holder.account.
                holder.item = item
                holder.account = item.cashAccount
                // Only the last row of a section gets the small bottom margin; the else branch
                // sets 0 so a recycled holder drops an old margin.
                if (sectionPosition == SectionPosition.BOTTOM) {
                    RowMargins.setBottomMargin(
                        cashAccountItemMainView,
                        holder.itemView.context.resources
                            .getDimensionPixelOffset(R.dimen.small_margin)
                    )
                } else {
                    RowMargins.setBottomMargin(cashAccountItemMainView, 0)
                }
                holder.setSectionPosition(sectionPosition)
                accountName.text = item.cashAccount.accountName
                accountId.text = item.cashAccount.accountNumber
                accountBalance.setCurrentText(
                    Formats.getInstance().formatOptionalAmount(
                        item.cashAccount.balance
                    )
                )
                // INVISIBLE keeps the icon's space, so rows without send rights keep the same
                // layout.
                zoomedAccountIcon.visibility = if (item.canSendTransfers) View.VISIBLE else View.INVISIBLE
                // Hidden by default; only the hovered branch below can show it.
                quickTransferAmount.visibility = View.INVISIBLE
                holder.loadAccountImage(item, accountImage)
                // The saving-goal flags take precedence: when either is on, badges are not drawn.
                if (BuildConfigUtil.showSavingGoals || BuildConfigUtil.showSavingGoalProgress) {
                    // saving goal versions
                    updateSavingGoalForAccount(
                        item.cashAccount.sebAccount,
                        savingsProgress, null, null, false
                    )
                } else if (BuildConfigUtil.showAccountBadges) {
                    holder.showBadges(badgeContainer, item.cashAccount.badges)
                }
                // Starts from the real balance; the hovered branch below may replace it with a
                // projected one.
                holder.updateBalance(holder.account.balance)
                moneyPile1.setShownAmount(item.quickTransferAmount1)
                moneyPile2.setShownAmount(item.quickTransferAmount2)
                moneyPile3.setShownAmount(item.quickTransferAmount3)
                // The listener holds the drag in progress, shared by all cash rows, so each row
                // can tell which pile is being dragged.
                val quickTransferHelper = holder.quickTransferListener
                // Four states: expanded with animation grows the card and starts piles at alpha 0;
                // expanded without animation just shows the card; collapsed with animation runs
                // the timed pile runnables; collapsed without animation removes the card.
                if (item.isExpanded) {
                    moneyPileContainer.alpha = if (item.animateQuickTransfer) 0f else 1f
                    for (pileView in holder.moneyPiles()) {
                        // A pile that matches the current drag's pileId is drawn at half alpha
                        // (0.5) to mark the pile being dragged; the others are drawn opaque.
                        pileView.alpha = if (item.animateQuickTransfer) 0f else
                            quickTransferHelper.currentDrag()?.let {
                                if (pileView.pileId == it.pileId) 0.5f else 1f
                            } ?: 1f
                    }
                    if (item.animateQuickTransfer) {
                        val expandListener = QuickTransferExpandListener(holder)
                        // Measures at the parent's exact width with unbounded height to learn the
                        // card's natural height before animating to it.
                        quickTransferCard.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                (quickTransferCard.parent as View).width,
                                View.MeasureSpec.EXACTLY
                            ),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        val measuredHeight = quickTransferCard.measuredHeight
                        // Starts from the current height only if the card is showing and not
                        // taller than the target, otherwise from 0. Example: shown at 120 with
                        // target 180 starts at 120; hidden starts at 0.
                        val oldHeight =
                            if (quickTransferCard.isShown && quickTransferCard.height <= measuredHeight) {
                                quickTransferCard.height
                            } else {
                                0
                            }
                        // Starting from 0, the card is given a 1-pixel layout height before its
                        // first frame; otherwise it keeps its old height.
                        if (oldHeight == 0) {
                            quickTransferCard.layoutParams.height = 1
                            quickTransferCard.requestLayout()
                        } else {
                            quickTransferCard.layoutParams.height = oldHeight
                        }
                        quickTransferCard.visibility = View.VISIBLE
                        // Animates the height from oldHeight to measuredHeight over 250 ms, for
                        // example 0 up to 180, setting it and requesting layout on every frame;
                        // expandListener receives the animator's lifecycle events.
                        val animator = ValueAnimator.ofInt(oldHeight, measuredHeight)
                        animator.addUpdateListener(
                            ValueAnimator.AnimatorUpdateListener { animation ->
                                quickTransferCard.layoutParams.height = animation.animatedValue as Int
                                quickTransferCard.requestLayout()
                            })
                        animator.duration = 250
                        animator.interpolator = SmoothInterpolator()
                        animator.addListener(expandListener)
                        animator.start()
                    } else {
                        quickTransferCard.visibility = View.VISIBLE
                    }
                } else {
                    // When collapsed, the container is opaque only during the animated transition,
                    // and piles are hidden unless animating.
                    moneyPileContainer.alpha = if (item.animateQuickTransfer) 1f else 0f
                    for (pileView in holder.moneyPiles()) {
                        pileView.alpha = if (item.animateQuickTransfer) {
                            quickTransferHelper.currentDrag()?.let {
                                if (pileView.pileId == it.pileId) 0.5f else 1f
                            } ?: 1f
                        } else {
                            0f
                        }
                    }
                    if (item.animateQuickTransfer) {
                        // Hides the pile container, then posts on the main thread: the first pile
                        // at 50 ms, the second at 100 ms, the third at 150 ms, and the first pile
                        // runnable again with index 1 at 450 ms.
                        val handler = Handler(Looper.getMainLooper())
                        CashAccountViewHolder.setContainerVisible(moneyPileContainer, false)
                        handler.postDelayed(
                            PileAnimationRunnable(holder, 0),
                            50
                        )
                        handler.postDelayed(
                            SecondPileRunnable(holder, 0),
                            100
                        )
                        handler.postDelayed(
                            ThirdPileRunnable(holder, 0),
                            150
                        )
                        handler.postDelayed(
                            PileAnimationRunnable(holder, 1),
                            450
                        )
                    } else {
                        // Collapsed without animation removes the card from layout entirely.
                        quickTransferCard.visibility = View.GONE
                    }
                }
                if (item.isHovered) {
                    // With no drag in progress the amount is zero, so the balance is left as bound
                    // above.
                    val amount = quickTransferHelper.currentDrag()?.amount ?: BigDecimal.ZERO
                    if (holder.item.canReceiveTransfers) {
                        setShown(quickTransferAmount, true)
                        // A nonzero dragged amount shows the projected balance sliding in.
                        // Example: balance 1000 and a drag of 200 show 1200.
                        if (amount != BigDecimal.ZERO) {
                            val newBalance = holder.account.balance.add(amount)
                            accountBalance.setInAnimation(
                                AnimationUtils.loadAnimation(
                                    holder.itemView.context,
                                    R.anim.slide_in_from_bottom_long
                                )
                            )
                            accountBalance.setOutAnimation(
                                AnimationUtils.loadAnimation(
                                    holder.itemView.context,
                                    R.anim.slide_out_to_top
                                )
                            )
                            accountBalance.setText(
                                newBalance
                                    ?.let {
                                        Formats.getInstance().formatOptionalAmount(it)
                                    } ?: "-"
                            )
                            holder.updateBalance(newBalance)
                        }
                    }
                } else {
                    // Leaving hover restores the real balance with the animations cleared first,
                    // so the text switches without sliding; rows that cannot receive transfers are
                    // left as bound above.
                    if (holder.item.canReceiveTransfers) {
                        setShown(quickTransferAmount, false)
                        accountBalance.setInAnimation(null)
                        accountBalance.setOutAnimation(null)
                        accountBalance.setText(
                            holder.account.balance
                                ?.let {
                                    Formats.getInstance().formatOptionalAmount(it)
                                } ?: "-"
                        )
                        holder.updateBalance(holder.account.balance)
                    }
                }
                // Highlight the balance
                if (item.highlightBalance) {
                    // Posted on the row root so it runs 150 ms later, after this bind has
                    // finished.
                    root.postDelayed(HighlightBalanceRunnable(this, holder), 150)
                }

                // A disabled item dims its texts but keeps click handling.
                accountName.isEnabled = item.isEnabled
                accountBalance.isEnabled = item.isEnabled
                accountId.isEnabled = item.isEnabled
                root.setOnClickListener({ listener.onAccountClick(item) })
                // The listener's Boolean is returned, so it decides whether the long press is
                // consumed.
                root.setOnLongClickListener({
                    listener.onAccountLongClick(item)
                })

                // The zoomed icon goes to onCashAccountClick, while a tap on the whole row goes to
                // onAccountClick.
                zoomedAccountIcon.setOnClickListener(
                    {
                        listener.onCashAccountClick(item)
                    })
            }
        } else if (unboxed is AccountListItem.AccountItem.CardAccountItem) {
            val holder = holder as CardAccountViewHolder
            val item = unboxed
            // Stored so the holder can reach the item after binding.
            holder.item = item
            holder.setSectionPosition(sectionPosition)
            with(holder.binding) {
                accountName.text = item.cardAccount.name
                accountId.text = item.cardAccount.number
                accountBalance.text = Formats.getInstance().formatOptionalAmount(
                    item.cardAccount.balance
                )
                holder.loadAccountImage(item, accountImage)
                // Sets the available-amount icon from the card's data.
                updateCardBalanceView(
                    item.cardAccount,
                    availableAmountIcon
                )
                accountName.isEnabled = item.isEnabled
                accountBalance.isEnabled = item.isEnabled
                root.setOnClickListener({ listener.onAccountClick(item) })
                root.setOnLongClickListener({ listener.onAccountLongClick(item) })
            }
        } else if (unboxed is AccountListItem.AccountItem.CurrencyAccountItem) {
            val holder = holder as CurrencyAccountViewHolder
            val item = unboxed
            // Currency rows always draw badges, with no build-flag check as in the cash branch.
            holder.item = item
            holder.setSectionPosition(sectionPosition)
            with(holder.binding) {
                accountName.text = item.currencyAccount.name
                accountId.text = item.currencyAccount.number
                accountBalance.text =
                    Formats.getInstance().formatOptionalAmount(item.currencyAccount.balance)
                holder.loadAccountImage(item, accountImage)
                holder.showBadges(badgeContainer, item.currencyAccount.badges)
                accountName.isEnabled = item.isEnabled
                accountBalance.isEnabled = item.isEnabled
                accountId.isEnabled = item.isEnabled
                root.setOnClickListener({ listener.onAccountClick(item) })
                root.setOnLongClickListener(
                    {
                        listener.onAccountLongClick(item)
                    })
            }
        } else if (unboxed is AccountListItem.AccountItem.ExternalAccountItem) {
            // Here taps are wired on rootRow instead of root.
            val holder = holder as ExternalAccountViewHolder
            val item = unboxed
            holder.item = item
            holder.setSectionPosition(sectionPosition)
            with(holder.binding) {
                accountName.text = item.externalAccount.name
                accountId.text = item.externalAccount.number
                accountBalance.text = Formats.getInstance().formatOptionalAmount(
                    item.externalAccount.balance
                )
                holder.loadAccountImage(item, accountImage)
                // External rows always show saving-goal progress, with no build-flag check.
                updateSavingGoalForAccount(
                    item.externalAccount.sebAccount,
                    savingsProgress, null, null, false
                )
                accountName.isEnabled = item.isEnabled
                accountBalance.isEnabled = item.isEnabled
                accountId.isEnabled = item.isEnabled
                rootRow.setOnClickListener(
                    { listener.onAccountClick(item) })
                rootRow.setOnLongClickListener(
                    {
                        listener.onAccountLongClick(item)
                    })
            }
        } else if (unboxed is AccountListItem.SecondaryAction) {
            val holder = holder as SecondaryActionViewHolder
            val item = unboxed
            holder.setSectionPosition(sectionPosition)
            with(holder.binding) {
                secondaryActionIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context, 0
                    )
                )
                secondaryActionText.text = root.resources.getString(0)
                // The tapped SecondaryAction item is passed straight to the listener.
                root.setOnClickListener(
                    { listener.onSecondaryActionClick(item) })
            }
        }
    }

    /**
     * Shared base of every holder. The constructor's ViewGroup becomes itemView, and each holder
     * owns its own circle transform and section helper.
     */
    abstract class AccountViewHolder<T : AccountListItem>(
        parent: ViewGroup
    ) :
        RecyclerView.ViewHolder(parent) {
        /**
         * Assigned in onBindViewHolder; reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var item: T
        val imageTransformation: CircleImageTransform
        val sectionHelper: com.melsanor.apputils.common.ui.ViewHelper

        /**
         * Delegates to bindSectionPosition with this holder's helper, so row edges follow the
         * section position computed in onBindViewHolder.
         */
        fun setSectionPosition(sectionPosition: SectionPosition) {
            bindSectionPosition(sectionPosition, sectionHelper)
        }

        /**
         * Loads an image into an imageView for an [AccountListItem].
         * If an imagePath is provided it is loaded, otherwise the placeholder is used,
         * which is also the fallback.
         */
        fun loadAccountImage(item: AccountListItem.AccountItem, imageView: ImageView) {
            // A non-null path becomes the load model; otherwise the placeholder drawable is loaded
            // directly, and it is also the error fallback, so a failed load still shows the icon.
            val imagePath = item.getImagePath()
            val placeholderIcon = ContextCompat.getDrawable(itemView.context, item.iconResId)
            Glide.with(itemView.context).asDrawable()
                .load(imagePath ?: placeholderIcon)
                .error(placeholderIcon)
                .transform(imageTransformation)
                .into(imageView)
        }

        /**
         * Clears old labels first so a recycled holder never stacks badges. The first label gets a
         * 4dp start margin and later ones 8dp; for example ["A", "B"] gives 4dp then 8dp. An empty
         * list leaves the container empty.
         */
        fun showBadges(container: LinearLayout, badges: List<String>) {
            container.removeAllViews()
            for ((index, badge) in badges.withIndex()) {
                val label = TextView(itemView.context).apply {
                    text = badge
                    setTextAppearance(R.style.TextAppearance_Subheader2)
                    val parms =
                        ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    parms.marginStart = context.resources.dpToPx(
                        if (index == 0) 4f
                        else 8f
                    )
                    layoutParams = parms
                }
                container.addView(label)
            }
        }

        /**
         * Runs after the property declarations above, which have no initializers, and assigns both
         * of them once.
         */
        init {
            imageTransformation =
                CircleImageTransform()
            sectionHelper =
                com.melsanor.apputils.common.ui.ViewHelper(parent)
        }
    }

    /**
     * View-type ids; they must stay distinct, because getItemViewType and onCreateViewHolder pair
     * them with the holder classes.
     */
    private companion object {
        const val SECTION_HEADER_ITEM = 0
        const val EXTERNAL_PROVIDER_SECTION_HEADER_ITEM = 1
        const val CASH_ACCOUNT = 2
        const val CARD_ACCOUNT = 3
        const val CURRENCY_ACCOUNT = 4
        const val EXTERNAL_CASH_ACCOUNT = 5
        const val SECONDARY_ACTION = 6
    }
}
