/*
 * Declares the suspend-based calls of the service, each taking a request payload, wrapper or
 * string and returning its own answer type. It also declares a linked pair of listeners that carry
 * requests one way and answers the other. The client listener takes each answer type through its
 * own onSignal overload, and the server listener takes requests. SignalAdapter fills in the client
 * side with defaults, passing many answers to open relay hooks, dropping the rest, and sending
 * requests to its linked server. ServerSignalAdapter only keeps the link, and either end must be
 * linked before anything is sent.
 */
package app.mas.request

import common.Done
import link.Link
import masapi.ExtraRequest
import masapi.Kolla11SmsOtp01Request
import masapi.Kolla11SmsOtp01Rsp
import masapi.Lista01Banker01Rsp
import masapi.QueryRequest
import masapi.QueryResponse
import masapi.Skapa11SmsOtpRequest
import masapi.Skapa11SmsOtpRsp
import se.sollenia.model.mas.api.CardVerificationReqData
import se.sollenia.model.mas.api.DigipassVerifyReqD
import se.sollenia.model.mas.api.ExtraPaymentLinksRsp
import se.sollenia.model.mas.api.Hamta11Notifieringsinfo01ReqD
import se.sollenia.model.mas.api.Init11Session01ReqD
import se.sollenia.model.mas.api.Lista01Banker01ReqD
import se.sollenia.model.mas.api.ProlongSessionReqD
import se.sollenia.model.mas.api.Skapa11Signera01ReqD
import se.sollenia.model.mas.api.Tabort01Session01ReqD
import se.sollenia.model.mas.api.Utfor11Bunt01ReqD
import se.sollenia.model.mas.api.Utfor11Buntftg01ReqD
import se.sollenia.model.mas.api.tink.TinkSearchQuery
import se.sollenia.model.mas2.api.OtpVerifyReqD

/**
 * Every fetch here is a suspend function and must be called from a coroutine, while reset and
 * cancel are plain calls that hand back Done.
 */
interface MasService {

    /**
     * Takes the generated Init11Session01ReqD payload itself, like prolongSession and
     * deleteSession, rather than one of the request wrapper classes that fetchByModel and some
     * other calls take.
     */
    suspend fun initSession(params: Init11Session01ReqD): Init11Session01Response

    suspend fun prolongSession(params: ProlongSessionReqD): ProlongSessionResponse

    /**
     * Not suspending: the work is handed on and Done returned at once, not awaited here.
     */
    fun reset(): Done
    /**
     * Non-suspending like reset, so a caller outside a coroutine can call it and get Done back at
     * once.
     */
    fun cancel(): Done

    suspend fun verifyDigipass(params: DigipassVerifyReqD): ClientStatusError

    /**
     * Its payload type comes from the mas2 api package, while the other generated payloads here
     * come from the mas api package.
     */
    suspend fun verifyOtp(params: OtpVerifyReqD): OtpVerifyResponse
    /**
     * An ActivateRoleRequest always yields an ActivateRoleResponse.
     */
    suspend fun fetchByModel(params: ActivateRoleRequest): ActivateRoleResponse

    suspend fun fetchByFilter(params: CreateSessionRequest): CreateSessionResponse

    suspend fun fetchByQuery(params: QueryRequest): QueryResponse

    /**
     * Takes no argument, like the other parameterless fetches below, so any input it needs is left
     * to the implementing class.
     */
    suspend fun fetchSettings(): InvolvedPartiesResponse

    /**
     * Polls the BankID authentication; the answer's data is the auth flow's status.
     */
    suspend fun sendRequest(request: AuthenticationsRetryRequest): MbidAuthStatusResponse

    /**
     * fetchByName, fetchByRef and fetchByKey take a bare String with no wrapper. What a blank
     * value yields is up to the implementation.
     */
    suspend fun fetchByName(query: String): FailureResponse

    suspend fun fetchByRef(query: String): OtpPhoneNumberResponse

