/*
 * Serves account, card, loan, transaction and transfer requests by calling the API taken from the
 * injector, and turns each response's error into a MasError through masAdapter. Successful answers
 * are kept in in-memory lists, so a repeated request returns the stored copy without a network
 * call. Transaction histories go through one TrxManager per cash account id, and each manager
 * shares an AccountTransactions record from accountInfos. setMasAdapter must be called before any
 * fetch, because every request path uses the lateinit masAdapter. Page and card-service requests
 * for relays run in coroutines on the main dispatcher and answer through the relay's callbacks.
 */
package se.sollenia.model.mas2.adapter

import android.content.Context
import api.requests.CashAccountsResponse
import app.account.AccountCollection
import app.account.AccountTransactions
import app.account.TransactionEntry
import kotlin.Unit
import app.ui.binding.AppDependencies
import java.io.Serializable
import mas.presentation.AccountsSnapshot
import mas.presentation.CashAccountResult
import mas.presentation.EmptyErrorResult
import mas.presentation.ErrorResult
import mas.presentation.ItemErrorResult
import mas.presentation.KeyedResult
import mas.presentation.LoanListHolder
import mas.presentation.TransactionsResult
import api.requests.MasSignals
import app.mas.request.MasService
import app.mas.request.StatusError
import app.mas.request.TinkTransactionsResult
import common.BgcInfo
import se.sollenia.common.extensions.toDomain
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.api.tink.TinkSearchQuery
import se.sollenia.model.mas.adapter.MasAccountService
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.MasSessionProvider
import se.sollenia.model.mas.adapter.SourceEndpoint
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.appcompat.widget.BackendResult
import app.lordavan.ConstantHolder
import com.squareup.moshi.Moshi
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import profile.ProfileAssets
import profile.ProfileSettings
import se.sollenia.lib.domain.model.tink.TinkUserProfile
import se.sollenia.model.mas.adapter.MasProfileListener
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.model.mas.api.CardOpenPageContentRspDataJsonAdapter
import se.sollenia.accounts.details.cardservices.mvp.CardLimitAdapter
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.model.mas.adapter.account.MasLoan
import se.sollenia.model.mas.adapter.account.MasSimpleLoan
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.model.mas2.api.CashAccount
import se.sollenia.model.mas2.api.CorporateLoanListResponse
import se.sollenia.model.mas2.api.CorporateLoansResult
import se.sollenia.model.mas2.api.QuickTransfer
import se.sollenia.model.mas2.api.QuickTransferReqD

/**
 * The lifecycle callbacks, refreshAccounts, clearAccounts and clearCache all have empty bodies, so
 * the cached lists below last as long as this instance.
 */
