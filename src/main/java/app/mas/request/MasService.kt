package app.mas.request

import linking.Linkable
import operation.Operation
import se.sollenia.model.mas.api.CardVerificationReqData
import se.sollenia.model.mas.api.DigipassVerifyReqD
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
 * cancel are plain calls that hand back an Operation.
 */
interface MasService {

    suspend fun initSession(params: Init11Session01ReqD): InitSessionResponse

    suspend fun prolongSession(params: ProlongSessionReqD): ProlongSessionResponse

    /**
     * Not suspending: the work is returned as an Operation for the caller to run, not awaited
     * here.
     */
    fun reset(): Operation
    fun cancel(): Operation

    suspend fun verifyDigipass(params: DigipassVerifyReqD): DigipassVerifyResponse

    suspend fun verifyOtp(params: OtpVerifyReqD): OtpVerifyResponse
    /**
     * Overloads the fetchByModel below; the argument type picks the method, so an
     * ActivateRoleRequest always yields an ActivateRoleResponse.
     */
    suspend fun fetchByModel(params: ActivateRoleRequest): ActivateRoleResponse

    suspend fun fetchByQuery(params: QueryRequest): QueryResponse

    suspend fun fetchSettings(): SettingsResponse

    /**
     * Returns no value, so callers get no response object from this call.
     */
    suspend fun sendRequest(params: SendRequestParams)

    suspend fun fetchByName(query: String): NameResponse

    suspend fun fetchByRef(query: String): RefResponse

    suspend fun fetchPayments(): PaymentsResponse

    suspend fun fetchPrivatePayments(): PrivatePaymentsModel

    suspend fun fetchAccounts(): AccountsResponse

    suspend fun fetchProfile(): ProfileResponse

    suspend fun fetchBalance(): BalanceResponse

    suspend fun fetchUser(): UserResponse

    suspend fun fetchByInput(params: InputRequest): InputResponse

    suspend fun fetchByCriteria(params: CriteriaRequest): CriteriaResponse

    suspend fun fetchByOptions(params: OptionsRequest): OptionsResponse

    suspend fun fetchByModel(params: ModelRequest): ModelResponse

    suspend fun fetchByBody(params: BodyRequest): BodyResponse

    /**
     * Takes the raw request data type directly, unlike most fetches, which take a wrapper request
     * class.
     */
    suspend fun deleteSession(params: Tabort01Session01ReqD): DeleteSessionResponse

    suspend fun fetchByRequest(params: LookupRequest): LookupResponse

    suspend fun fetchByParams(params: ParamsRequest): ParamsResponse

    suspend fun fetchLimits(): LimitsResponse

    /**
     * The parameter is a plain String despite its name.
     */
    suspend fun fetchByKey(params: String): KeyResponse

    suspend fun searchTink(params: TinkSearchQuery): TinkSearchResponse

    // Client side: ignores every response by default and sends requests to the linked server listener.
    abstract class SignalAdapter : ClientSignalListener {

        /**
         * Null until linked; both send methods do nothing while it is null.
         */
        final override var linked: ServerSignalListener? = null