    suspend fun fetchPayments(): SebStatusErrorResponse

    suspend fun fetchSessionStatus(): NetworkStatusError

    /**
     * The answer type here and both types of fetchAccountDetails are written with their masapi
     * package rather than imported.
     */
    suspend fun cancelOtpVerification(): masapi.CancelOtpResponse

    suspend fun fetchAccounts(): OAuthAuthResponse

    suspend fun fetchProfile(): DigipassChallengeResponse

    suspend fun fetchUser(): ClientResponseError

    suspend fun fetchByInput(params: OAuthAuthorizationCodeRequest): OAuthTokenResponse

    suspend fun fetchByCriteria(params: FetchMobileNumberRequest): FetchMobileNumberResponse

    suspend fun fetchByOptions(params: DigipassVerifyBankIdRequest): ServerStatusError

    suspend fun fetchAccountDetails(request: masapi.AccountDetailsRequest): masapi.AccountDetailsResponse

    suspend fun deleteSession(params: Tabort01Session01ReqD): SebStatusFinalResponse

    /**
     * Paired with createSmsOtp below. Both use the masapi SMS OTP request and answer types rather
     * than the se.sollenia payloads.
     */
    suspend fun fetchByRequest(params: Kolla11SmsOtp01Request): Kolla11SmsOtp01Rsp

    suspend fun createSmsOtp(params: Skapa11SmsOtpRequest): Skapa11SmsOtpRsp

    suspend fun fetchByParams(params: DummyLoginRequest): ClientError

    suspend fun fetchLimits(): OAuthGrantResponse

    suspend fun fetchByKey(params: String): TinkPeriodsResponse

    /**
     * Answers with a Result type where most calls here answer with a Response type.
     */
    suspend fun searchTink(params: TinkSearchQuery): TinkTransactionsResult

    // Client side: hands each bunt answer on to its relay below and ignores the others by default;
    // sends requests to the linked server listener.
    abstract class SignalAdapter : ClientSignalListener {

        /**
         * The server end this client sends to. It is null until setOpposite fills it, and every
         * send is a no-op while it is null.
         */
        var linked: ServerSignalListener? = null

        /**
         * Final, so getOpposite can only ever report linked.
         */
        final override fun getOpposite(): Any? = linked

        /**
         * The cast accepts null, which clears the link. A non-null value that isn't a
         * ServerSignalListener throws ClassCastException here rather than later on a send.
         */
        final override fun setOpposite(opposite: Any?) {
            linked = opposite as ServerSignalListener?
        }