class Mas2AccountAdapter(
    private val context: Context,
    private val injector: AppDependencies
) : MasAccountService {
    /**
     * The cast runs at construction, so an injector whose API is not a MasSignals makes the
     * constructor throw ClassCastException.
     */
    private val mas2Api: MasSignals = injector.provideApi() as MasSignals
    init {
        HashMap<Any, Any>()
    }

    /**
     * Holds one history record per account key, which findAccountInfo creates on demand; the same
     * object is handed to a TrxManager and cleared after a transfer.
     */
    private val accountInfos = ArrayList<AccountTransactions>()
    /**
     * Cash account details, matched by accountId; once stored, an entry is never replaced, so
     * later calls get the first copy.
     */
    private val cashAccountDetails = ArrayList<se.sollenia.model.mas2.api.CashAccountDetails>()
    /**
     * Fetched transaction details, matched on the transaction's detail value.
     */
    private val transactionDetails = ArrayList<TransactionEntry>()
    /**
     * Transaction managers, matched by comparing sessionToken with a cash account id.
     */
    private val trxManagers = ArrayList<MasSessionProvider>()
    /**
     * Stays null until syncAccounts succeeds and goes back to null after a successful transfer,
     * which forces the next sync to reload.
     */
    private var accounts: AccountCollection? = null
    /**
     * Reading this before setMasAdapter throws UninitializedPropertyAccessException.
     */
    private lateinit var masAdapter: MasAdapter
    private val emptyList = emptyList<SebAccount>()
    private val state = AdapterState()

    class AdapterState : SourceEndpoint()


    override fun onResume() {
    }


    override suspend fun fetchAccountDetails(
        account: SebAccount,
        refresh: Boolean,
        full: Boolean
    ): ItemErrorResult {

        // The account must be a Mas2Account; any other SebAccount throws ClassCastException here.
        val mas2Account = account as Mas2Account
        val casha = mas2Account.cashAccount
        // Reuse the account's transaction manager, creating one on first use
        val manager1 =
            trxManagers.toList().firstOrNull { it.sessionToken == casha.id }
                ?: let {
                // The new manager gets the record that findAccountInfo returns for this id, so it
                // shares one object with any other caller that asks for the same key.
                val accountInfo = findAccountInfo(casha.id)
                    val manager = TrxManager(context, injector, masAdapter)
                    manager.accountHistory = accountInfo
                    manager.accountId = casha.id
                    manager.account=mas2Account
                    trxManagers.add(manager)
                    // The new manager is found again by sessionToken; if its token differs from
                    // casha.id, this yields null and the method falls through to the empty error
                    // result.
                    trxManagers.toList().firstOrNull { it.sessionToken == casha.id }
            }
        // A missing manager or a null holder from fetchAccounts gives an empty MasError with no
        // item.
        val holder = manager1?.fetchAccounts(refresh, full)
        if (holder != null)
            return ItemErrorResult(holder.error, holder.item)
        return ItemErrorResult(MasError(),null)


    }

    /**
     * Get-or-create: a first call with "A" appends a new record with accountId "A", and a second
     * call returns that same instance, so this method never adds two records for one id.
     */
    fun findAccountInfo(accountId: String): AccountTransactions {
        var accountInfo = accountInfos.firstOrNull { it.accountId == accountId }
        if (accountInfo == null) {
            accountInfo = AccountTransactions()
            accountInfo.accountId = accountId
            accountInfos.add(accountInfo)
        }
        return accountInfo
    }


    fun setMasAdapter(masAdapter: MasAdapter) {
        this.masAdapter = masAdapter
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    /**
     * getSession, fetchCards and fetchCorporateLoans all make the same session request.
     */
    override suspend fun getSession(): CashAccountsResponse = mas2Api.fetchSession()

    // No own request stands in the code; asks the session afresh.
    override suspend fun fetchCards(): CashAccountsResponse = mas2Api.fetchSession()

    /** The card account [account]'s unbilled transactions, and its last invoice's too when [withInvoice]. */
    suspend fun fetchCardTransactions(account: MasCreditCardAccount, withInvoice: Boolean): List<MasCreditCardTransaction> =
        listOf(false, withInvoice).distinct().flatMap { billed ->
            val res = mas2Api.fetchCardTransactions(account.pcbw3211.accountId, billed)
            // distinct turns listOf(false, false) into a single unbilled request; with withInvoice
            // true, the unbilled and billed lists are fetched in that order and joined, and an
            // error from either request throws and discards both.
            masAdapter.createMasError(res.error, null, false)?.let { throw it }
            res.transactions
        }

    // No own request stands in the code; asks the session afresh.
    override suspend fun fetchLoans(): List<MasLoan> {
        val res = mas2Api.fetchLoans()
        // An API error is thrown rather than returned, unlike the result-wrapping methods in this
        // class.
        masAdapter.createMasError(res.error, null, false)?.let { throw it }
        // Each loan in the response is wrapped in its own MasSimpleLoan, keeping the response's
        // order.
        return res.loans.map(::MasSimpleLoan)
    }

    // No own request stands in the code; asks the session afresh.
    override suspend fun fetchCorporateLoans(): CorporateLoansResult {
        val resp = mas2Api.fetchSession()
        // The message comes from the session data, or from the error when the data has none; the
        // status comes only from the data.
        return CorporateLoansResult(CorporateLoanListResponse(resp.data?.message ?: resp.error?.message, resp.data?.sebStatus))
    }

    override fun getAdapterState(): AdapterState = state

    override fun onPause() {
    }

    override fun deactivate() {
    }

    override suspend fun fetchTransaction(transaction: SebTransaction): KeyedResult {
        val detail = transaction.detail
        // A cached entry whose detail equals the requested one is returned at once, with no error
        // and no request.
        transactionDetails.firstOrNull { it.transaction.detail == detail }?.let {
        return KeyedResult(null, it) }

        val res = mas2Api.fetchTransaction(transaction)
        val error = masAdapter.createMasError(res.error, res.data, false)
        if (error == null) {
            val tupple = TransactionEntry()
            tupple.transaction = res.transaction
            // On success the response data is required; if it is null, this line throws
            // NullPointerException.
            tupple.masTable = res.data!!
            transactionDetails.add(tupple)
        }
        // add appends, so last() is the entry stored just above; on error no item is returned.
        return KeyedResult(error, if (error == null) transactionDetails.last() else null)
    }

    override suspend fun fetchCashAccount(account: CashAccount): CashAccountResult {
        val accountId = account.id
        // A cache hit by account id skips the request.
        cashAccountDetails.firstOrNull { it.accountId.equals(accountId) }?.let {
            return CashAccountResult(null, it)
        }
        val res = mas2Api.fetchCashAccount(account)
        val error = masAdapter.createMasError(res.error, res.data, false)
        if (error == null) {
            // The account id is stamped on the details so the cache lookup above matches them next
            // time.
            res.data?.accountId = res.account.id
            cashAccountDetails.add(res.data!!)

        }
        // On error the response data is still passed along next to the error, and nothing is
        // cached.
        return CashAccountResult(error, res.data)

    }

    override fun getBalanceFlow(): LoanListHolder {
        return LoanListHolder()

    }

    override fun addAccountListener(opposite: UpcomingTransactionRelay) {
        // A CardLimitAdapter gets its card requester before linking, so its card calls are
        // answered by CardRequests; every relay is linked to a fresh PageRequests.
        if (opposite is CardLimitAdapter) opposite.delegate = CardRequests(opposite)
        opposite.linkOpposite(PageRequests(), false)
    }

    /** A relay's owner at the bank's end: it fetches the page its relay asks for and answers the relay, if still linked. */
    private class PageRequests : MasProfileListener {
        /**
         * Set through setOpposite; while it is null, fetched pages and errors are dropped because
         * the callbacks use a safe call.
         */
        private var relay: UpcomingTransactionRelay? = null
        override fun getOpposite(): Any? = relay
        override fun setOpposite(opposite: Any?) { relay = opposite as UpcomingTransactionRelay? }
        override fun clearState() {}

        /** An e-invoice's page: its ticket ([addressAndTicket].second) posted to its address ([addressAndTicket].first). */
        override fun loadEinvoicePage(addressAndTicket: BackendResult) =
            fetch(Request.Builder().url(addressAndTicket.first as String).post(FormBody.Builder().add("ticket", addressAndTicket.second as String).build()).build()) { it }

        /** A card's open page (CardOpenPageContent), in the language and environment that [assets] give. */
        override fun loadCardOpenPage(assets: ProfileAssets) =
            fetch(Request.Builder().url(assets.url.toHttpUrl().newBuilder().addQueryParameter("lang", assets.lang).addQueryParameter("env", assets.context).build()).build()) {
                // A parse failure or a null parse result throws inside fetch's try block and
                // reaches onErrorLoadingProfile.
                CardOpenPageContentRspDataJsonAdapter(Moshi.Builder().build()).fromJson(it)!!.result.content
            }

        private fun fetch(request: Request, read: (String) -> Any) {
            // The request runs on the IO dispatcher and the relay is called back on the main
            // dispatcher; the relay is read when the answer arrives, so unlinking before then
            // drops the answer.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val body = withContext(Dispatchers.IO) {
                        // A response without a success status becomes a MasError; use closes the
                        // response in both cases.
                        ConstantHolder.CONSTANT.client.newCall(request).execute().use { if (it.isSuccessful) it.body!!.string() else throw MasError() }
                    }
                    relay?.onContentLoaded(read(body))
                } catch (e: Exception) {
                    relay?.onErrorLoadingProfile(e)
                }
            }
        }

        // The Tink profile's events: no request at the bank's end stands for them here.
        override fun onProfileLoaded(tinkUserProfile: TinkUserProfile) {}
        override fun onProfileClearcutEvent(clearcutLogEvent: com.google.android.gms.internal.clearcut.ClearcutLogEvent) {}
        override fun onProfileTokenChanged(token: String) {}
        override fun onProfileSettingsUpdated(settings: ProfileSettings) {}
        override fun onProfileRefreshed() {}
        override fun onProfileCleared() {}
        override fun onProfileUpcomingTransaction(transaction: IkfUpcomingTransaction) {}
        override fun updateTinkUserProfile(profile: TinkUserProfile) {}
    }

    /** Asks the card service for a card's commands or product information and hands the answer to the card services' [relay]. */
    private inner class CardRequests(private val relay: CardLimitAdapter) : CardLimitAdapter.CardRequester {
        /**
         * A card's commands come from the card-service request with no limit, and a limit change
         * sends the new limit and answers with the product information.
         */
        override fun onCardRequested(cardId: String) = answer { mas2Api.fetchCardServices(cardId, null).commands }

        override fun onCardLimitChanged(cardId: String, limit: String) = answer { mas2Api.fetchCardServices(cardId, limit).productInformation }

        private fun answer(request: suspend () -> Any?) {
            CoroutineScope(Dispatchers.Main).launch {
                // The emitter is read inside the coroutine, so it is the one the relay holds when
                // the request starts.
                val emitter = relay.emitter
                try {
                    // A null answer is turned into a MasError, so the emitter gets an error
                    // instead of a null success.
                    emitter.onSuccess(request() ?: throw MasError())
                } catch (e: Exception) {
                    emitter.tryOnError(e)
                }
            }
        }
    }

    override fun refreshAccounts() {
    }

    override fun clearAccounts() {
    }

    override suspend fun syncAccounts(refresh: Boolean): AccountsSnapshot {
        // The cached collection is returned unless refresh is set.
        accounts?.takeIf { !refresh }?.let {
            return AccountsSnapshot(null, it)
        }
        val resp = mas2Api.fetchSession()
        val error = masAdapter.createMasError(resp.error, resp.data, false)
        if (error == null) {
            val config = injector.sessionStore().currentSession()
            // If the response has no data, accounts becomes null even though no error was
            // reported.
            accounts = resp.data?.let { res ->
                val accounts1 = ArrayList<SebAccount>()
                res.accounts.forEach {
                    // Without a current session, every account gets an empty customer id.
                    accounts1.add(Mas2Account(it,config?.customerId?:""))
                }
                AccountCollection().also {
                    it.sekAccounts = accounts1
                    // Both fields point to the same list, so a change through one shows through
                    // the other.
                    it.totalSekAccounts = accounts1
                }
            }
        }
       // On error, accounts keeps its previous value, which may be null.
       return AccountsSnapshot(error, accounts)

    }

    override fun getPrimaryAccount(): Unit {
        return Unit

    }

    override fun removeAccountListener(opposite: UpcomingTransactionRelay) {
        // The relay itself breaks the link; nothing else here tracks the relays that were added.
        opposite.unlink()
    }

    override fun onRetry() {
    }

    override fun onActivate() {
    }

    override fun getEmptyAccounts(): List<SebAccount> {
        // The same empty list instance is returned on every call.
        return emptyList

    }

    override fun onReset() {
    }

    /**
     * Each call builds a new, empty snapshot, as do the flow and summary getters below.
     */
    override fun getMas2Snapshot(): Mas2AlroLiaAdapter {
        return Mas2AlroLiaAdapter()
    }

    override fun getTransactionFlow(): ErrorResult {
        return ErrorResult()

    }

    override fun getCurrentAccount(): Unit {
        return Unit
    }

    override fun getAccountSummary(): EmptyErrorResult {
        return EmptyErrorResult()
    }

    override fun getStatementFlow(): TransactionsResult {
        return TransactionsResult()
    }

    override fun clearCache() {

    }

    override fun onRefresh() {
    }

    /** A bankgiro payment's OCR and bankgiro number (the all-transactions list's bankgiro rows), or the failure of their request. */
    suspend fun fetchBankgiroDetails(eventId: String, bookingDate: String): BgcInfo {
        val res = mas2Api.fetchBankgiroDetails(eventId, bookingDate)
        // The OCR and bankgiro values are taken from the response whether or not an error was
        // found, so callers should check the error first.
        return BgcInfo(masAdapter.createMasError(res.error, res.data, false), res.ocr, res.bankgiro)
    }

    override suspend fun fetchTaskDetails(task: SebTask): Serializable? {
        // The request holds a single transfer made from the task; a missing amount, sender,
        // receiver or account number throws NullPointerException before any request is sent.
        val qt = QuickTransferReqD()
        qt.transfers=ArrayList()
        val tfer = QuickTransfer()
        tfer.amount=task.amount!!
        tfer.fromAccount= task.sender!!.accountNumber!!
        tfer.senderNote=task.senderNote
        tfer.toAccount=task.receiver!!.accountNumber!!
        tfer.message=task.message
        qt.transfers!!.add(tfer)
        val res = mas2Api.submitQuickTransfer(qt,task.sender!!.accountNumber!!,task.receiver!!.accountNumber!!)
    var error=   masAdapter.createMasError(res.error,res.data, false)
        if (error == null) {
            // The transfer went through: drop the cached history of both accounts and the account list
          val accountA=  accounts?.findAccount(res.fromAccount)
            val accountB= accounts?.findAccount(res.toAccount)
            accountA?.let {
                // The history record is looked up by formatted number, so it clears the same
                // record that fetchAccountDetails uses only when that number equals the cash
                // account id.
                findAccountInfo(it.formattedNumber).clear()
            }
            accountB?.let {
                findAccountInfo(it.formattedNumber).clear()
            }

            accounts=null

        }
        // Null means the transfer succeeded; otherwise the MasError is returned as the
        // Serializable answer.
        return error
    }

    /** Searches the aggregator's transactions under the category's id through the MAS search request. */
    override suspend fun checkTransactionsForCategory(category: se.sollenia.lib.domain.model.tink.TinkCategory): TinkTransactionsResult =
        (injector.getCreditAdapter() as MasService).searchTink(TinkSearchQuery().apply { categories = mutableListOf(category.id) })

    /** Hands on to the graph's categorization use case (one aggregator request); its failure becomes the answer's error. */
    override suspend fun categorizeTransactions(category: se.sollenia.model.mas.api.tink.TinkCategory, transactions: MutableList<se.sollenia.model.mas.api.tink.TinkTransaction>): StatusError {
        // The use case comes from the application's local component, so context must belong to the
        // running BaseApplication.
        val result = BaseApplication.getLocalComponent(context).getCategorizeTinkTransactionsUseCase()
            .categorize(category.toDomain(), transactions.map { it.toDomain() })
        return StatusError().apply {
            // Only a Result.Error fills in the error; on success the StatusError is returned with
            // its error left as constructed.
            if (result is Result.Error) error = SignalError().apply { message = result.exception.message }
        }
    }
}
