/*
 * Bridges MasService calls onto an HttpProxy in two ways. Suspend methods send one request with a
 * private callback object that is itself the response type, and resume the waiting coroutine with
 * that same object when its execute runs. Signal-style requests go through a Dispatcher created
 * per subscription: each handler sends the request with an anonymous response subclass whose
 * execute forwards it to the dispatcher's linked listener. handlers, keysByOpposite and nextKey
 * record which dispatchers belong to which subscriber, so onUnsubscribe can drop all of them
 * together. cancel and reset pass straight through to the proxy.
 */
package se.sollenia.model.mas.adapter

import android.content.Context
import common.Done
import ml.CompanyInfo
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import link.Link
import masapi.AccountDetailsRequest
import masapi.AccountDetailsResponse
import app.mas.request.ActivateRoleRequest
import app.mas.request.ActivateRoleResponse
import app.mas.request.AndraEgfaktura01Request
import app.mas.request.AndraEgfaktura01Response
import app.mas.request.AuthenticationsDeleteRequest
import app.mas.request.AuthenticationsRetryRequest
import app.mas.request.BankGiroCheckRequest
import app.mas.request.BundleExecutionResponse
import app.mas.request.CalendarPeriodRequest
import app.mas.request.CardVerificationRequest
import app.mas.request.CardVerificationResponse
import app.mas.request.CheckBgResponse
import app.mas.request.CheckPgRequest
import app.mas.request.CheckPgResponse
import app.mas.request.ClientError
import app.mas.request.ClientResponseError
import app.mas.request.ClientStatusError
import app.mas.request.CreatePaymentRequest
import app.mas.request.CreatePaymentResponse
import app.mas.request.CreateSessionRequest
import app.mas.request.CreateSessionResponse
import app.mas.request.CreateTransferRequest
import app.mas.request.CreateTransferResponse
import app.mas.request.Kolla01OverforResponse
import app.mas.request.CustomersMeRequest
import app.mas.request.DeleteGrantRequest
import app.mas.request.DigipassChallengeResponse
import app.mas.request.DigipassVerifyBankIdRequest
import app.mas.request.DigipassVerifyRequest
import app.mas.request.DummyLoginRequest
import app.mas.request.ExecutePaymentRequest
import app.mas.request.ExecutePaymentResponse
import app.mas.request.ExtraPaymentStatusResponse
import masapi.ExtraRequest
import se.sollenia.model.mas.api.ExtraPaymentLinksRsp
import app.mas.request.FailureResponse
import app.mas.request.FetchFileInfoRequest
import app.mas.request.FetchFileInfoResponse
import app.mas.request.FetchMobileNumberRequest
import app.mas.request.FetchMobileNumberResponse
import app.mas.request.FileSendResponse
import masapi.Kolla11SmsOtp01Request
import masapi.Kolla11SmsOtp01Rsp
import masapi.Skapa11SmsOtpRequest
import masapi.Skapa11SmsOtpRsp
import app.mas.request.GetPaymentMaterialRequest
import app.mas.request.GetPaymentMaterialResponse
import app.mas.request.GetPreferredAccountRequest
import app.mas.request.GetCorporatePreferredAccountRequest
import app.mas.request.GetPreferredAccountResponse
import app.mas.request.GetCorporatePreferredAccountResponse
import app.mas.request.GetTransferMaterialRequest
import app.mas.request.GetTransferMaterialResponse
import app.mas.request.GrantRequest
import app.mas.request.Hamta01BetalningRequest
import app.mas.request.Hamta01Betalning02Response
import app.mas.request.Hamta01EurobetalningResponse
import app.mas.request.Hamta01Eurobetalning01Request
import app.mas.request.Hamta01EuropabetikfRequest
import app.mas.request.Hamta01Europabetikf01Response
import app.mas.request.Hamta01Normalbetikf01Response
import app.mas.request.Hamta01NormalbetikfRequest
import app.mas.request.Hamta01Overfor02Request
import app.mas.request.Hamta02Betalning02Request
import app.mas.request.Hamta02Betalning02Response
import app.mas.request.Hamta02Overfor02Request
import app.mas.request.Hamta11NotifieringsinfoRequest
import app.mas.request.Hamta11NotifieringsinfoResponse
import app.mas.request.Init11Session01Request
import app.mas.request.Init11Session01Response
import app.mas.request.InvolvedPartiesResponse
import app.mas.request.Kolla01OverforRequest
import app.mas.request.Kolla11BuntRequest
import app.mas.request.Kolla11Bunt01Rsp
import app.mas.request.SendIsoFilesRequest
import app.mas.request.Kolla11BuntskickaisofilftgResponse
import app.mas.request.Kolla11Buntskickafilftg01Request
import app.mas.request.Kolla11Buntftg01Request
import app.mas.request.Kolla11Buntftg01Response
import app.mas.request.Kolla11Request
import app.mas.request.Kolla11Response
import app.mas.request.KollaNyMottagare01Request
import app.mas.request.KollaNyMottagare01Response
import app.mas.request.KollaNyMottagare02Request
import masapi.Lista01Banker01Request
import app.mas.request.Lista11Egfaktura01Request
import app.mas.request.Lista11Egfaktura01Response
import app.mas.request.Lista11Filerattskickaftg01Request
import app.mas.request.Lista11Oattbunt02Request
import app.mas.request.Lista11Oattbunt02Response
import app.mas.request.ListAttestRequest
import app.mas.request.ListAttestResponse
import app.mas.request.ListDomesticAttestPaymentsRequest
import app.mas.request.ListDomesticAttestPaymentsResponse
import app.mas.request.ListDomesticPaymentsRequest
import app.mas.request.ListDomesticPaymentsResponse
import app.mas.request.ListForeignAttestPaymentsRequest
import app.mas.request.ListForeignAttestPaymentsResponse
import app.mas.request.ListForeignPaymentsRequest
import app.mas.request.ListForeignPaymentsResponse
import app.mas.request.ListTaskRequest
import app.mas.request.ListTaskResponse
import app.mas.request.LogoutRequest
import app.mas.request.MasService
import app.mas.request.MbidAuthStatusResponse
import masapi.Lista01Banker01Rsp
import app.mas.request.NetworkStatusError
import app.mas.request.OAuthAuthResponse
import app.mas.request.OAuthAuthorizeRequest
import app.mas.request.OAuthGrantResponse
import app.mas.request.OAuthAuthorizationCodeRequest
import app.mas.request.OAuthTokenResponse
import app.mas.request.AttestFilesRequest
import app.mas.request.Kolla11Buntattfilftg01Response
import app.mas.request.OtpPhoneNumberResponse
import app.mas.request.OtpVerifyRequest
import app.mas.request.OtpVerifyResponse
import app.mas.request.OverforResult
import app.mas.request.PayPrivateRequest
import app.mas.request.PayPrivateResponse
import app.mas.request.Lista11Filervantarpaattestftg01Request
import app.mas.request.Lista11FilervantarpaattestftgResponse
import app.mas.request.Hamta01PostgirokontoRequest
import app.mas.request.PostgiroResult
import masapi.ProfileRequest
import app.mas.request.ProlongSessionRequest
import app.mas.request.ProlongSessionResponse
import masapi.QueryRequest
import masapi.QueryResponse
import app.mas.request.RecipientCheckResponse
import masapi.ReferenceRequest
import app.mas.request.RelativeStatusRequest
import app.mas.request.ReviewTaskRequest
import app.mas.request.SearchRequest
import app.mas.request.SebStatusErrorResponse
import app.mas.request.SebStatusFinalResponse
import app.mas.request.ServerStatusError
import app.mas.request.UpdateTaskRequest
import app.mas.request.UpdateTaskResponse
import app.mas.request.SignResponse
import app.mas.request.Skapa01BetalunPrivat01Request
import app.mas.request.Skapa01BetalunPrivat01Response
import app.mas.request.Skapa01Mottagare01Request
import app.mas.request.Skapa01Mottagare01Response
import app.mas.request.Skapa02Mottagare02Request
import app.mas.request.Skapa02Mottagare02Response
import app.mas.request.Skapa11SigneraRequest
import app.mas.request.SkickaEgfaktura01Request
import app.mas.request.SkickaEgfaktura01Response
import app.mas.request.Tabort01Session01Request
import app.mas.request.Tabort11FilerftgRequest
import app.mas.request.Tabort11FilerftgResponse
import app.mas.request.TinkPeriodsResponse
import app.mas.request.TinkTransactionsResult
import app.mas.request.TransferResponse
import app.mas.request.Uppdatera01Betalning02Request
import app.mas.request.Uppdatera01Betalning02Response
import app.mas.request.Uppdatera01Overfor02Request
import app.mas.request.Uppdatera01Overfor02Response
import app.mas.request.UpdateAttestTaskRequest
import app.mas.request.UpdateAttestTaskResponse
import app.mas.request.Utfor11BuntftgRequest
import app.mas.request.Utfor11Buntftg01Response
import app.mas.request.Hamta01EuroverforRequest
import app.mas.request.Hamta01Euroverfor01Response
import app.mas.request.Utfor11Buntattfilftg01Request
import app.mas.request.Utfor11Buntattfilftg01Response
import app.mas.request.Utfor11Buntattisofilftg01Request
import app.mas.request.Utfor11Buntskickafilftg01Request
import app.mas.request.Utfor11Buntskickafilftg01Response
import app.mas.request.Utfor11BuntskickaisofilftgRequest
import app.mas.request.Utfor11BuntskickaisofilftgResponse
import app.mas.request.Kolla11Buntskickafilftg01Response
import se.sollenia.model.framework.HttpProxy
import se.sollenia.model.mas.api.CardVerificationReqData
import se.sollenia.model.mas.api.DigipassVerifyReqD
import se.sollenia.model.mas.api.Hamta11Notifieringsinfo01ReqD
import se.sollenia.model.mas.api.Init11Session01ReqD
import se.sollenia.model.mas.api.Lista01Banker01ReqD
import se.sollenia.model.mas.api.ProlongSessionReqD
import se.sollenia.model.mas.api.Skapa11Signera01ReqD
import se.sollenia.model.mas.api.Tabort01Session01ReqD
import se.sollenia.model.mas.api.tink.TinkSearchQuery
import se.sollenia.model.mas2.api.OtpVerifyReqD
import kotlin.coroutines.resume

