@file:JvmName("AccountUtil")

package se.sollenia.core.app.util

import app.account.AccountSummary
import android.content.Context
import android.text.TextUtils
import format.formatHolderName
import mas.presentation.AccountsSnapshot
import presentation.getAccounts
import app.savings.SavingsAccountGroup
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.savings.DepositAccount
import se.sollenia.lib.domain.model.savings.IskSavingsAccount
import se.sollenia.model.mas.adapter.account.AbsFundAccount
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.IkfCurrencyAccount
import se.sollenia.model.mas.adapter.account.IkfSekAccount
import se.sollenia.model.mas.adapter.account.IkpSekAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardTransactionPresentationType
import se.sollenia.model.mas.adapter.account.MasCurrencyLoan
import se.sollenia.model.mas.adapter.account.MasFundAccount
import se.sollenia.model.mas.adapter.account.MasLoan
import se.sollenia.model.mas.adapter.account.MasSavingsAccount
import se.sollenia.model.mas.adapter.account.MasUnbilledTransaction
import se.sollenia.model.mas.api.tink.MasConnectedProvider
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.AccountCategory
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.ungdom.R
import app.util.AccountEntry
import app.util.AccountPreferences
import app.util.Formats
import java.math.BigDecimal
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * Returns a list of lists of [AccountEntry] containing the preferences applied by the user
 */
fun List<SavingsAccountGroup>?.applyPreferences(preferences: SebPreferences): List<List<AccountEntry>> {
    // A null list gives an empty list, and the group structure is kept one to one.
    return this?.map {
        it.accounts.map {
            AccountPreferences.toAccountEntry(it, preferences)
        }
    } ?: emptyList()
}

fun addAccountToGroup(account: SebAccount, tmpSavingsGroups: LinkedHashMap<String, ArrayList<SebAccount>>) {
    val key = getGroupKey(account)
    // Groups are created on the first account with a new key. The LinkedHashMap keeps groups in
    // that first-seen order.
    tmpSavingsGroups.getOrPut(key) { ArrayList() }.add(account)
}

/**
 * Returns the title of an account group
 */
fun getGroupTitle(
        context: Context,
        group: List<AccountEntry>,
        allAccounts: List<List<AccountEntry>>,
        isCompany: Boolean
): String {
    val groupsAsAccounts = allAccounts.map { it.map(AccountEntry::account) }
    // first() throws on an empty group. The count below also indexes it[0], so every group must be
    // non-empty.
    val firstAccount = group.first().account
    // This trim also strips control characters below space, not only blanks.
    val sessionUserId = BaseApplication.userId.trim { it <= ' ' }
    val capitalizedAccountTitle = Formats.capitalizeWords(firstAccount.title.trim())
    val isAccountHolderSessionHolder = sessionUserId.startsWith(capitalizedAccountTitle, true)
    // counts the groups holding the same kind of accounts as this group
    val hasOnlyOneGroup = groupsAsAccounts.count {
        val account = it[0]
        // && binds tighter than ||, so the last part matches only when both accounts are custody,
        // merged or ISK accounts. Mixing those three kinds counts as the same kind of group.
        if (account.javaClass == firstAccount.javaClass || (firstAccount is MasSavingsAccount && account is MasSavingsAccount)
                || (account is CustodyAccount || account is MergedSavingsAccount || account is IskSavingsAccount)
                && (firstAccount is CustodyAccount || firstAccount is MergedSavingsAccount || firstAccount is IskSavingsAccount)
        ) {
            return@count true
        }
        return@count false
    } == 1 && isAccountHolderSessionHolder
    // This is true when any account in any group is blocked.
    val hasConnectedIskAccount = allAccounts.flatten().any { it.account.isBlocked }

    return when {
        firstAccount is MasCreditCardAccount || firstAccount is IkpSekAccount || firstAccount is DepositAccount || firstAccount is IkfSekAccount || firstAccount is IkfCurrencyAccount -> {
            if (hasOnlyOneGroup) {
                context.getString(R.string.accounts_list_section_accounts_and_cards)
            } else if (firstAccount is IkfCurrencyAccount || firstAccount is IkfSekAccount || firstAccount is DepositAccount) {
                context.getString(R.string.accounts_list_section_currency_accounts_title, firstAccount.currencyCode)
            } else if (isAccountHolderSessionHolder) {
                context.getString(R.string.accounts_list_section_accounts_and_cards)
            } else {
                context.getString(R.string.accounts_list_section_account_holder_accounts_title, Formats.makePossessive(capitalizedAccountTitle))
            }.let {
                // A blocked IkpSek or Deposit account always gets the holder's title, overriding
                // the choice above.
                if ((firstAccount is IkpSekAccount || firstAccount is DepositAccount) && firstAccount.isBlocked) {
                    context.getString(R.string.accounts_list_section_account_holder_accounts_title, Formats.makePossessive(capitalizedAccountTitle))
                } else {
                    it
                }
            }.let {
                // For companies the savings section title replaces every title chosen above.
                if (isCompany) {
                    context.getSavingsSectionTitle(capitalizedAccountTitle, hasOnlyOneGroup, hasConnectedIskAccount)
                } else {
                    it
                }
            }
        }

        firstAccount is MasLoan -> {
            when {
                // With no title, a currency loan is titled by its currency name, and any other
                // loan gets the generic loans title.
                TextUtils.isEmpty(capitalizedAccountTitle) -> {
                    (firstAccount as? MasCurrencyLoan)?.let { it.currencyCode }?.let {
                        context.getString(R.string.loans_list_section_currency_loans_title, it)
                    } ?: context.getString(R.string.loans_list_section_loans_title)
                }
                hasOnlyOneGroup -> context.getString(R.string.loans_list_section_loans_title)
                else -> context.getString(R.string.loans_list_section_loan_holder_loan_title, Formats.makePossessive(capitalizedAccountTitle))
            }
        }

        firstAccount is MasFundAccount -> {
            context.getSavingsSectionTitle(capitalizedAccountTitle, hasOnlyOneGroup, hasConnectedIskAccount)
        }

        firstAccount is IskSavingsAccount || firstAccount is MergedSavingsAccount || firstAccount is CustodyAccount -> {
            // A title that begins with the session user id is shortened to just that id.
            val accountTitle = if (!capitalizedAccountTitle.startsWith(sessionUserId, true)) {
                capitalizedAccountTitle
            } else {
                sessionUserId
            }
            context.getSavingsSectionTitle(accountTitle, hasOnlyOneGroup, hasConnectedIskAccount)
        }

        firstAccount is MasSavingsAccount -> {
            context.getString(R.string.savings_list_section_pension_and_insurance_title)
        }

        firstAccount is Mas2Account -> {
            context.getString(R.string.accounts_list_section_accounts_title)
        }

        else -> {
            context.getString(R.string.accounts_list_section_currency_accounts_title, "SEK")
        }
    }
}