        override fun onSignal(signal: InvoiceResponse) {}
        override fun onSignal(signal: SubscriptionResponse) {}
        override fun onSignal(signal: Utfor11BuntftgResponse) {}
        override fun onSignal(signal: InsuranceResponse) {}
        override fun onSignal(signal: CreatePaymentResponse) {}
        override fun onSignal(signal: StatementResponse) {}
        override fun onSignal(signal: FundListResponse) {}
        override fun onSignal(signal: Hamta01BetalningResponse) {}
        override fun onSignal(signal: AccountListResponse) {}
        override fun onSignal(signal: PortfolioResponse) {}
        override fun onSignal(signal: AccountInfoResponse) {}
        override fun onSignal(signal: AgreementResponse) {}
        override fun onSignal(signal: ConsentResponse) {}
        override fun onSignal(signal: DocumentListResponse) {}
        override fun onSignal(signal: BeneficiaryResponse) {}
        override fun onSignal(signal: DepositResponse) {}
        override fun onSignal(signal: NotificationResponse) {}
        override fun onSignal(signal: SecurityResponse) {}
        override fun onSignal(signal: OfferResponse) {}
        override fun onSignal(signal: TransferResponse) {}
        override fun onSignal(signal: MessageResponse) {}
        override fun onSignal(signal: AttestResponse) {}
        override fun onSignal(signal: LoanListResponse) {}
        override fun onSignal(signal: LoanResponse) {}
        override fun onSignal(signal: ReceiptResponse) {}
        override fun onSignal(signal: PreferenceResponse) {}
        override fun onSignal(signal: EinvoiceListResponse) {}
        override fun onSignal(signal: DeviceResponse) {}
        override fun onSignal(signal: CardDetailsResponse) {}
        override fun onSignal(signal: FundResponse) {}
        override fun onSignal(signal: MessageListResponse) {}
        override fun onSignal(signal: WithdrawalResponse) {}
        override fun onSignal(signal: CurrencyResponse) {}
        override fun onSignal(signal: ExchangeRateResponse) {}
        override fun onSignal(signal: MandateResponse) {}
        override fun onSignal(signal: TransactionListResponse) {}
        override fun onSignal(signal: RecipientResponse) {}
        override fun onSignal(signal: Hamta11NotifieringsinfoResponse) {}
        override fun onSignal(signal: CardVerificationResponse) {}
        override fun onSignal(signal: CustomerResponse) {}
        override fun onSignal(signal: ListDomesticAttestPaymentsResponse) {}
        override fun onSignal(signal: PensionResponse) {}
        override fun onSignal(signal: SkickaEgfaktura01Response) {}
        override fun onSignal(signal: Skapa11SigneraResponse) {}
        override fun onSignal(signal: CapitalResponse) {}
        override fun onSignal(signal: BranchResponse) {}
        override fun onSignal(signal: ContactResponse) {}
        override fun onSignal(signal: EinvoiceResponse) {}
        override fun onSignal(signal: CardListResponse) {}
        override fun onSignal(signal: TransferListResponse) {}
        override fun onSignal(signal: TransactionResponse) {}
        override fun onSignal(signal: Utfor11BuntResponse) {}
        override fun onSignal(signal: SavingsResponse) {}
        override fun onSignal(signal: AuthorizationResponse) {}
        override fun onSignal(signal: VerificationResponse) {}
        override fun onSignal(signal: HoldingResponse) {}
        override fun onSignal(signal: Lista01BankerResponse) {}
        override fun onSignal(signal: EngagementResponse) {}
        override fun onSignal(signal: ThresholdResponse) {}
        override fun onSignal(signal: DocumentResponse) {}

        // Relays by tag for the bunt adapter's listener; each ignores its response by default.
        open fun relaySignal26(signal: Hamta11NotifieringsinfoResponse) {}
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
        open fun relaySignal63(signal: Utfor11BuntskickaisofilftgResponse) {}

        // The opposite side is never updated from here.
        final override fun link(opposite: Linkable<*>, updateOpposite: Boolean) {
            // The caller's updateOpposite value is discarded here; ServerSignalAdapter.link passes
            // it through instead.
            super.link(opposite, false)
        }

        /**
         * Final and only delegating, so subclasses cannot hook into unlinking.
         */
        final override fun unlink() {
            super.unlink()
        }

        /**
         * Final and empty, so a subclass cannot add cleanup on dispose.
         */
        final override fun dispose() {}

        /**
         * If no server listener is linked, the bunt is dropped without error; total and position
         * are forwarded unchanged.
         */
        fun sendBunt(d: Utfor11Bunt01ReqD, total: Int, position: Int) {
            linked?.onBuntSignal(Utfor11BuntSignal(d, total, position))
        }

        /**
         * Same rule as sendBunt: nothing is sent while unlinked.
         */
        fun sendBuntftg(d: Utfor11Buntftg01ReqD, total: Int, position: Int) {
            linked?.onBuntftgSignal(Utfor11BuntftgRequest(d, total, position))
        }
    }