/**
 * The class's own mutable state is only the subscription bookkeeping in the three fields below.
 * Each pending answer lives in the callback or anonymous response object handed to httpProxy.send,
 * so requests in flight keep no entries in this class.
 */
class MasApiAdapter(private val httpProxy: HttpProxy) : MasService, MasLifecycleCallbacks {
    /**
     * One Dispatcher per onSubscribe call, keyed by the counter below. Entries are removed when
     * their opposite unsubscribes.
     */
    private val handlers = mutableMapOf<Int, MasService.ServerSignalAdapter>()
    /**
     * Keys in handlers that belong to each subscribed opposite.
     */
    private val keysByOpposite = mutableMapOf<MasService.SignalAdapter, MutableList<Int>>()
    /**
     * Source of handler keys. It starts at 0, goes up by one per onSubscribe and is never reset,
     * so a key freed by onUnsubscribe is not handed out again until the counter wraps from
     * Int.MAX_VALUE to Int.MIN_VALUE.
     */
    private var nextKey: Int = 0

    /**
     * Empty: dispatchers are made per subscription in onSubscribe, so there is nothing to prepare
     * here.
     */
    override fun onActivate() {
    }

    /**
     * Example: subscribing A, then B, then A again gives keys 0, 1, 2 and keysByOpposite {A: [0,
     * 2], B: [1]}. Every call gets its own Dispatcher, even for an opposite that is already
     * subscribed, and a later onUnsubscribe(A) drops both of A's dispatchers.
     */
    override fun onSubscribe(opposite: MasService.SignalAdapter) {
        // A fresh Dispatcher per call; as an inner class it sends through this adapter's
        // httpProxy.
        val dispatcher = Dispatcher()

        // Post-increment: key takes the current value and nextKey moves one past it.
        val key = nextKey++
        handlers[key] = dispatcher
        // getOrPut creates the list on this opposite's first subscription and appends on later
        // ones; the map matches opposites by equals and hashCode.
        keysByOpposite.getOrPut(opposite) { mutableListOf() }.add(key)

        // The dispatcher is already stored in both maps when linkOpposite runs, so the bookkeeping
        // is complete before the link exists.
        dispatcher.linkOpposite(opposite, true)
    }