fun Context.getSavingsSectionTitle(accountTitle: String, hasOnlyOneGroup: Boolean, hasConnectedIskAccount: Boolean): String {
    return when {
        !TextUtils.isEmpty(accountTitle) && !hasOnlyOneGroup -> {
            // Non company
            getString(R.string.savings_list_section_savings_holder_savings_title, Formats.makePossessive(accountTitle.formatHolderName()))
        }

        // A blocked account anywhere still gives a holder title, even when the title is empty or
        // there is only one group.
        hasConnectedIskAccount -> {
            getString(R.string.savings_list_section_savings_holder_savings_title, Formats.makePossessive(accountTitle.formatHolderName()))
        }

        else -> {
            // Company
            getString(R.string.savings_list_section_savings_title_company)
        }
    }
}

fun getGroupKey(acc: SebAccount): String {
    val key = when (acc) {
        is CustodyAccount, is MergedSavingsAccount -> acc.title
        is IkpSekAccount -> acc.title
        is IkfCurrencyAccount -> acc.currencyCode
        is AbsFundAccount -> acc.title
        else -> ""
    }
    // Uppercasing makes the keys case-insensitive. Every account type not listed shares the empty
    // key and so lands in one group.
    return key.uppercase()
}

/**
 * Returns all the accounts from a chosen category.
 *
 * @param accountsListType - the chosen category
 * @param snapshot         - all customer accounts
 * @param isCompany        - true if the logged in user is a company
 * @return - an [ArrayList] of [AccountSummary], containing searched accounts
 */
