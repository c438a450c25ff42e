/*
 * Turns a pair of card service states, commands on the left and product information on the right,
 * into the settings list for one card. Commands and product components are filtered to supported
 * types, mapped to adapter items with icon and title resources, and sorted. A product weblink row,
 * an empty placeholder and a BankID info row are appended when their conditions hold. The finished
 * list is stored in presenter.settingsCache under the card id and then passed to the view, so
 * cache and view receive the same list.
 */
package se.sollenia.accounts.details.cardservices.mvp

import cards.requiresBankId
import comparison.CardItemComparator
import app.util.DemoMode
import se.sollenia.accounts.details.cardservices.Card
import se.sollenia.accounts.details.cardservices.CardSettingsAdapter
import se.sollenia.model.mas.adapter.account.CardCommandType.*
import se.sollenia.model.mas.adapter.account.CardProductType.*
import se.sollenia.ungdom.R

/**
 * Typed as a function over the pair so it can be passed directly as a callback; it returns nothing
 * and works only through side effects on the presenter.
 */
internal class CardSettingsMapper(
    private val presenter: CardServicesPresenterImpl,
    private val card: Card
) :
    (Pair<CardServicesState, CardServicesState>) -> Unit {

    override fun invoke(param: Pair<CardServicesState, CardServicesState>) {

        val left = param.first
        val right = param.second

        // Get correct adapter list.
        val allAdapterItems = mutableListOf<CardSettingsAdapter.CardItem>()
        var isShowBankId = false

        // When both states are Idle, the list starts with an ErrorItem, so EmptyItem is not added
        // later. The BankID row cannot appear either, because isShowBankId stays false when
        // neither branch below runs.
        if (left is CardServicesState.Idle && right is CardServicesState.Idle) {
            allAdapterItems.add(CardSettingsAdapter.CardItem.ErrorItem)
        }

        // Command items
        if (left is CardServicesState.Command) {
            val filteredCommands = left.data.filter {
                when (it.type) {
                    // Only these six command types are kept; any other command type in left.data
                    // is left out of the list.
                    Block, ViewPin, Activate, ExtraCard, LimitIncrease, PurchaseTypeConfig -> true
                    else -> false
                }
            }
            val adapterCommands = filteredCommands.map {
                // A command that needs BankID is shown but disabled while hasMbidLogin() is false;
                // a command that does not need BankID is always enabled.
                CardSettingsAdapter.CardItem.CommandItem(
                    cardId = card.cardId,
                    actionCode = it.actionCode,
                    actionType = it.type,
                    link = it.link,
                    iconResId = when (it.type) {
                        Block -> R.drawable.ic_card_services_cancel_card_24
                        ViewPin -> R.drawable.ic_card_services_show_pin_24
                        Activate -> R.drawable.ic_card_services_activate_card_24
                        ExtraCard -> R.drawable.ic_card_services_extra_cards_24
                        LimitIncrease -> R.drawable.ic_card_services_change_credit_limit_24
                        PurchaseTypeConfig -> R.drawable.ic_card_services_lock_24
                        UpgradeDowngrade -> R.drawable.ic_card_services_upgrade_card_24
                        PaymentProtection -> R.drawable.ic_card_services_insurance_24
                        else -> R.drawable.ic_done
                    },
                    titleResId = when (it.type) {
                        Block -> R.string.card_services_block_card
                        ViewPin -> R.string.card_services_view_pin
                        Activate -> R.string.card_services_activate
                        ExtraCard -> R.string.card_service_extra_card
                        LimitIncrease -> R.string.card_services_limit_increase
                        PurchaseTypeConfig -> R.string.card_services_purchase_type_config
                        UpgradeDowngrade -> R.string.card_services_upgrade_downgrade
                        PaymentProtection -> R.string.card_services_payment_protection
                        else -> R.string.card_services_purchase_other
                    },
                    requiresBankID = it.requiresBankId(),
                    enabled = !it.requiresBankId() || (it.requiresBankId() && presenter.hasMbidLogin())
                )
            }
            // Commands are added before any product component, so every command item appears above
            // the component items in the list.
            allAdapterItems.addAll(adapterCommands.sortedWith(CardItemComparator(2)))
            // This checks all of left.data, not the filtered list, so a BankID command of an
            // unsupported type still triggers the info row.
            if (left.data.any { it.requiresBankId() }) {
                isShowBankId = true
            }
        }

        // Product component items
        if (right is CardServicesState.ProductInformation) {
            val filteredComponents = right.data.productComponents.filter {
                when (it.type) {
                    // Only these three component types are kept; other product components get no
                    // row.
                    BonusCashback, ConciergeService, LoungeAccess -> true
                    else -> false
                }
            }
            val componentItems = filteredComponents.map {
                CardSettingsAdapter.CardItem.ProductComponentItem(
                    cardId = card.cardId,
                    productType = it.type,
                    loungeAccessSolution = it.loungeAccessSolution,
                    weblinkOpenPages = it.weblinkOpenPages,
                    weblinkService = it.weblinkService,
                    iconResId = when (it.type) {
                        BonusCashback -> R.drawable.ic_card_services_cashback_24
                        ConciergeService -> R.drawable.ic_card_services_concierge_24
                        LoungeAccess -> R.drawable.ic_card_services_lounge_key_24
                        else -> R.drawable.ic_done
                    },
                    titleResId = when (it.type) {
                        BonusCashback -> R.string.card_services_cashback
                        ConciergeService -> R.string.card_services_concierge_service
                        LoungeAccess -> R.string.card_services_lounge_key
                        else -> R.string.card_services_purchase_other
                    }
                )
            }
            // Components are ordered by enabled first, with false before true, and then by
            // productType's natural order. For example, a disabled item sorts ahead of an enabled
            // one whatever their types.
            allAdapterItems.addAll(componentItems.sortedWith(compareBy(ComponentEnabledSelector, ComponentProductTypeSelector)))
            val weblinkService = right.data.weblinkService
            // The product weblink row goes after the sorted components and is added only when
            // weblinkService is non-null.
            if (weblinkService != null) {
                allAdapterItems.add(CardSettingsAdapter.CardItem.ProductInformationItem(weblinkService))
            }
            // Like the command check, this scans every product component, including types that
            // were filtered out above.
            if (!isShowBankId && right.data.productComponents.any { it.requiresBankId() }) {
                isShowBankId = true
            }
        }

        // Add empty view.
        if (allAdapterItems.isEmpty()) {
            // Reached when no state produced an item, e.g. a Command state holding only
            // unsupported types while the right state is not ProductInformation.
            allAdapterItems.add(CardSettingsAdapter.CardItem.EmptyItem)
        }

        // Add bank id info item.
        if (!DemoMode.isDemo() && isShowBankId && !presenter.hasMbidLogin()) {
            // The BankID info row is always last. It is skipped in demo mode or when the presenter
            // already has an Mbid login, even if some item needs BankID.
            allAdapterItems.add(CardSettingsAdapter.CardItem.BankIdInfoItem)
        }

        // Cache the adapter items.
        presenter.settingsCache[card.cardId] = allAdapterItems

        // Show list.
        presenter.view.showCardSettings(allAdapterItems)
    }
}