    /**
     * Releases the link through Link.free and drops the opposite's dispatchers. Requests already
     * sent keep running; cancel() is the only method here that reaches httpProxy.cancelAllThenRun.
     */
    override fun onUnsubscribe(opposite: MasService.SignalAdapter) {
        // unlink runs even for an opposite that was never subscribed; in that case the map cleanup
        // on the next line finds nothing.
        Link.DispatchUtils.unlink(opposite)
        // remove returns null for an unknown or already removed opposite, and the safe call makes
        // that a no-op. Otherwise each key recorded for the opposite leaves handlers, dropping
        // this class's references to those dispatchers.
        keysByOpposite.remove(opposite)?.forEach { handlers.remove(it) }
    }

    /**
     * A new CancelAction is made on each call, and Done is returned as soon as cancelAllThenRun
     * returns. Only execute resumes a suspended method here. If the proxy drops a pending callback
     * without running execute, the method that sent it stays suspended until its own coroutine is
     * cancelled.
     */
    override fun cancel(): Done {
        httpProxy.cancelAllThenRun(CancelAction())
        return Done
    }

    /**
     * Empty: handlers, keysByOpposite and requests already sent stay as they are; onUnsubscribe
     * and cancel are the methods that act on them.
     */
    override fun deactivate() {
    }

    /**
     * The request's retry count and api value travel on to the answer along with the continuation.
     */
    override suspend fun sendRequest(request: AuthenticationsRetryRequest): MbidAuthStatusResponse = suspendCancellableCoroutine { continuation ->
        val API = request.api
        // request.api fills the client parameter of ResumeMbidStatusCallback. No suspend method in
        // this class registers invokeOnCancellation, so cancelling the caller does not stop the
        // HTTP request. A later resume on the cancelled continuation is ignored by
        // kotlinx.coroutines.
        httpProxy.send(request, ResumeMbidStatusCallback(request.retries, API, continuation))
    }

    /**
     * A newly built OAuthAuthorizeRequest goes out, so no caller data is sent. The result is the
     * ResumeOrderCallback object itself, typed as OAuthAuthResponse.
     */
    override suspend fun fetchAccounts(): OAuthAuthResponse = suspendCancellableCoroutine { continuation ->
        httpProxy.send(OAuthAuthorizeRequest(), ResumeOrderCallback(continuation))
    }

    /**
     * request.client reaches the AccountDetailsResponse constructor through ResumeAccountCallback
     * before the request is sent. The caller gets back that same callback object once its execute
     * runs.
     */
    override suspend fun fetchAccountDetails(request: AccountDetailsRequest): AccountDetailsResponse = suspendCancellableCoroutine { continuation ->
        httpProxy.send(request, ResumeAccountCallback(request.client, continuation))
    }

    /**
     * The query is wrapped in a new SearchRequest, and the result arrives as the
     * ResumeTinkCallback instance.
     */
    override suspend fun searchTink(query: TinkSearchQuery): TinkTransactionsResult =
        suspendCancellableCoroutine { continuation ->
            httpProxy.send(SearchRequest(query), ResumeTinkCallback(continuation))
        }

    /**
     * Sends the request as given and carries request.client into the Kolla11SmsOtp01Rsp.
     */
    override suspend fun fetchByRequest(request: Kolla11SmsOtp01Request): Kolla11SmsOtp01Rsp = suspendCancellableCoroutine { continuation ->
        httpProxy.send(request, ResumeSessionCallback(request.client, continuation))
    }

    /**
     * Sends the SMS code order as given and carries request.client into the Skapa11SmsOtpRsp.
     */
    override suspend fun createSmsOtp(request: Skapa11SmsOtpRequest): Skapa11SmsOtpRsp = suspendCancellableCoroutine { continuation ->
        httpProxy.send(request, ResumeSmsOtpCallback(request.client, continuation))
    }

    /**
     * The caller receives the ResumeBalanceCallback itself, a ClientError constructed with
     * request.client, once its execute runs.
     */
    override suspend fun fetchByParams(request: DummyLoginRequest): ClientError = suspendCancellableCoroutine { continuation ->
        httpProxy.send(request, ResumeBalanceCallback(request.client, continuation))
    }

    /**
     * Sends a FetchMobileNumberRequest, carrying request.clientId into the response.
     */
    override suspend fun fetchByCriteria(request: FetchMobileNumberRequest): FetchMobileNumberResponse =
        suspendCancellableCoroutine { continuation ->
            httpProxy.send(request, ResumeTransactionCallback(request.clientId, continuation))
        }

    /**
     * request.client goes into CreateSessionResponse through ResumeStatementCallback, and the
     * caller gets that object back.
     */
    override suspend fun fetchByFilter(request: CreateSessionRequest): CreateSessionResponse = suspendCancellableCoroutine { continuation ->
        httpProxy.send(request, ResumeStatementCallback(request.client, continuation))
    }