    /**
     * The client side receives only response signals and links to a ServerSignalListener. Each
     * onSignal is an overload chosen by the argument's static type, so every response type needs
     * its own entry here and a matching default in SignalAdapter.
     */
    interface ClientSignalListener : Linkable<ServerSignalListener> {
        fun onSignal(signal: InvoiceResponse)
        fun onSignal(signal: SubscriptionResponse)
        fun onSignal(signal: Utfor11BuntftgResponse)
        fun onSignal(signal: InsuranceResponse)
        fun onSignal(signal: CreatePaymentResponse)
        fun onSignal(signal: StatementResponse)
        fun onSignal(signal: FundListResponse)
        fun onSignal(signal: Hamta01BetalningResponse)
        fun onSignal(signal: AccountListResponse)
        fun onSignal(signal: PortfolioResponse)
        fun onSignal(signal: AccountInfoResponse)
        fun onSignal(signal: AgreementResponse)
        fun onSignal(signal: ConsentResponse)
        fun onSignal(signal: DocumentListResponse)
        fun onSignal(signal: BeneficiaryResponse)
        fun onSignal(signal: DepositResponse)
        fun onSignal(signal: NotificationResponse)
        fun onSignal(signal: SecurityResponse)
        fun onSignal(signal: OfferResponse)
        fun onSignal(signal: TransferResponse)
        fun onSignal(signal: MessageResponse)
        fun onSignal(signal: AttestResponse)
        fun onSignal(signal: LoanListResponse)
        fun onSignal(signal: LoanResponse)
        fun onSignal(signal: ReceiptResponse)
        fun onSignal(signal: PreferenceResponse)
        fun onSignal(signal: EinvoiceListResponse)
        fun onSignal(signal: DeviceResponse)
        fun onSignal(signal: CardDetailsResponse)
        fun onSignal(signal: FundResponse)
        fun onSignal(signal: MessageListResponse)
        fun onSignal(signal: WithdrawalResponse)
        fun onSignal(signal: CurrencyResponse)
        fun onSignal(signal: ExchangeRateResponse)
        fun onSignal(signal: MandateResponse)
        fun onSignal(signal: TransactionListResponse)
        fun onSignal(signal: RecipientResponse)
        fun onSignal(signal: Hamta11NotifieringsinfoResponse)
        fun onSignal(signal: CardVerificationResponse)
        fun onSignal(signal: CustomerResponse)
        fun onSignal(signal: ListDomesticAttestPaymentsResponse)
        fun onSignal(signal: PensionResponse)
        fun onSignal(signal: SkickaEgfaktura01Response)
        fun onSignal(signal: Skapa11SigneraResponse)
        fun onSignal(signal: CapitalResponse)
        fun onSignal(signal: BranchResponse)
        fun onSignal(signal: ContactResponse)
        fun onSignal(signal: EinvoiceResponse)
        fun onSignal(signal: CardListResponse)
        fun onSignal(signal: TransferListResponse)
        fun onSignal(signal: TransactionResponse)
        fun onSignal(signal: Utfor11BuntResponse)
        fun onSignal(signal: SavingsResponse)
        fun onSignal(signal: AuthorizationResponse)
        fun onSignal(signal: VerificationResponse)
        fun onSignal(signal: HoldingResponse)
        fun onSignal(signal: Lista01BankerResponse)
        fun onSignal(signal: EngagementResponse)
        fun onSignal(signal: ThresholdResponse)
        fun onSignal(signal: DocumentResponse)
    }