        /**
         * Handlers with an empty body, like this one, drop the answer outright. No relay exists
         * for these types, so a subclass must override the onSignal itself to see them.
         */
        override fun onSignal(signal: GetTransferMaterialResponse) {}
        /**
         * Expression-bodied handlers pass the answer to its numbered relay. The tags don't follow
         * handler order; for example, FileSendResponse goes to relaySignal54 and SignResponse to
         * relaySignal39.
         */
        override fun onSignal(signal: FileSendResponse) = relaySignal54(signal)
        override fun onSignal(signal: SignResponse) = relaySignal39(signal)
        override fun onSignal(signal: GetCorporatePreferredAccountResponse) {}
        /**
         * The answer to Hamta01BetalningRequest is handed on, reaching a subclass through
         * relaySignal44.
         */
        override fun onSignal(signal: Hamta01Betalning02Response) = relaySignal44(signal)
        override fun onSignal(signal: Uppdatera01Betalning02Response) {}
        override fun onSignal(signal: SkickaEgfaktura01Response) = relaySignal29(signal)
        /**
         * ListDomesticAttestPaymentsResponse is relayed through relaySignal32. A subclass that
         * overrides this onSignal instead bypasses that relay unless it calls super.
         */
        override fun onSignal(signal: ListDomesticAttestPaymentsResponse) = relaySignal32(signal)
        override fun onSignal(signal: Tabort11FilerftgResponse) = relaySignal57(signal)
        override fun onSignal(signal: BundleExecutionResponse) = relaySignal62(signal)
        override fun onSignal(signal: Hamta11NotifieringsinfoResponse) = relaySignal26(signal)
        override fun onSignal(signal: GetPreferredAccountResponse) {}
        override fun onSignal(signal: KollaNyMottagare01Response) {}
        override fun onSignal(signal: Utfor11BuntskickaisofilftgResponse) = relaySignal63(signal)
        override fun onSignal(signal: TransferResponse) = relaySignal43(signal)
        override fun onSignal(signal: Lista01Banker01Rsp) {}
        override fun onSignal(signal: ExtraPaymentLinksRsp) {}
        override fun onSignal(signal: UpdateTaskResponse) = relaySignal36(signal)
        override fun onSignal(signal: Lista11FilervantarpaattestftgResponse) = relaySignal55(signal)
        override fun onSignal(signal: Kolla11Buntattfilftg01Response) = relaySignal52(signal)
        override fun onSignal(signal: Kolla11Buntskickafilftg01Response) = relaySignal53(signal)
        override fun onSignal(signal: PostgiroResult) = relaySignal46(signal)
        override fun onSignal(signal: OverforResult) = relaySignal42(signal)
        override fun onSignal(signal: ListForeignPaymentsResponse) = relaySignal31(signal)
        override fun onSignal(signal: UpdateAttestTaskResponse) = relaySignal35(signal)
        override fun onSignal(signal: Hamta01Europabetikf01Response) = relaySignal48(signal)
        override fun onSignal(signal: Kolla11Bunt01Rsp) = relaySignal37(signal)
        override fun onSignal(signal: CheckPgResponse) {}
        override fun onSignal(signal: Skapa01BetalunPrivat01Response) {}
        override fun onSignal(signal: Hamta01EurobetalningResponse) = relaySignal47(signal)
        override fun onSignal(signal: CreateTransferResponse) {}
        override fun onSignal(signal: CardVerificationResponse) {}
        override fun onSignal(signal: Hamta01Normalbetikf01Response) = relaySignal49(signal)
        override fun onSignal(signal: Utfor11Buntftg01Response) = relaySignal41(signal)
        override fun onSignal(signal: CheckBgResponse) {}
        override fun onSignal(signal: Kolla01OverforResponse) {}
        override fun onSignal(signal: Kolla11Buntftg01Response) = relaySignal38(signal)
        override fun onSignal(signal: ListAttestResponse) = relaySignal34(signal)
        override fun onSignal(signal: PayPrivateResponse) {}
        override fun onSignal(signal: ExtraPaymentStatusResponse) {}
        override fun onSignal(signal: RecipientCheckResponse) {}
        override fun onSignal(signal: Hamta02Betalning02Response) = relaySignal45(signal)
        override fun onSignal(signal: AndraEgfaktura01Response) {}
        override fun onSignal(signal: Utfor11Buntskickafilftg01Response) = relaySignal59(signal)
        override fun onSignal(signal: Utfor11Buntattfilftg01Response) = relaySignal58(signal)
        override fun onSignal(signal: ListForeignAttestPaymentsResponse) = relaySignal33(signal)
        /**
         * CreatePaymentResponse is dropped by default, although the client listener must accept
         * it. A subclass that needs it overrides this method.
         */
        override fun onSignal(signal: CreatePaymentResponse) {}
        override fun onSignal(signal: GetPaymentMaterialResponse) {}
        override fun onSignal(signal: Kolla11Response) = relaySignal60(signal)
        override fun onSignal(signal: FetchFileInfoResponse) = relaySignal51(signal)
        override fun onSignal(signal: Kolla11BuntskickaisofilftgResponse) = relaySignal61(signal)
        override fun onSignal(signal: ListTaskResponse) = relaySignal27(signal)
        override fun onSignal(signal: Lista11Egfaktura01Response) = relaySignal28(signal)
        override fun onSignal(signal: Lista11Oattbunt02Response) = relaySignal56(signal)
        override fun onSignal(signal: ExecutePaymentResponse) = relaySignal40(signal)
        override fun onSignal(signal: Skapa01Mottagare01Response) {}
        override fun onSignal(signal: ListDomesticPaymentsResponse) = relaySignal30(signal)
        override fun onSignal(signal: Skapa02Mottagare02Response) {}
        override fun onSignal(signal: Uppdatera01Overfor02Response) {}
        override fun onSignal(signal: Hamta01Euroverfor01Response) = relaySignal50(signal)