    /**
     * name is the only input. It becomes a DeleteGrantRequest, and the answer comes back as the
     * ResumeInvoiceCallback instance typed as FailureResponse.
     */
    override suspend fun fetchByName(name: String): FailureResponse = suspendCancellableCoroutine { continuation ->
        httpProxy.send(DeleteGrantRequest(name), ResumeInvoiceCallback(continuation))
    }

    /**
     * The authorization-code request is sent unchanged, and no request data is passed to the
     * OAuthTokenResponse that ResumeQuoteCallback builds.
     */
    override suspend fun fetchByInput(request: OAuthAuthorizationCodeRequest): OAuthTokenResponse = suspendCancellableCoroutine { continuation ->
        httpProxy.send(request, ResumeQuoteCallback(continuation))
    }

    /**
     * request.client is passed on to the QueryResponse built by ResumeLoanCallback.
     */
    override suspend fun fetchByQuery(request: QueryRequest): QueryResponse = suspendCancellableCoroutine { continuation  ->
        httpProxy.send(request, ResumeLoanCallback(request.client, continuation))
    }

    /**
     * key becomes a CalendarPeriodRequest. The TinkPeriodsResponse returned is the
     * ResumeCardCallback object, which receives no request data.
     */
    override suspend fun fetchByKey(key: String): TinkPeriodsResponse = suspendCancellableCoroutine { continuation ->
        httpProxy.send(CalendarPeriodRequest(key), ResumeCardCallback(continuation))
    }

    /**
     * ref is wrapped in a ReferenceRequest and answered as an OtpPhoneNumberResponse through
     * ResumeSearchCallback.
     */
    override suspend fun fetchByRef(ref: String): OtpPhoneNumberResponse = suspendCancellableCoroutine { continuation ->
        httpProxy.send(ReferenceRequest(ref), ResumeSearchCallback(continuation))
    }

    /**
     * request.role is passed on to ActivateRoleResponse. ResumeContextCallback takes the
     * continuation first and the role second, the reverse of the callbacks that carry a client.
     */
    override suspend fun fetchByModel(request: ActivateRoleRequest): ActivateRoleResponse = suspendCancellableCoroutine { continuation ->
        httpProxy.send(request, ResumeContextCallback(continuation, request.role))
    }

    /**
     * The DigipassVerifyBankIdRequest goes out as given, and the caller receives the
     * ResumeCampaignCallback, whose type is ServerStatusError.
     */
    override suspend fun fetchByOptions(request: DigipassVerifyBankIdRequest): ServerStatusError = suspendCancellableCoroutine { continuation ->
        httpProxy.send(request, ResumeCampaignCallback(continuation))
    }

    /**
     * Sends a new LogoutRequest with no arguments and returns the ResumeSettingsCallback as a
     * SebStatusErrorResponse.
     */
    override suspend fun fetchPayments(): SebStatusErrorResponse =
        suspendCancellableCoroutine { continuation ->
            httpProxy.send(LogoutRequest(), ResumeSettingsCallback(continuation))
        }

    /**
     * Sends a new AuthenticationsDeleteRequest and returns the ResumeStatusCallback as a
     * NetworkStatusError.
     */
    override suspend fun fetchSessionStatus(): NetworkStatusError =
        suspendCancellableCoroutine { continuation ->
            httpProxy.send(AuthenticationsDeleteRequest(), ResumeStatusCallback(continuation))
        }

    /** Sends a CancelOtpVerificationRequest; the answer is its HTTP status. */
    override suspend fun cancelOtpVerification(): masapi.CancelOtpResponse =
        suspendCancellableCoroutine { continuation ->
            httpProxy.send(masapi.CancelOtpVerificationRequest(), object : masapi.CancelOtpResponse() {
                // This is the only suspend method that uses an anonymous response object instead
                // of a named callback class. It resumes the coroutine with itself, just as the
                // named callbacks do.
                override fun execute(context: Context) {
                    continuation.resume(this)
                }
            })
        }

    /**
     * CustomersMeRequest carries no arguments; ResumeTimeCallback delivers the
     * InvolvedPartiesResponse.
     */
    override suspend fun fetchSettings(): InvolvedPartiesResponse =
        suspendCancellableCoroutine { continuation ->
            httpProxy.send(CustomersMeRequest(), ResumeTimeCallback(continuation))
        }

    /**
     * A new GrantRequest with no arguments goes out; the OAuthGrantResponse is the
     * ResumePortfolioCallback instance.
     */
    override suspend fun fetchLimits(): OAuthGrantResponse =
        suspendCancellableCoroutine { continuation ->
            httpProxy.send(GrantRequest(), ResumePortfolioCallback(continuation))
        }

    /**
     * ProfileRequest is built with no arguments; the answer is the ResumeTransferCallback, typed
     * as DigipassChallengeResponse.
     */
    override suspend fun fetchProfile(): DigipassChallengeResponse =
        suspendCancellableCoroutine { continuation ->
            httpProxy.send(ProfileRequest(), ResumeTransferCallback(continuation))
        }

    /**
     * ReviewTaskRequest is built with no arguments; ResumeProfileCallback comes back as a
     * ClientResponseError.
     */
    override suspend fun fetchUser(): ClientResponseError =
        suspendCancellableCoroutine { continuation ->
            httpProxy.send(ReviewTaskRequest(), ResumeProfileCallback(continuation))
        }

    /**
     * The data object is wrapped in Init11Session01Request here, so callers pass only the data.
     * ResumeInitCallback is returned as the Init11Session01Response.
     */
    override suspend fun initSession(data: Init11Session01ReqD): Init11Session01Response = suspendCancellableCoroutine { continuation ->
        httpProxy.send(Init11Session01Request(data), ResumeInitCallback(continuation))
    }