    /**
     * The server side receives request signals. Several entries take raw request data types rather
     * than wrapper classes. The two bunt signals use distinct method names, so they never depend
     * on overload resolution.
     */
    interface ServerSignalListener : Linkable<ClientSignalListener> {
        fun onAttestSignal(signal: AttestRequest)
        fun onSignal(signal: FundListRequest)
        fun onSignal(signal: DeviceRequest)
        fun onSignal(signal: EinvoiceRequest)
        fun onSignal(signal: HoldingRequest)
        fun onSignal(signal: CurrencyRequest)
        fun onSignal(signal: TransactionListRequest)
        fun onSignal(signal: MessageListRequest)
        fun onSignal(signal: Lista01Banker01ReqD)
        fun onBuntftgSignal(signal: Utfor11BuntftgRequest)
        fun onSignal(signal: TransferRequest)
        fun onSignal(signal: CardListRequest)
        fun onSignal(signal: CardDetailsRequest)
        fun onSignal(signal: DepositRequest)
        fun onSignal(signal: PreferenceRequest)
        fun onSignal(signal: ContactRequest)
        fun onSignal(signal: AgreementRequest)
        fun onSignal(signal: SubscriptionRequest)
        fun onSignal(signal: PensionRequest)
        fun onSignal(signal: MandateRequest)
        fun onSignal(signal: SavingsRequest)
        fun onSignal(signal: SecurityRequest)
        fun onSignal(signal: DocumentRequest)
        fun onSignal(signal: TransactionRequest)
        fun onSignal(signal: EngagementRequest)
        fun onSignal(signal: MessageRequest)
        fun onSignal(signal: AccountInfoRequest)
        fun onSignal(signal: CustomerRequest)
        fun onSignal(signal: StatementRequest)
        fun onSignal(signal: Hamta01BetalningRequest)
        fun onSignal(signal: TransferListRequest)
        fun onBuntSignal(signal: Utfor11BuntSignal)
        fun onSignal(signal: DocumentListRequest)
        fun onSignal(signal: VerificationRequest)
        fun onSignal(signal: LoanListRequest)
        fun onSignal(signal: AuthorizationRequest)
        fun onSignal(signal: OfferRequest)
        fun onSignal(signal: CreatePaymentRequest)
        fun onSignal(signal: EinvoiceListRequest)
        fun onSignal(signal: SkickaEgfaktura01Request)
        fun onSignal(signal: Hamta11Notifieringsinfo01ReqD)
        fun onSignal(signal: NotificationRequest)
        fun onSignal(signal: CapitalRequest)
        fun onSignal(signal: AccountListRequest)
        fun onSignal(signal: InsuranceRequest)
        fun onSignal(signal: ListDomesticAttestPaymentsRequest)
        fun onSignal(signal: ExchangeRateRequest)
        fun onSignal(signal: FundRequest)
        fun onSignal(signal: RecipientRequest)
        fun onSignal(signal: BeneficiaryRequest)
        fun onSignal(signal: Skapa11Signera01ReqD)
        fun onSignal(signal: ConsentRequest)
        fun onSignal(signal: WithdrawalRequest)
        fun onSignal(signal: InvoiceRequest)
        fun onSignal(signal: CardVerificationReqData)
        fun onSignal(signal: LoanRequest)
        fun onSignal(signal: ReceiptRequest)
        fun onSignal(signal: PortfolioRequest)
        fun onSignal(signal: BranchRequest)
        fun onSignal(signal: ThresholdRequest)
        // The bunt adapter's requests, one overload a request type.
        fun onSignal(signal: AttestFilesRequest)
        fun onSignal(signal: FetchFileInfoRequest)
        fun onSignal(signal: Hamta01Eurobetalning01Request)
        fun onSignal(signal: Hamta01EuropabetikfRequest)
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
     * Unlike SignalAdapter, this gives no default onSignal bodies, so a subclass must implement
     * every request handler. Linking honours updateOpposite as passed.
     */
    abstract class ServerSignalAdapter : ServerSignalListener {

        final override var linked: ClientSignalListener? = null

        /**
         * Final so that subclasses cannot change how the updateOpposite flag is handled.
         */
        final override fun link(opposite: Linkable<*>, updateOpposite: Boolean) {
            super.link(opposite, updateOpposite)
        }

        final override fun unlink() {
            super.unlink()
        }

        /**
         * Final and empty; subclasses cannot add cleanup here.
         */
        final override fun dispose() {}
    }

}