        // Relays by tag for the bunt adapter's listener, which the answers above hand on to; each
        // ignores its response by default.
        open fun relaySignal26(signal: Hamta11NotifieringsinfoResponse) {}
        /**
         * Every relay is open with an empty body, so a subclass overrides only the tags it needs,
         * and any tag it skips silently discards its answer.
         */
        open fun relaySignal27(signal: ListTaskResponse) {}
        open fun relaySignal28(signal: Lista11Egfaktura01Response) {}
        open fun relaySignal29(signal: SkickaEgfaktura01Response) {}
        open fun relaySignal30(signal: ListDomesticPaymentsResponse) {}
        open fun relaySignal31(signal: ListForeignPaymentsResponse) {}
        open fun relaySignal32(signal: ListDomesticAttestPaymentsResponse) {}
        open fun relaySignal33(signal: ListForeignAttestPaymentsResponse) {}
        open fun relaySignal34(signal: ListAttestResponse) {}
        open fun relaySignal35(signal: UpdateAttestTaskResponse) {}
        open fun relaySignal36(signal: UpdateTaskResponse) {}
        open fun relaySignal37(signal: Kolla11Bunt01Rsp) {}
        open fun relaySignal38(signal: Kolla11Buntftg01Response) {}
        open fun relaySignal39(signal: SignResponse) {}
        open fun relaySignal40(signal: ExecutePaymentResponse) {}
        open fun relaySignal41(signal: Utfor11Buntftg01Response) {}
        open fun relaySignal42(signal: OverforResult) {}
        open fun relaySignal43(signal: TransferResponse) {}
        open fun relaySignal44(signal: Hamta01Betalning02Response) {}
        /**
         * Only Hamta02Betalning02Response reaches this relay, via its onSignal above.
         */
        open fun relaySignal45(signal: Hamta02Betalning02Response) {}
        open fun relaySignal46(signal: PostgiroResult) {}
        open fun relaySignal47(signal: Hamta01EurobetalningResponse) {}
        open fun relaySignal48(signal: Hamta01Europabetikf01Response) {}
        open fun relaySignal49(signal: Hamta01Normalbetikf01Response) {}
        open fun relaySignal50(signal: Hamta01Euroverfor01Response) {}
        open fun relaySignal51(signal: FetchFileInfoResponse) {}
        open fun relaySignal52(signal: Kolla11Buntattfilftg01Response) {}
        open fun relaySignal53(signal: Kolla11Buntskickafilftg01Response) {}
        open fun relaySignal54(signal: FileSendResponse) {}
        open fun relaySignal55(signal: Lista11FilervantarpaattestftgResponse) {}
        open fun relaySignal56(signal: Lista11Oattbunt02Response) {}
        open fun relaySignal57(signal: Tabort11FilerftgResponse) {}
        open fun relaySignal58(signal: Utfor11Buntattfilftg01Response) {}
        open fun relaySignal59(signal: Utfor11Buntskickafilftg01Response) {}
        open fun relaySignal60(signal: Kolla11Response) {}
        open fun relaySignal61(signal: Kolla11BuntskickaisofilftgResponse) {}
        open fun relaySignal62(signal: BundleExecutionResponse) {}
        /**
         * The highest tag. Tags run from 26 to 63, one for each relayed answer type.
         */
        open fun relaySignal63(signal: Utfor11BuntskickaisofilftgResponse) {}