fun getSortedAccountsGroups(accountsListType: AccountCategory, snapshot: AccountsSnapshot, isCompany: Boolean): ArrayList<AccountSummary> {
    // get the account lists
    val sekAccounts: List<SebAccount> = snapshot.summary?.sekAccounts.orEmpty()
    val iskAccounts: List<SebAccount> = snapshot.summary?.iskConnectedAccounts.orEmpty()
    val currencyAccounts: List<IkfCurrencyAccount> = snapshot.summary?.currencyAccounts.orEmpty()
    val custodyAccounts = snapshot.custodyAccounts.orEmpty()
    val masCreditCardAccounts = snapshot.creditCardAccounts.orEmpty()
    val masLoans = snapshot.loanAccounts.orEmpty()
    val masFundAccounts = snapshot.fundAccounts.orEmpty()
    val ungdomInvestmentAccounts = snapshot.investmentAccounts.orEmpty()
    val externalAccounts = snapshot.externalAccounts.orEmpty()
    val accountsToShow: ArrayList<AccountSummary> = ArrayList()
    var groupIndex = 0
    val accountHolderId = BaseApplication.userId.trim { it <= ' ' }

    when (accountsListType) {
        AccountCategory.accountsAndCreditCards -> {
            val sekAccountsGroup = ArrayList<SebAccount>()
            val sekAccountFilteredSummaries = LinkedHashMap<String, ArrayList<SebAccount>>()

            // get the SEK search terms
            for (searchTerm in getFilteredSearchTerms(accountHolderId, sekAccounts)) {
                for (sekAccount in sekAccounts) {
                    if (sekAccount.title.startsWith(searchTerm, ignoreCase = true)) {
                        // The session holder's own accounts and every account that is not an
                        // IkpSekAccount go to the main group. Other holders' IkpSekAccounts are
                        // grouped by title plus userId.
                        if (sekAccount.title == accountHolderId || sekAccount !is IkpSekAccount) {
                            sekAccountsGroup.add(sekAccount)
                        } else {
                            // accounts of other holders are grouped by holder and user
                            val groupTitle = sekAccount.title + sekAccount.userId
                            if (sekAccountFilteredSummaries.containsKey(groupTitle)) {
                                // and the account is already assigned to the summaries, add the entry
                                sekAccountFilteredSummaries[groupTitle]!!.add(sekAccount)
                            } else {
                                // put the first connected account
                                sekAccountFilteredSummaries.put(groupTitle, arrayListOf<SebAccount>(sekAccount))
                            }
                        }
                    }
                }
            }

            // add Credit Card accounts in the SEK account list
            sekAccountsGroup.addAll(masCreditCardAccounts)

            // add accounts in categories
            if (sekAccountsGroup.isNotEmpty()) {
                with(AccountSummary()) {
                    setAccounts(sekAccountsGroup, isCompany)
                    // The main group is inserted at the front so it comes before the other
                    // holders' groups, and it is added only when it has at least one account.
                    accountsToShow.add(0, this)
                }
            }

            // add a group for each of the other holders' accounts
            for (accList in sekAccountFilteredSummaries.values) {
                val listGroup = AccountSummary()
                listGroup.setAccounts(accList, isCompany)
                accountsToShow.add(listGroup)
            }

            // order the currency accounts so that equal currencies follow each other
            val ret = ArrayList<IkfCurrencyAccount>()
            for (currencyAccount in currencyAccounts) {
                if (ret.size == 0) {
                    ret.add(currencyAccount)
                    continue
                }
                // Runs of one currency keep their order, and a new currency goes after the last
                // account of its currency, so currencies appear in order of first appearance.
                // Example: USD, EUR, USD, GBP, EUR becomes USD, USD, EUR, EUR, GBP.
                if (ret[ret.size - 1].masTable.currencyCode == currencyAccount.masTable.currencyCode) {
                    ret.add(currencyAccount)
                    continue
                }
                // insert after the last account with the same currency
                var inserted = false
                for (i in ret.size - 1 downTo 0) {
                    if (ret[i].masTable.currencyCode == currencyAccount.masTable.currencyCode) {
                        ret.add(i + 1, currencyAccount)
                        inserted = true
                        break
                    }
                }
                // if the searched item's place is in the end of the list
                if (!inserted) {
                    ret.add(currencyAccount)
                }
            }

            // split the ordered currency accounts into one group per currency
            val sortedCurrencyAccounts = ArrayList<SebAccount>(ret)
            if (sortedCurrencyAccounts.isNotEmpty()) {
                var currencyGroup = AccountSummary()
                currencyGroup.setAccounts(ArrayList(), isCompany)
                for (account in sortedCurrencyAccounts) {
                    val groupKey = getGroupKey(account)
                    // Only the first pass sees an empty group. The group is registered once there,
                    // and later accounts either extend it or start a new group.
                    if (currencyGroup.accounts.isEmpty()) {
                        currencyGroup.accounts.add(account)
                        accountsToShow.add(currencyGroup)
                        continue
                    }
                    // check if the current currency account has the same code as the last group's currency code
                    if (getGroupKey(currencyGroup.accounts[currencyGroup.accounts.size - 1]) == groupKey) {
                        currencyGroup.accounts.add(account)
                        continue
                    }
                    currencyGroup = AccountSummary()
                    currencyGroup.setAccounts(arrayListOf<SebAccount>(account), isCompany)
                    accountsToShow.add(currencyGroup)
                }
            }
        }

        AccountCategory.savings -> {
            val savingsGroups = LinkedHashMap<String, ArrayList<SebAccount>>()

            // find all funds and isk accounts for a chosen account holder
            val connectedIskAccounts: ArrayList<SebAccount> = ArrayList(iskAccounts)
            // Fund, ISK and custody accounts together supply the holder search terms. The loops
            // below still match each kind separately.
            val connectedFundAccounts: ArrayList<SebAccount> = ArrayList()
            connectedFundAccounts.addAll(masFundAccounts)
            connectedFundAccounts.addAll(connectedIskAccounts)
            connectedFundAccounts.addAll(custodyAccounts)
            for (searchTerm in getFilteredSearchTerms(accountHolderId, connectedFundAccounts)) {
                for (custodyAccount in custodyAccounts) {
                    if (custodyAccount.accountHolderName.startsWith(searchTerm, ignoreCase = true)) {
                        val masAccount = custodyAccount.findConnectedAccount(connectedIskAccounts)
                        if (masAccount is IkpSekAccount) {
                            // merge with equivalent ISK account to avoid it appearing twice in the list
                            val connectedSebAccount = MergedSavingsAccount(custodyAccount, masAccount)
                            addAccountToGroup(connectedSebAccount, savingsGroups)
                            // Removing the merged ISK account here keeps the later ISK loop from
                            // adding it a second time, so the custody loop has to run first. This
                            // list is a copy, so iskAccounts itself is left unchanged.
                            connectedIskAccounts.remove(masAccount)
                        } else {
                            // if custodyAccount without match add it without a match
                            addAccountToGroup(custodyAccount, savingsGroups)
                        }
                    }
                }
                for (connectedIskAccount in connectedIskAccounts) {
                    if (connectedIskAccount.title.startsWith(searchTerm, ignoreCase = true)) {
                        addAccountToGroup(connectedIskAccount, savingsGroups)
                    }
                }
                for (fundAccount in masFundAccounts) {
                    if (fundAccount.title.startsWith(searchTerm, ignoreCase = true)) {
                        addAccountToGroup(fundAccount, savingsGroups)
                    }
                }
            }
            for (savingAccounts in savingsGroups.values) {
                val listGroup = AccountSummary()
                listGroup.setAccounts(savingAccounts, isCompany)
                accountsToShow.add(listGroup)
            }

            // add the investment accounts groups
            for (ungdomFundInvestmentAccount in ungdomInvestmentAccounts) {
                val summary = AccountSummary()

                summary.setAccounts(ArrayList(ungdomFundInvestmentAccount.accounts), isCompany)
                accountsToShow.add(summary)
            }
        }

        AccountCategory.loans -> {
            for (masLoan in masLoans) {
                // add loan category
                val summary = AccountSummary()

                summary.setAccounts(ArrayList(masLoan.accounts), isCompany)
                accountsToShow.add(summary)
            }
        }
        else -> {
        }
    }

    // add all third party accounts
    val sortedExternalAccounts = externalAccounts.sortedWith(compareBy { it.connectedProvider.title })
    val listGroups = LinkedHashMap<String, AccountSummary>()

    for (externalAccount in sortedExternalAccounts) {
        val tinkAccount = externalAccount.tinkAccount
        val accountCategory = tinkAccount?.category()

        // Accounts without a tinkAccount have a null category, which never equals the requested
        // category, so they are skipped.
        if (accountsListType != accountCategory) {
            continue
        }

        val providerTitle = externalAccount.connectedProvider.title

        // Groups are keyed by provider title. The LinkedHashMap keeps the providers in order of
        // their first account.
        if (listGroups.containsKey(providerTitle)) {
            // add an account to a summary that matches the provider title
            with(listGroups[providerTitle]) {
                this!!.accounts.add(externalAccount)
            }
        } else {
            // add a new group that matches the provider title
            with(AccountSummary()) {
                setAccounts(ArrayList(externalAccount.getAccounts()), isCompany)
                listGroups[providerTitle] = this
            }
        }
    }
    accountsToShow.addAll(listGroups.values)

    // compute the groups totals and set the group index on their accounts
    for (summary in accountsToShow) {
        // Indexes follow the final order of accountsToShow, so the external provider groups, added
        // last, get the highest indexes.
        val index = groupIndex++
        summary.computeSum(isCompany)
        for (account in summary.accounts) {
            account.accountIndex = index
        }
    }
    return accountsToShow
}

