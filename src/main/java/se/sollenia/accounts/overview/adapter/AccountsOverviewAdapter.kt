/*
 * Feeds the accounts overview RecyclerView from a list of sealed AdapterItem rows, where each row
 * picks its own view type and its own diff rules. ListAdapter diffs each submitted list through
 * ITEM_CALLBACK. onCreateViewHolder builds the holder that matches the row's viewType, and
 * onBindViewHolder casts that holder back and pushes the row's list into the holder's nested
 * adapter. The summation row is the exception: every bind gives its pager a fresh adapter, and
 * pageListeners keeps the page callback per holder so the old callback can be unregistered before
 * a new one is added.
 */
package se.sollenia.accounts.overview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import a6.ViewBindings
import app.prefs.DemoModePrefs
import styleable.DrawableFactories
import compat.ResourceHelper
import app.cards.CardListAdapter
import app.cards.OneLinerAdapter
import ig.toAdapterItems
import app.ui.binding2.CardListBinding
import app.ui.binding2.EmptyStateBinding
import app.ui.binding2.FeatureCardsBinding
import app.ui.binding2.InlineMessageBinding
import app.ui.binding2.PersonalisedContentBinding
import app.ui.binding2.PrimaryActionsBinding
import app.ui.binding2.SecondaryActionsBinding
import ke.ScrollToTopRunnable
import ne.EmptyStateViewHolder
import app.ui.binding4.AccountsSectionBinding
import app.ui.binding4.AccountsSummationBinding
import oe.ContentFactory
import oe.PersonalisedContentPageListener
import app.ui.viewholder.AccountsSectionViewHolder
import app.ui.viewholder.CardListViewHolder
import app.ui.viewholder.InlineMessageViewHolder
import app.ui.viewholder.PersonalisedContentViewHolder
import app.ui.viewholder.PrimaryActionsViewHolder
import app.ui.viewholder.SectionCardViewHolder
import app.ui.viewholder.SpacedListViewHolder
import se.sollenia.accounts.overview.AccountsOverviewAdapterListener
import se.sollenia.accounts.overview.accountsoverview.PersonalisedContentListener
import se.sollenia.accounts.overview.viewholder.items.AccountsSummationViewHolder
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.tink.TinkDevice
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.personalisedcontent.PersonalisedContentAdapter
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.personalisedcontent.model.PersonalisedContent
import se.sollenia.personalisedcontent.model.PersonalisedContentUtils
import se.sollenia.ungdom.R

/**
 * preferences goes to summation holders, contentProvider and engineeringPreferences go to
 * personalised content holders, and contentFactory goes to the account section and secondary
 * action holders.
 */