        // The opposite side is never updated from here.
        final override fun linkOpposite(opposite: Link<*>, updateOpposite: Boolean) {
            // The caller's updateOpposite value is discarded here; ServerSignalAdapter.linkOpposite
            // passes it through instead.
            super.linkOpposite(opposite, false)
        }

        /**
         * Final and only calls the Link default, so a subclass can't hook unlinking.
         */
        final override fun unlink() {
            super.unlink()
        }

        /**
         * Final and empty, so a subclass cannot add cleanup when unlinked.
         */
        final override fun clearState() {}

        /**
         * Wraps the bunt payload with total and position in an ExecutePaymentRequest and hands it
         * to the server through onBuntSignal. With no link, the safe call skips it and the request
         * is lost, so link before sending.
         */
        fun sendBunt(request: Utfor11Bunt01ReqD, total: Int, position: Int) {
            linked?.onBuntSignal(ExecutePaymentRequest(request, total, position))
        }

        /**
         * Works like sendBunt for Utfor11Buntftg01ReqD: it wraps the payload in a
         * Utfor11BuntftgRequest together with total and position, then sends it through
         * onBuntftgSignal. It is likewise dropped when linked is null.
         */
        fun sendBuntftg(request: Utfor11Buntftg01ReqD, total: Int, position: Int) {
            linked?.onBuntftgSignal(Utfor11BuntftgRequest(request, total, position))
        }
    }

    /**
     * The client end of the link, whose opposite type is ServerSignalListener. Each answer type
     * has its own onSignal overload, chosen at compile time from the argument's static type, so a
     * caller must hold the answer as its concrete class to reach the right handler.
     */
    interface ClientSignalListener : Link<ServerSignalListener> {
        fun onSignal(signal: GetTransferMaterialResponse)
        fun onSignal(signal: FileSendResponse)
        fun onSignal(signal: SignResponse)
        fun onSignal(signal: GetCorporatePreferredAccountResponse)
        fun onSignal(signal: Hamta01Betalning02Response)
        fun onSignal(signal: Uppdatera01Betalning02Response)
        fun onSignal(signal: SkickaEgfaktura01Response)
        fun onSignal(signal: ListDomesticAttestPaymentsResponse)
        fun onSignal(signal: Tabort11FilerftgResponse)
        fun onSignal(signal: BundleExecutionResponse)
        fun onSignal(signal: Hamta11NotifieringsinfoResponse)
        fun onSignal(signal: GetPreferredAccountResponse)
        fun onSignal(signal: KollaNyMottagare01Response)
        fun onSignal(signal: Utfor11BuntskickaisofilftgResponse)
        fun onSignal(signal: TransferResponse)
        fun onSignal(signal: Lista01Banker01Rsp)
        fun onSignal(signal: ExtraPaymentLinksRsp)
        fun onSignal(signal: UpdateTaskResponse)
        fun onSignal(signal: Lista11FilervantarpaattestftgResponse)
        fun onSignal(signal: Kolla11Buntattfilftg01Response)
        fun onSignal(signal: Kolla11Buntskickafilftg01Response)
        fun onSignal(signal: PostgiroResult)
        fun onSignal(signal: OverforResult)
        fun onSignal(signal: ListForeignPaymentsResponse)
        fun onSignal(signal: UpdateAttestTaskResponse)
        fun onSignal(signal: Hamta01Europabetikf01Response)
        fun onSignal(signal: Kolla11Bunt01Rsp)
        fun onSignal(signal: CheckPgResponse)
        fun onSignal(signal: Skapa01BetalunPrivat01Response)
        fun onSignal(signal: Hamta01EurobetalningResponse)
        fun onSignal(signal: CreateTransferResponse)
        fun onSignal(signal: CardVerificationResponse)
        fun onSignal(signal: Hamta01Normalbetikf01Response)
        fun onSignal(signal: Utfor11Buntftg01Response)
        fun onSignal(signal: CheckBgResponse)
        fun onSignal(signal: Kolla01OverforResponse)
        fun onSignal(signal: Kolla11Buntftg01Response)
        fun onSignal(signal: ListAttestResponse)
        fun onSignal(signal: PayPrivateResponse)
        fun onSignal(signal: ExtraPaymentStatusResponse)
        fun onSignal(signal: RecipientCheckResponse)
        fun onSignal(signal: Hamta02Betalning02Response)
        fun onSignal(signal: AndraEgfaktura01Response)
        fun onSignal(signal: Utfor11Buntskickafilftg01Response)
        fun onSignal(signal: Utfor11Buntattfilftg01Response)
        fun onSignal(signal: ListForeignAttestPaymentsResponse)
        fun onSignal(signal: CreatePaymentResponse)
        fun onSignal(signal: GetPaymentMaterialResponse)
        fun onSignal(signal: Kolla11Response)
        fun onSignal(signal: FetchFileInfoResponse)
        fun onSignal(signal: Kolla11BuntskickaisofilftgResponse)
        fun onSignal(signal: ListTaskResponse)
        fun onSignal(signal: Lista11Egfaktura01Response)
        fun onSignal(signal: Lista11Oattbunt02Response)
        fun onSignal(signal: ExecutePaymentResponse)
        fun onSignal(signal: Skapa01Mottagare01Response)
        fun onSignal(signal: ListDomesticPaymentsResponse)
        fun onSignal(signal: Skapa02Mottagare02Response)
        fun onSignal(signal: Uppdatera01Overfor02Response)
        fun onSignal(signal: Hamta01Euroverfor01Response)
    }