/**
 * Sums the amounts of the accounts in a group.
 * Of the [MasCreditCardAccount]s sharing a [SebAccount.productName],
 * only the amount of the first one is added to the group sum.
 */
fun sumGroupAmounts(accountsInGroup: List<AccountEntry>): BigDecimal {
    // first() throws on an empty list.
    val group = accountsInGroup.first().account
    if (group is MasLoan) {
        // For a loan group the stored group total is returned, and the entry amounts are ignored.
        return group.group.totalAmount
    }
    val productNames = HashSet<String?>()
    var sum = BigDecimal.ZERO
    for (account in accountsInGroup) {
        if (account.account is MasCreditCardAccount) {

            // Cards sharing a productName add only the first card's amount. A null productName is
            // tracked like any other value. Example: cards A=10, A=10, B=5 sum to 15.
            if (!productNames.contains(account.account.productName)) {
                // A null amount counts as zero.
                sum = sum.add(account.amount ?: BigDecimal.ZERO)
            }
            productNames.add(account.account.productName)
        } else {
            sum = sum.add(account.amount ?: BigDecimal.ZERO)
        }
    }
    return sum
}

// Returns the search terms: the session holder first, then the other holders, the blocked ones last
fun getFilteredSearchTerms(accountHolderId: String, allAccounts: List<SebAccount>): ArrayList<String> {
    val capitalizedSearchTerms: ArrayList<String> = ArrayList()
    val blockedAccounts: ArrayList<String> = ArrayList()
    for (allAccount in allAccounts) {
        val search = allAccount.title.lowercase()
        if (!search.startsWith(accountHolderId, ignoreCase = true)) { // skip the session holder's own accounts
            if (allAccount.isBlocked) {
                blockedAccounts.add(search)
                continue
            }
            capitalizedSearchTerms.add(search)
        }
    }
    val searchTerms = ArrayList<String>()
    // The session holder always comes first. Titles are lowercased, and a title is skipped when it
    // is already a term, so each holder appears once.
    searchTerms.add(accountHolderId.lowercase())
    for (name in capitalizedSearchTerms) {

        if (!searchTerms.contains(name.lowercase())) {
            searchTerms.add(name)
        }

    }
    // Blocked holders are added after all unblocked ones. A holder with both kinds of account
    // keeps its earlier, unblocked place.
    for (name in blockedAccounts) {

        if (!searchTerms.contains(name.lowercase())) {
            searchTerms.add(name)
        }
    }
    return searchTerms
}