class AccountsOverviewAdapter(
    private val preferences: SebPreferences,
    listener: AccountsOverviewAdapterListener,
    personalisedContentListener: PersonalisedContentListener,
    contentFactory: ContentFactory,
    private val contentProvider: DemoModePrefs,
    private val engineeringPreferences: EngineeringPreferences,
) : ListAdapter<AccountsOverviewAdapter.AdapterItem, AccountsOverviewAdapter.BaseViewHolder>(ITEM_CALLBACK) {

    /**
     * The constructor's listener is kept under AccountsOverviewListener, which gathers the click
     * callbacks of every nested adapter, so one object answers clicks from all holders.
     */
    private val listener: AccountsOverviewListener = listener
    private val personalisedContentListener: PersonalisedContentAdapter.PersonalisedContentListener = personalisedContentListener
    private val contentFactory: ContentFactory = contentFactory
    /**
     * Keyed by holder, so each summation holder has at most one registered page callback; a bind
     * removes the previous entry before it may add another.
     */
    private val pageListeners = HashMap<AccountsSummationViewHolder, PersonalisedContentPageListener>()

    private companion object {
        /**
         * areItemsTheSame defers to isSameItem and areContentsTheSame to hasSameContent, so each AdapterItem subtype decides when
         * a row is kept and when it is rebound.
         */
        private val ITEM_CALLBACK: DiffUtil.ItemCallback<AdapterItem> =
            object : DiffUtil.ItemCallback<AdapterItem>() {
                override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean =
                    oldItem.isSameItem(newItem)

                // DiffUtil asks this only for pairs whose areItemsTheSame returned true, so rows
                // whose hasSameContent checks only the type are never rebound while their identity
                // still matches.
                override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean =
                    oldItem.hasSameContent(newItem)
            }
    }

    /**
     * Every value returned here must have a case in onCreateViewHolder; any other value reaches the error branch
     * and throws.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType

    // The view types are the ones returned by AdapterItem.viewType.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            0 -> InlineMessageViewHolder(
                InlineMessageBinding.inflate(LayoutInflater.from(parent.context), parent),
                listener
            )
            1 -> AccountsSummationViewHolder(
                AccountsSummationBinding.inflate(LayoutInflater.from(parent.context), parent),
                preferences,
                listener
            )
            // This type is inflated by hand with attachToParent false, because RecyclerView
            // attaches holder views itself.
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_account_section, parent, false)
                // If the layout has no accounts_list, the bind fails at once with the resource
                // name in the message.
                val accountsList = ViewBindings.findChildViewById(view, R.id.accounts_list) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.accounts_list)
                    )
                // The layout root is cast to CardView, so any other root type throws
                // ClassCastException here.
                AccountsSectionViewHolder(
                    AccountsSectionBinding(view as CardView, accountsList, 0),
                    listener,
                    contentFactory
                )
            }
            3 -> PrimaryActionsViewHolder(
                PrimaryActionsBinding.inflate(LayoutInflater.from(parent.context), parent),
                listener
            )
            4 -> SectionCardViewHolder(
                SecondaryActionsBinding.inflate(LayoutInflater.from(parent.context), parent),
                listener,
                contentFactory
            )
            5 -> CardListViewHolder(
                CardListBinding.inflate(LayoutInflater.from(parent.context), parent),
                listener
            )
            6 -> SpacedListViewHolder(
                FeatureCardsBinding.inflate(LayoutInflater.from(parent.context), parent),
                listener
            )
            7 -> EmptyStateViewHolder(
                EmptyStateBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
            // This holder gets the demo mode and engineering preferences instead of the shared
            // overview listener.
            8 -> PersonalisedContentViewHolder(
                contentProvider,
                engineeringPreferences,
                PersonalisedContentBinding.inflate(LayoutInflater.from(parent.context), parent),
                personalisedContentListener
            )

            else -> error("Unknown view type: $viewType")
        }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        // Each cast holds only while the viewType of every item matches the holder that onCreateViewHolder creates
        // for it; a mismatch throws ClassCastException.
        when (val item = getItem(position)) {
            is AdapterItem.InlineMessagesSection -> (holder as InlineMessageViewHolder).adapter.submitList(item.infoItems)
            is AdapterItem.Summation -> {
                val summation = holder as AccountsSummationViewHolder

                // With an empty list the bind does nothing, so the pager keeps whatever adapter
                // and callback its earlier bind left.
                if (item.summationItems.isNotEmpty()) {
                    with(summation.binding) {
                        // Removing and unregistering the old callback first stops a rebound holder
                        // from stacking one callback per bind on the same pager.
                        pageListeners.remove(summation)?.let { pager.unregisterOnPageChangeCallback(it) }
                        // A new adapter is built on every bind from the holder's own item listener
                        // and preferences, replacing the previous pages.
                        val adapter = AccountsSummationAdapter(item.summationItems, summation.itemListener, summation.preferences)
                        pager.setAdapter(adapter)
                        pageIndicator.apply {
                            // The indicator is tied to the pager before its visibility is decided,
                            // so it follows the new adapter's page count.
                            setViewPager(pager)
                            // With one page the indicator is hidden, and no callback or start page
                            // is set; two pages or more show it. For example, two summation states
                            // give a visible indicator, a registered callback and a chosen start
                            // page.
                            if (item.summationItems.size == 1) {
                                visibility = View.GONE
                            } else {
                                visibility = View.VISIBLE
                                ResourceHelper.getColorStateList(root.context, R.color.summation_pager_indicator)?.let { setColor(it) }
                                setDrawableFactory(DrawableFactories.PAGER_INDICATOR)
                                // The callback gets both the holder and this row's item. It is
                                // stored before it is registered so that the next bind can find it
                                // and unregister it.
                                val pageListener = PersonalisedContentPageListener(summation, item)
                                pageListeners[summation] = pageListener
                                pager.registerOnPageChangeCallback(pageListener)

                                // showPfmWidget may be null, and only true selects page 1; null
                                // and false both open page 0. The jump is made without smooth
                                // scrolling, so no animation shows on bind.
                                if (summation.preferences.showPfmWidget == true) {
                                    pager.setCurrentItem(1, false)
                                } else {
                                    pager.setCurrentItem(0, false)
                                }
                            }
                        }
                    }
                }
            }

            is AdapterItem.AccountsSection -> (holder as AccountsSectionViewHolder).adapter.submitList(item.accounts)
            is AdapterItem.PrimaryActions -> {
                // This local shadows the parameter with its cast type, so the lines below use the
                // holder's adapter and binding without casting again.
                val holder = holder as PrimaryActionsViewHolder
                holder.adapter.submitList(item.primaryActions)
                holder.binding.recyclerView.apply {
                    // The runnable is posted, so it runs from the view's message queue after this
                    // bind returns rather than inside it.
                    post(ScrollToTopRunnable(1, this))
                }
            }

            is AdapterItem.SecondaryActions -> (holder as SectionCardViewHolder).adapter.submitList(
                item.secondaryActions
            )
            is AdapterItem.FeatureCardsSection -> (holder as SpacedListViewHolder).adapter.submitList(
                item.featureCardEntries
            )
            is AdapterItem.OneLinerSection -> (holder as CardListViewHolder).adapter.submitList(
                item.oneLinerItems
            )
            is AdapterItem.LoadingItem -> {
                // The loading row has no data; its holder only gets a fixed empty state title read
                // from resources.
                with((holder as EmptyStateViewHolder).binding) {
                    title.text = root.context.getString(R.string.accounts_list_empty_state_title_ung)
                }
            }
            is AdapterItem.AccountsPersonalisedContentEmptyStateSection -> {
                (holder as PersonalisedContentViewHolder).adapter.submitList(
                    item.items.toAdapterItems()
                )
            }
        }
    }

    /**
     * Each subtype fixes its viewType and may override the two diff checks, which otherwise fall
     * back to equals.
     */
    sealed class AdapterItem {

        abstract val viewType: Int

        /**
         * For data subtypes equals compares the constructor values, and for the LoadingItem object
         * it is identity, so the single loading row always matches itself.
         */
        open fun isSameItem(other: AdapterItem) = this == other

        open fun hasSameContent(other: AdapterItem) = this == other

        object LoadingItem : AdapterItem() {
            override val viewType: Int = 7
        }

        data class InlineMessagesSection(
            val infoItems: List<InlineMessage>
        ) : AdapterItem() {
            /**
             * Identity comes from the inline message comparator. Because hasSameContent only
             * checks the type, a matching pair is kept without a rebind.
             */
            override fun isSameItem(other: AdapterItem) =
                other is InlineMessagesSection &&
                    InlineMessage.MessageListComparator.haveSameMessages(infoItems, other.infoItems)
            override fun hasSameContent(other: AdapterItem) = other is InlineMessagesSection

            override val viewType: Int
                get() = 0
        }

        data class AccountsSection(val accounts: List<AccountsSectionAdapter.AccountListItem>) : AdapterItem() {
            override val viewType: Int = 2

            /**
             * Identity needs equal length and pairwise equal accounts. Two lists of three equal
             * entries match, while a changed third entry makes this a new row.
             */
            override fun isSameItem(other: AdapterItem) = other is AccountsSection &&
                accounts.size == other.accounts.size &&
                accounts.zip(other.accounts).all { it.first == it.second }

            /**
             * Content compares the pairs with each account's own isSameItem, and DiffUtil reaches
             * this only after the pairwise equality check above has passed.
             */
            override fun hasSameContent(other: AdapterItem) = other is AccountsSection &&
                accounts.size == other.accounts.size &&
                accounts.zip(other.accounts).all { it.first.isSameItem(it.second) }
        }

        /**
         * With no overrides, both checks use data class equality, so any change in the list makes
         * this a new row.
         */
        data class SecondaryActions(
            val secondaryActions: List<AccountsSectionAdapter.AccountListItem>
        ) : AdapterItem() {
            override val viewType: Int = 4
        }

        data class PrimaryActions(val primaryActions: List<PrimaryActionsAdapter.Item.PrimaryAction>) : AdapterItem() {
            override val viewType: Int = 3

            /**
             * Identity is decided by the action list comparator. hasSameContent only checks the
             * type, so a row that keeps its identity keeps its old binding.
             */
            override fun isSameItem(other: AdapterItem) =
                other is PrimaryActions &&
                    PrimaryActionsAdapter.Item.PrimaryAction.ActionListComparator.haveSameActions(
                        this.primaryActions,
                        other.primaryActions
                    )

            override fun hasSameContent(other: AdapterItem) = other is PrimaryActions
        }

        /**
         * Identity is equality of the whole summation list, while content checks only the type. An
         * equal list is never rebound, and any change is treated as a new row.
         */
        data class Summation(
            val summationItems: List<AccountsSummationAdapter.AccountsSummationState>
        ) : AdapterItem() {
            override val viewType: Int = 1

            override fun hasSameContent(other: AdapterItem) =
                other is Summation
        }

        data class FeatureCardsSection(
            val featureCardEntries: List<CardListAdapter.CardItem>
        ) : AdapterItem() {
            override val viewType: Int = 6
            /**
             * Only the count is compared for identity. Three cards against three changed cards
             * rebinds the row; three against four replaces it.
             */
            override fun isSameItem(other: AdapterItem) =
                other is FeatureCardsSection && featureCardEntries.size == other.featureCardEntries.size
            /**
             * Same count but different cards fails here, which triggers the rebind described
             * above.
             */
            override fun hasSameContent(other: AdapterItem) =
                other is FeatureCardsSection && featureCardEntries == other.featureCardEntries
        }

        /**
         * Identity is equality of the one-liner list, and content checks only the type. A changed
         * list therefore arrives as a new row rather than a rebind.
         */
        data class OneLinerSection(
            val oneLinerItems: List<OneLinerAdapter.OneLinerItem>
        ) : AdapterItem() {
            override val viewType: Int = 5
            override fun hasSameContent(other: AdapterItem) =
                other is OneLinerSection

            /**
             * Subtypes pass title and icon up to OneLinerItem and override both as properties; the
             * data subtypes give the icon a drawable default.
             */
            sealed class Item(
                title: String?,
                @DrawableRes iconResId: Int
            ) : OneLinerAdapter.OneLinerItem(title, iconResId) {

                // Creating this item always fails.
                class SetupNewPushNotifications : Item(null, 0) {
                    init {
                        throw NullPointerException()
                    }

                    override val iconResId: Int
                        get() = 0

                    override val title: String?
                        get() = null

                    /**
                     * Equality checks only the type, so any two instances compare equal.
                     */
                    override fun equals(other: Any?): Boolean = other is SetupNewPushNotifications

                    override fun hashCode(): Int = throw NullPointerException()

                    override fun toString() =
                        "SetupNewPushNotifications(title=null, iconResId=0, devicesRegistrationState=null)"
                }

                /**
                 * Carries an unread count next to its title and uses the message icon by default.
                 */
                data class UnreadAlroLia(
                    override val title: String,
                    @DrawableRes override val iconResId: Int = R.drawable.ic_oneliner_message,
                    val unreadCount: Int
                ) : Item(title, iconResId)

                /** Offers to turn push notifications on while this phone is not among the customer's [tinkDevices]. */
                data class SetupPushNotifications(
                    override val title: String,
                    @DrawableRes override val iconResId: Int = R.drawable.ic_oneliner_push_notifications,
                    val tinkDevices: List<TinkDevice>?
                ) : Item(title, iconResId)

                /**
                 * Carries npsUrl with its title and uses the feedback icon by default.
                 */
                data class Nps(
                    override val title: String,
                    @DrawableRes override val iconResId: Int = R.drawable.ic_oneliner_feedback,
                    val npsUrl: String
                ) : Item(title, iconResId)

                // Has no title, icon or link; all instances are equal.
                class Kyc protected constructor() : Item(null, 0) {
                    override val iconResId: Int
                        get() = 0

                    override val title: String?
                        get() = null

                    /**
                     * Equality checks only the type, matching the fixed title, icon and text of
                     * toString.
                     */
                    override fun equals(other: Any?): Boolean = other is Kyc

                    override fun hashCode(): Int = throw NullPointerException()

                    override fun toString() = "Kyc(title=null, iconResId=0, kycUrl=null)"
                }

                /**
                 * It shares the savings goal icon with SavingsGoal and holds a P27Account instead,
                 * which may be null.
                 */
                data class P27SavingsGoal(
                    override val title: String,
                    @DrawableRes override val iconResId: Int = R.drawable.ic_oneliner_savings_goals,
                    val account: P27Account?
                ) : Item(title, iconResId)

                /**
                 * Like P27SavingsGoal, but it holds a SebAccount, which may be null.
                 */
                data class SavingsGoal(
                    override val title: String,
                    @DrawableRes override val iconResId: Int = R.drawable.ic_oneliner_savings_goals,
                    val account: SebAccount?
                ) : Item(title, iconResId)

                /**
                 * Uses the push notifications icon by default and carries no payload beyond its
                 * title.
                 */
                data class DigitalAgreementProcess(
                    override val title: String,
                    @DrawableRes override val iconResId: Int = R.drawable.ic_oneliner_push_notifications
                ) : Item(title, iconResId)
            }
        }

        data class AccountsPersonalisedContentEmptyStateSection(
            val items: List<PersonalisedContentListItem>
        ) : AdapterItem() {
            /**
             * Converts a PersonalisedContent section into list items through
             * PersonalisedContentUtils.toItems.
             */
            constructor(section: PersonalisedContent) : this(PersonalisedContentUtils.toItems(section))

            override val viewType: Int = 8

            /**
             * Both checks accept any row of this type, so a new item list never rebinds an
             * existing row, and its holder keeps the items from its last bind.
             */
            override fun isSameItem(other: AdapterItem) = other is AccountsPersonalisedContentEmptyStateSection
            override fun hasSameContent(other: AdapterItem) = other is AccountsPersonalisedContentEmptyStateSection
        }
    }

    /**
     * Every holder from onCreateViewHolder must extend this, since the ListAdapter is typed to it.
     */
    abstract class BaseViewHolder(parent: View) : RecyclerView.ViewHolder(parent)

    /**
     * Combines the callbacks of the nested adapters, so the one listener given to the constructor
     * can be handed to every holder.
     */
    interface AccountsOverviewListener :
        AccountsSectionAdapter.AccountListener,
        PrimaryActionsAdapter.PrimaryActionListener,
        InlineMessageAdapter.InlineMessageListener,
        OneLinerAdapter.OneLinerListener,
        CardListAdapter.CardClickListener,
        AccountsSummationAdapter.OnActionClickListener
}

/** The summation binding's pager, under the name the summation bind reads it. */
internal val AccountsSummationBinding.pager get() = viewPager