    /**
     * The server end, whose opposite is a ClientSignalListener. Most requests arrive as wrapper
     * classes, but some overloads take a generated payload directly, such as Skapa11Signera01ReqD,
     * Lista01Banker01ReqD, Hamta11Notifieringsinfo01ReqD and CardVerificationReqData.
     */
    interface ServerSignalListener : Link<ClientSignalListener> {
        /**
         * Named apart from the onSignal overloads. In this file, SignalAdapter.sendBuntftg calls
         * it and sendBunt calls onBuntSignal below.
         */
        fun onBuntftgSignal(signal: Utfor11BuntftgRequest)
        fun onBuntSignal(signal: ExecutePaymentRequest)
        fun onSignal(signal: GetTransferMaterialRequest)
        fun onSignal(signal: Skapa11Signera01ReqD)
        fun onSignal(signal: GetCorporatePreferredAccountRequest)
        /**
         * Takes the whole Hamta01BetalningRequest, including client and task, not just its
         * payload.
         */
        fun onSignal(signal: Hamta01BetalningRequest)
        fun onSignal(signal: Uppdatera01Betalning02Request)
        fun onSignal(signal: SkickaEgfaktura01Request)
        fun onSignal(signal: ListDomesticAttestPaymentsRequest)
        fun onSignal(signal: Hamta11Notifieringsinfo01ReqD)
        fun onSignal(signal: GetPreferredAccountRequest)
        fun onSignal(signal: KollaNyMottagare01Request)
        fun onSignal(signal: Lista01Banker01ReqD)
        /**
         * ExtraRequest comes from masapi, unlike the app.mas.request wrappers around it.
         */
        fun onSignal(signal: ExtraRequest)
        fun onSignal(signal: CheckPgRequest)
        fun onSignal(signal: Skapa01BetalunPrivat01Request)
        fun onSignal(signal: CreateTransferRequest)
        fun onSignal(signal: CardVerificationReqData)
        fun onSignal(signal: BankGiroCheckRequest)
        fun onSignal(signal: Kolla01OverforRequest)
        fun onSignal(signal: ListAttestRequest)
        fun onSignal(signal: PayPrivateRequest)
        fun onSignal(signal: RelativeStatusRequest)
        fun onSignal(signal: KollaNyMottagare02Request)
        fun onSignal(signal: AndraEgfaktura01Request)
        fun onSignal(signal: CreatePaymentRequest)
        fun onSignal(signal: GetPaymentMaterialRequest)
        fun onSignal(signal: UpdateAttestTaskRequest)
        fun onSignal(signal: Lista11Oattbunt02Request)
        fun onSignal(signal: Skapa01Mottagare01Request)
        fun onSignal(signal: Skapa02Mottagare02Request)
        fun onSignal(signal: Uppdatera01Overfor02Request)
        // The bunt adapter's requests, one overload a request type.
        fun onSignal(signal: AttestFilesRequest)
        fun onSignal(signal: FetchFileInfoRequest)
        fun onSignal(signal: Hamta01Eurobetalning01Request)
        fun onSignal(signal: Hamta01EuropabetikfRequest)
        fun onSignal(signal: Hamta01EuroverforRequest)
        fun onSignal(signal: Hamta01PostgirokontoRequest)
        fun onSignal(signal: Hamta01NormalbetikfRequest)
        fun onSignal(signal: Hamta01Overfor02Request)
        fun onSignal(signal: Hamta02Betalning02Request)
        fun onSignal(signal: Hamta02Overfor02Request)
        fun onSignal(signal: Kolla11BuntRequest)
        fun onSignal(signal: Kolla11Buntftg01Request)
        fun onSignal(signal: Kolla11Buntskickafilftg01Request)
        fun onSignal(signal: Kolla11Request)
        fun onSignal(signal: ListDomesticPaymentsRequest)
        fun onSignal(signal: ListForeignAttestPaymentsRequest)
        fun onSignal(signal: ListForeignPaymentsRequest)
        fun onSignal(signal: ListTaskRequest)
        fun onSignal(signal: Lista11Egfaktura01Request)
        fun onSignal(signal: Lista11Filerattskickaftg01Request)
        fun onSignal(signal: Lista11Filervantarpaattestftg01Request)
        fun onSignal(signal: SendIsoFilesRequest)
        fun onSignal(signal: Tabort11FilerftgRequest)
        fun onSignal(signal: UpdateTaskRequest)
        fun onSignal(signal: Utfor11Buntattfilftg01Request)
        fun onSignal(signal: Utfor11Buntattisofilftg01Request)
        fun onSignal(signal: Utfor11Buntskickafilftg01Request)
        fun onSignal(signal: Utfor11BuntskickaisofilftgRequest)

    }

    /**
     * The server counterpart of SignalAdapter: it keeps the linked client and makes the Link hooks
     * final, but gives no default for any request handler. A concrete subclass must therefore
     * implement every ServerSignalListener method.
     */
    abstract class ServerSignalAdapter : ServerSignalListener {

        /**
         * The client to answer. It stays null until linked, so sends to the client must check it.
         */
        var linked: ClientSignalListener? = null

        final override fun getOpposite(): Any? = linked

        /**
         * Same cast rule as the client side: null unlinks, and a value of any other type throws
         * ClassCastException.
         */
        final override fun setOpposite(opposite: Any?) {
            linked = opposite as ClientSignalListener?
        }

        /**
         * Final, and passes the caller's updateOpposite on to the Link default unchanged.
         */
        final override fun linkOpposite(opposite: Link<*>, updateOpposite: Boolean) {
            super.linkOpposite(opposite, updateOpposite)
        }

        /**
         * Final, keeping the Link default for unlinking with no subclass hook.
         */
        final override fun unlink() {
            super.unlink()
        }

        /**
         * Empty and final, as on the client side, so server subclasses get no cleanup step either.
         */
        final override fun clearState() {}
    }

}