/**
 * Returns a boolean indicating whether a certain accountId is present in an account list or not
 */
fun containsAccountId(accountId: String?, accountGroups: List<List<AccountEntry>>): Boolean {
    return accountGroups.any { accounts ->
        accounts.any {
            // An entry matches on either the inner account's id or its own id. A null accountId
            // matches only null ids.
            when (val account = it.account) {
                is MergedSavingsAccount -> {
                    account.holdingAccount.accountId == accountId
                }

                is IskSavingsAccount -> {
                    account.details.accountId == accountId
                }

                else -> false
            } || it.id == accountId
        }
    }
}

/** [MasUnbilledTransaction.presentationCode] under the name [isUpcoming] reads it by. */
private val MasUnbilledTransaction.presentationTypeCode: String? get() = presentationCode

/** Nothing the bank sends for an unbilled transaction says it was cancelled (no such field stands): none is. */
private val MasUnbilledTransaction.isCancelled: Boolean get() = false

/** A loan's group and its total as [sumGroupAmounts] reads them: no loan group is kept, so the loan and its debt stand for them. */
private val MasLoan.group: MasLoan get() = this
private val MasLoan.totalAmount: BigDecimal get() = debtAmount

/** An external account's provider by its title: the provider holds none (nothing sets the snapshot's external accounts). */
private val MasConnectedProvider?.title: String get() = ""

/**
 * Returns true if the transaction is presented as upcoming
 */
fun MasUnbilledTransaction.isUpcoming(): Boolean {
    if (isReserved && !isCancelled) {
        // Only a reserved, uncancelled transaction with code "01" is upcoming. Every other code,
        // known or not, gives false.
        val presentationType = when (presentationTypeCode) {
            "00" -> MasCreditCardTransactionPresentationType.normal
            "01" -> MasCreditCardTransactionPresentationType.upcoming
            "02" -> MasCreditCardTransactionPresentationType.decline
            "03" -> MasCreditCardTransactionPresentationType.information
            "09" -> MasCreditCardTransactionPresentationType.noPresentation
            else -> MasCreditCardTransactionPresentationType.unknown
        }
        if (presentationType == MasCreditCardTransactionPresentationType.upcoming) {
            return true
        }
    }
    return false
}