    /**
     * Wraps data in Tabort01Session01Request; the SebStatusFinalResponse is the
     * ResumeDigipassCallback instance.
     */
    override suspend fun deleteSession(data: Tabort01Session01ReqD): SebStatusFinalResponse = suspendCancellableCoroutine { continuation ->
        httpProxy.send(Tabort01Session01Request(data), ResumeDigipassCallback(continuation))
    }

    /**
     * Wraps data in DigipassVerifyRequest; the ClientStatusError returned is the
     * ResumeVerifyCallback instance.
     */
    override suspend fun verifyDigipass(data: DigipassVerifyReqD): ClientStatusError = suspendCancellableCoroutine { continuation ->
        httpProxy.send(DigipassVerifyRequest(data), ResumeVerifyCallback(continuation))
    }

    /**
     * Wraps data in OtpVerifyRequest; ResumeOtpCallback is returned as the OtpVerifyResponse.
     */
    override suspend fun verifyOtp(data: OtpVerifyReqD): OtpVerifyResponse = suspendCancellableCoroutine { continuation ->
        httpProxy.send(OtpVerifyRequest(data), ResumeOtpCallback(continuation))
    }

    /**
     * Wraps data in ProlongSessionRequest; ResumeExtendCallback is returned as the
     * ProlongSessionResponse.
     */
    override suspend fun prolongSession(data: ProlongSessionReqD): ProlongSessionResponse = suspendCancellableCoroutine { continuation ->
        httpProxy.send(ProlongSessionRequest(data), ResumeExtendCallback(continuation))
    }

    /**
     * Leaves handlers, keysByOpposite and requests in flight untouched; only
     * clearCookiesExceptSession is called on the proxy.
     */
    override fun reset(): Done {
        httpProxy.clearCookiesExceptSession()
        return Done
    }

    // Sends each request through the proxy and hands the response to the bound listener.
    private inner class Dispatcher : MasService.ServerSignalAdapter() {
        /**
         * Pattern for every handler here: each send gets a new anonymous response object, so
         * concurrent requests of the same type never share state. linked is read when execute
         * runs, not when the request is sent. If no listener is set at that moment, the safe call
         * drops the response without notice. This handler carries clientId rather than client into
         * the response.
         */
        override fun onSignal(request: GetTransferMaterialRequest) {
            httpProxy.send(request, object: GetTransferMaterialResponse(request.clientId) {
                override fun execute(context: Context) {
                    // this has the anonymous subclass's static type, so Kotlin picks the onSignal
                    // overload of linked that takes GetTransferMaterialResponse at compile time.
                    // Changing the superclass in an object expression changes which listener
                    // method receives the answer.
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * The answer type is FileSendResponse, constructed with request.client.
         */
        override fun onSignal(request: Lista11Filerattskickaftg01Request) {
            httpProxy.send(request, object: FileSendResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Takes the data object rather than a request. It is wrapped in Skapa11SigneraRequest
         * here, and SignResponse receives no request data.
         */
        override fun onSignal(data: Skapa11Signera01ReqD) {
            httpProxy.send(Skapa11SigneraRequest(data), object: SignResponse() {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * request.client is passed to GetCorporatePreferredAccountResponse.
         */
        override fun onSignal(request: GetCorporatePreferredAccountRequest) {
            httpProxy.send(request, object: GetCorporatePreferredAccountResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        override fun onSignal(request: Hamta01PostgirokontoRequest) {
            // Both client and task from the request go into PostgiroResult, so the listener
            // receives the task that was sent.
            httpProxy.send(request, object: PostgiroResult(request.client, request.task) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Both client and task from the request are passed to Hamta01Betalning02Response.
         */
        override fun onSignal(request: Hamta01BetalningRequest) {
            httpProxy.send(request, object: Hamta01Betalning02Response(request.client, request.task) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Uppdatera01Betalning02Response is built with request.client only.
         */
        override fun onSignal(request: Uppdatera01Betalning02Request) {
            httpProxy.send(request, object: Uppdatera01Betalning02Response(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * SkickaEgfaktura01Response is built with request.client.
         */
        override fun onSignal(request: SkickaEgfaktura01Request) {
            httpProxy.send(request, object: SkickaEgfaktura01Response(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Uses request.clientId, not client, for ListDomesticAttestPaymentsResponse.
         */
        override fun onSignal(request: ListDomesticAttestPaymentsRequest) {
            httpProxy.send(request, object: ListDomesticAttestPaymentsResponse(request.clientId) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * The answer type is OverforResult, built from request.client and request.task.
         */
        override fun onSignal(request: Hamta01Overfor02Request) {
            httpProxy.send(request, object: OverforResult(request.client, request.task) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Tabort11FilerftgResponse is built with request.client.
         */
        override fun onSignal(request: Tabort11FilerftgRequest) {
            httpProxy.send(request, object: Tabort11FilerftgResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * request.retries comes first, then request.client, in the BundleExecutionResponse
         * constructor.
         */
        override fun onSignal(request: Utfor11Buntattisofilftg01Request) {
            httpProxy.send(request, object: BundleExecutionResponse(request.retries, request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * client and task go into Hamta01Europabetikf01Response.
         */
        override fun onSignal(request: Hamta01EuropabetikfRequest) {
            httpProxy.send(request, object: Hamta01Europabetikf01Response(request.client, request.task) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * The data object is wrapped in Hamta11NotifieringsinfoRequest; the response constructor
         * takes no arguments.
         */
        override fun onSignal(data: Hamta11Notifieringsinfo01ReqD) {
            httpProxy.send(Hamta11NotifieringsinfoRequest(data), object: Hamta11NotifieringsinfoResponse() {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * GetPreferredAccountResponse is built with request.client.
         */
        override fun onSignal(request: GetPreferredAccountRequest) {
            httpProxy.send(request, object: GetPreferredAccountResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * KollaNyMottagare01Response is built with request.client. The 02 request below is
         * answered with RecipientCheckResponse built from clientId instead.
         */
        override fun onSignal(request: KollaNyMottagare01Request) {
            httpProxy.send(request, object: KollaNyMottagare01Response(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * retries, then client, go to Utfor11BuntskickaisofilftgResponse.
         */
        override fun onSignal(request: Utfor11BuntskickaisofilftgRequest) {
            httpProxy.send(request, object: Utfor11BuntskickaisofilftgResponse(request.retries, request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        override fun onSignal(data: Lista01Banker01ReqD) {
            // The answer to Lista01Banker01 is a Lista01Banker01Rsp, forwarded through onSignal.
            httpProxy.send(Lista01Banker01Request(data), object: Lista01Banker01Rsp() {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Answered as TransferResponse, built from clientId and task. Hamta01Overfor02Request
         * above uses client and task with OverforResult instead.
         */
        override fun onSignal(request: Hamta02Overfor02Request) {
            httpProxy.send(request, object: TransferResponse(request.clientId, request.task) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * CheckPgResponse is built with request.client.
         */
        override fun onSignal(request: CheckPgRequest) {
            httpProxy.send(request, object: CheckPgResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * ListForeignPaymentsResponse is built with request.client.
         */
        override fun onSignal(request: ListForeignPaymentsRequest) {
            httpProxy.send(request, object: ListForeignPaymentsResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Skapa01BetalunPrivat01Response is built with request.client.
         */
        override fun onSignal(request: Skapa01BetalunPrivat01Request) {
            httpProxy.send(request, object: Skapa01BetalunPrivat01Response(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * client and task go into Hamta01EurobetalningResponse.
         */
        override fun onSignal(request: Hamta01Eurobetalning01Request) {
            httpProxy.send(request, object: Hamta01EurobetalningResponse(request.client, request.task) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * CreateTransferResponse is built with request.clientId.
         */
        override fun onSignal(request: CreateTransferRequest) {
            httpProxy.send(request, object: CreateTransferResponse(request.clientId) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * The data object is wrapped in CardVerificationRequest; CardVerificationResponse takes no
         * arguments.
         */
        override fun onSignal(data: CardVerificationReqData) {
            httpProxy.send(CardVerificationRequest(data), object: CardVerificationResponse() {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        override fun onSignal(request: ExtraRequest) {
            // Both client and data from the request are passed into ExtraPaymentLinksRsp.
            httpProxy.send(request, object: ExtraPaymentLinksRsp(request.client, request.data) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * client and task go into Hamta01Normalbetikf01Response.
         */
        override fun onSignal(request: Hamta01NormalbetikfRequest) {
            httpProxy.send(request, object: Hamta01Normalbetikf01Response(request.client, request.task) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Utfor11Buntftg01Response gets retries first, then client.
         */
        override fun onBuntftgSignal(request: Utfor11BuntftgRequest) {
            httpProxy.send(request, object: Utfor11Buntftg01Response(request.retries, request.client) {
                override fun execute(context: Context) {
                    // The request came in through onBuntftgSignal, but the answer still leaves
                    // through linked?.onSignal, and the Utfor11Buntftg01Response type picks the
                    // overload.
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * BankGiroCheckRequest is answered as CheckBgResponse, built with request.clientId.
         */
        override fun onSignal(request: BankGiroCheckRequest) {
            httpProxy.send(request, object: CheckBgResponse(request.clientId) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * UpdateTaskResponse is built with request.client.
         */
        override fun onSignal(request: UpdateTaskRequest) {
            httpProxy.send(request, object: UpdateTaskResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        override fun onSignal(request: Kolla01OverforRequest) {
            // Kolla01OverforRequest is answered as a Kolla01OverforResponse, delivered through
            // onSignal.
            httpProxy.send(request, object: Kolla01OverforResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * client and task go into Hamta01Euroverfor01Response.
         */
        override fun onSignal(request: Hamta01EuroverforRequest) {
            httpProxy.send(request, object: Hamta01Euroverfor01Response(request.client, request.task) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Kolla11Buntftg01Response is built with request.client.
         */
        override fun onSignal(request: Kolla11Buntftg01Request) {
            httpProxy.send(request, object: Kolla11Buntftg01Response(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * ListAttestResponse is built with request.client.
         */
        override fun onSignal(request: ListAttestRequest) {
            httpProxy.send(request, object: ListAttestResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * PayPrivateResponse is built with request.clientId.
         */
        override fun onSignal(request: PayPrivateRequest) {
            httpProxy.send(request, object: PayPrivateResponse(request.clientId) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * RelativeStatusRequest is answered as ExtraPaymentStatusResponse, built with
         * request.client.
         */
        override fun onSignal(request: RelativeStatusRequest) {
            httpProxy.send(request, object: ExtraPaymentStatusResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * KollaNyMottagare02Request is answered as RecipientCheckResponse, built with
         * request.clientId.
         */
        override fun onSignal(request: KollaNyMottagare02Request) {
            httpProxy.send(request, object: RecipientCheckResponse(request.clientId) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * client and task go into Hamta02Betalning02Response.
         */
        override fun onSignal(request: Hamta02Betalning02Request) {
            httpProxy.send(request, object: Hamta02Betalning02Response(request.client, request.task) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * AndraEgfaktura01Response is built with request.client.
         */
        override fun onSignal(request: AndraEgfaktura01Request) {
            httpProxy.send(request, object: AndraEgfaktura01Response(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * retries, then client, go to Utfor11Buntskickafilftg01Response.
         */
        override fun onSignal(request: Utfor11Buntskickafilftg01Request) {
            httpProxy.send(request, object: Utfor11Buntskickafilftg01Response(request.retries, request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * retries, then client, go to Utfor11Buntattfilftg01Response.
         */
        override fun onSignal(request: Utfor11Buntattfilftg01Request) {
            httpProxy.send(request, object: Utfor11Buntattfilftg01Response(request.retries, request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * ListForeignAttestPaymentsResponse is built with request.client.
         */
        override fun onSignal(request: ListForeignAttestPaymentsRequest) {
            httpProxy.send(request, object: ListForeignAttestPaymentsResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Lista11FilervantarpaattestftgResponse is built with request.client.
         */
        override fun onSignal(request: Lista11Filervantarpaattestftg01Request) {
            httpProxy.send(request, object: Lista11FilervantarpaattestftgResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * CreatePaymentResponse is built with request.clientId.
         */
        override fun onSignal(request: CreatePaymentRequest) {
            httpProxy.send(request, object: CreatePaymentResponse(request.clientId) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * GetPaymentMaterialResponse is built with request.clientId.
         */
        override fun onSignal(request: GetPaymentMaterialRequest) {
            httpProxy.send(request, object: GetPaymentMaterialResponse(request.clientId) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * AttestFilesRequest is answered as Kolla11Buntattfilftg01Response, built with
         * request.client only.
         */
        override fun onSignal(request: AttestFilesRequest) {
            httpProxy.send(request, object: Kolla11Buntattfilftg01Response(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Kolla11Response is built with request.client.
         */
        override fun onSignal(request: Kolla11Request) {
            httpProxy.send(request, object: Kolla11Response(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * This is the only handler that passes request.file; file comes first, then clientId.
         */
        override fun onSignal(request: FetchFileInfoRequest) {
            httpProxy.send(request, object: FetchFileInfoResponse(request.file, request.clientId) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Kolla11BuntRequest is answered as Kolla11Bunt01Rsp, built with request.client.
         */
        override fun onSignal(request: Kolla11BuntRequest) {
            httpProxy.send(request, object: Kolla11Bunt01Rsp(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * UpdateAttestTaskResponse is built with request.client.
         */
        override fun onSignal(request: UpdateAttestTaskRequest) {
            httpProxy.send(request, object: UpdateAttestTaskResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * SendIsoFilesRequest is answered as Kolla11BuntskickaisofilftgResponse with
         * request.client only. No retries are passed, unlike the Utfor11Buntskickaisofilftg
         * handler.
         */
        override fun onSignal(request: SendIsoFilesRequest) {
            httpProxy.send(request, object: Kolla11BuntskickaisofilftgResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * ListTaskResponse is built with request.client.
         */
        override fun onSignal(request: ListTaskRequest) {
            httpProxy.send(request, object: ListTaskResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Lista11Egfaktura01Response is built with request.client.
         */
        override fun onSignal(request: Lista11Egfaktura01Request) {
            httpProxy.send(request, object: Lista11Egfaktura01Response(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Lista11Oattbunt02Response is built with request.client.
         */
        override fun onSignal(request: Lista11Oattbunt02Request) {
            httpProxy.send(request, object: Lista11Oattbunt02Response(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        override fun onSignal(request: Kolla11Buntskickafilftg01Request) {
            // Kolla11Buntskickafilftg01Request is answered as a Kolla11Buntskickafilftg01Response.
            httpProxy.send(request, object: Kolla11Buntskickafilftg01Response(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * ExecutePaymentResponse gets retries and clientId.
         */
        override fun onBuntSignal(request: ExecutePaymentRequest) {
            httpProxy.send(request, object: ExecutePaymentResponse(request.retries, request.clientId) {
                override fun execute(context: Context) {
                    // Arriving through onBuntSignal does not change delivery: the answer goes out
                    // through linked?.onSignal like every other handler here.
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Skapa01Mottagare01Response is built with request.client.
         */
        override fun onSignal(request: Skapa01Mottagare01Request) {
            httpProxy.send(request, object: Skapa01Mottagare01Response(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * ListDomesticPaymentsResponse is built with request.client, while the attest variant
         * above uses clientId.
         */
        override fun onSignal(request: ListDomesticPaymentsRequest) {
            httpProxy.send(request, object: ListDomesticPaymentsResponse(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Skapa02Mottagare02Response is built with request.client.
         */
        override fun onSignal(request: Skapa02Mottagare02Request) {
            httpProxy.send(request, object: Skapa02Mottagare02Response(request.client) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }

        /**
         * Uppdatera01Overfor02Response is built with request.clientId, whereas the payment update
         * above uses client.
         */
        override fun onSignal(request: Uppdatera01Overfor02Request) {
            httpProxy.send(request, object: Uppdatera01Overfor02Response(request.clientId) {
                override fun execute(context: Context) {
                    linked?.onSignal(this)
                }
            })
        }
    }

    /**
     * Passed to httpProxy.send by fetchSessionStatus. execute resumes that coroutine with this
     * same instance, so the caller receives the callback itself, typed as NetworkStatusError.
     */
    private class ResumeStatusCallback(private val continuation: CancellableContinuation<NetworkStatusError>) : NetworkStatusError() {
        override fun execute(context: Context) {
            // Each instance must run execute at most once: a second resume of the same
            // continuation throws IllegalStateException.
            continuation.resume(this)
        }
    }

    /**
     * retries and client go to the MbidAuthStatusResponse superclass constructor.
     */
    private class ResumeMbidStatusCallback(retries: Int, client: Int, private val continuation: CancellableContinuation<MbidAuthStatusResponse>) :
            MbidAuthStatusResponse(retries, client) {
        /**
         * Resumes sendRequest's coroutine with this object, whose retries and client were given to
         * the superclass at construction.
         */
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by deleteSession; the caller receives this object as its SebStatusFinalResponse.
     */
    private class ResumeDigipassCallback(private val continuation: CancellableContinuation<SebStatusFinalResponse>) : SebStatusFinalResponse() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchByParams; client comes from the DummyLoginRequest and goes to the
     * ClientError constructor.
     */
    private class ResumeBalanceCallback(client: Int, private val continuation: CancellableContinuation<ClientError>) :
            ClientError(client) {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchAccounts; carries nothing from the request into OAuthAuthResponse.
     */
    private class ResumeOrderCallback(private val continuation: CancellableContinuation<OAuthAuthResponse>) : OAuthAuthResponse() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchPayments, which sends a LogoutRequest; the caller gets this as a
     * SebStatusErrorResponse.
     */
    private class ResumeSettingsCallback(private val continuation: CancellableContinuation<SebStatusErrorResponse>) : SebStatusErrorResponse() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchProfile; the caller gets this as a DigipassChallengeResponse.
     */
    private class ResumeTransferCallback(private val continuation: CancellableContinuation<DigipassChallengeResponse>) : DigipassChallengeResponse() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchSettings after a CustomersMeRequest; delivered as InvolvedPartiesResponse.
     */
    private class ResumeTimeCallback(private val continuation: CancellableContinuation<InvolvedPartiesResponse>) : InvolvedPartiesResponse() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by prolongSession; delivered as the ProlongSessionResponse.
     */
    private class ResumeExtendCallback(private val continuation: CancellableContinuation<ProlongSessionResponse>) : ProlongSessionResponse() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchLimits after a GrantRequest; delivered as OAuthGrantResponse.
     */
    private class ResumePortfolioCallback(private val continuation: CancellableContinuation<OAuthGrantResponse>) : OAuthGrantResponse() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by verifyDigipass; delivered as ClientStatusError.
     */
    private class ResumeVerifyCallback(private val continuation: CancellableContinuation<ClientStatusError>) : ClientStatusError() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchByCriteria; the client passed here is the request's clientId.
     */
    private class ResumeTransactionCallback(client: Int, private val continuation: CancellableContinuation<FetchMobileNumberResponse>) :
            FetchMobileNumberResponse(client) {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchByOptions; delivered as ServerStatusError.
     */
    private class ResumeCampaignCallback(private val continuation: CancellableContinuation<ServerStatusError>) :
            ServerStatusError() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchAccountDetails; client comes from the AccountDetailsRequest.
     */
    private class ResumeAccountCallback(client: Int, private val continuation: CancellableContinuation<AccountDetailsResponse>) :
            AccountDetailsResponse(client) {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchByKey after a CalendarPeriodRequest; delivered as TinkPeriodsResponse.
     */
    private class ResumeCardCallback(private val continuation: CancellableContinuation<TinkPeriodsResponse>) :
        TinkPeriodsResponse() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by searchTink; delivered as TinkTransactionsResult.
     */
    private class ResumeTinkCallback(private val continuation: CancellableContinuation<TinkTransactionsResult>) :
            TinkTransactionsResult() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchByQuery; client comes from the QueryRequest.
     */
    private class ResumeLoanCallback(client: Int, private val continuation: CancellableContinuation<QueryResponse>) : QueryResponse(client) {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchByRef after a ReferenceRequest; delivered as OtpPhoneNumberResponse.
     */
    private class ResumeSearchCallback(private val continuation: CancellableContinuation<OtpPhoneNumberResponse>) : OtpPhoneNumberResponse() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * client goes to the Kolla11SmsOtp01Rsp superclass constructor.
     */
    private class ResumeSessionCallback(client: Int, private val continuation: CancellableContinuation<Kolla11SmsOtp01Rsp>) : Kolla11SmsOtp01Rsp(client) {
        /**
         * Resumes fetchByRequest's coroutine with this Kolla11SmsOtp01Rsp.
         */
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * client goes to the Skapa11SmsOtpRsp superclass constructor.
     */
    private class ResumeSmsOtpCallback(client: Int, private val continuation: CancellableContinuation<Skapa11SmsOtpRsp>) : Skapa11SmsOtpRsp(client) {
        /**
         * Resumes createSmsOtp's coroutine with this Skapa11SmsOtpRsp.
         */
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchByModel. role reaches the ActivateRoleResponse constructor, while the
     * continuation is kept as a private field.
     */
    private class ResumeContextCallback(private val continuation: CancellableContinuation<ActivateRoleResponse>, role: CompanyInfo) : ActivateRoleResponse(role) {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchByInput; delivered as OAuthTokenResponse.
     */
    private class ResumeQuoteCallback(private val continuation: CancellableContinuation<OAuthTokenResponse>) : OAuthTokenResponse() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchByFilter; client comes from the CreateSessionRequest.
     */
    private class ResumeStatementCallback(client: Int, private val continuation: CancellableContinuation<CreateSessionResponse>) :
            CreateSessionResponse(client) {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchByName after a DeleteGrantRequest; delivered as FailureResponse.
     */
    private class ResumeInvoiceCallback(private val continuation: CancellableContinuation<FailureResponse>) : FailureResponse() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by fetchUser after a ReviewTaskRequest; delivered as ClientResponseError.
     */
    private class ResumeProfileCallback(private val continuation: CancellableContinuation<ClientResponseError>) : ClientResponseError() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by verifyOtp; delivered as OtpVerifyResponse.
     */
    private class ResumeOtpCallback(private val continuation: CancellableContinuation<OtpVerifyResponse>) : OtpVerifyResponse() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Used only by initSession; delivered as Init11Session01Response.
     */
    private class ResumeInitCallback(private val continuation: CancellableContinuation<Init11Session01Response>) : Init11Session01Response() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }
}
