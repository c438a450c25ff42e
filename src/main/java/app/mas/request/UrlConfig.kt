/*
 * Holds the URLs the app's requests are built from: one mutable string per backend service, plus
 * the MBID referrer, the OAuth client and scope, and the environment type. UrlConfigFactory fills
 * a new instance for private production under a given host, for SME production under a fixed host,
 * or for a named environment via create. create starts from the private production set and then
 * replaces some of its URLs. apiRootUrl and personalFinanceUrl are computed from baseUrl on each
 * read, so they follow later changes to it.
 */
package app.mas.request

import se.sollenia.model.mas.api.EnvironmentType

class UrlConfig {

    /**
     * Every string field starts empty and stays so unless a factory or caller assigns it.
     */
    var name: String = ""
    var isInternal: Boolean = false
    @JvmField
    var baseUrl: String = ""
    var serviceUrl: String = ""
    var mbidUrlV2: String = ""
    var digipassUrlV2: String = ""
    var authBaseUrl: String = ""
    var hamtaStatusUrl: String = ""
    var logoutUrl: String = ""
    var mbidReferrer: String = ""
    var oauthClientId: String = ""
    var oauthScope: String = ""
    var apiServiceUrl: String = ""
    var creditTransfersServiceUrl: String = ""
    var einvoiceServiceUrl: String = ""
    var einvoiceTicketServiceUrl: String = ""
    var custodyAccountsServiceUrl: String = ""
    var youthSebIdUrl: String = ""
    var sebKortServiceUrl: String = ""
    var customerReviewServiceUrl: String = ""
    var extraPaymentServiceUrl: String = ""
    var urlCbs: String = ""
    /**
     * The same for the production configs; an environment of the settings (create) has its own.
     */
    var applicationContentUrl: String = "https://api.bank.example/open/prod/applicationcontent/v1/"
    /** Calls under this URL go without cookies (HttpProxyBase): the open application content service, the one unidentified service here (a guess from the name). */
    val cookielessUrl: String get() = applicationContentUrl
    var npSurveyServiceUrl: String = ""
    var alroLiaServiceUrl: String = ""
    var identifiedApiServiceUrl: String = ""
    var financingApiServiceUrl: String = ""
    /**
     * Defaults to Prod, and none of the factories below sets another value.
     */
    var environmentType: EnvironmentType = EnvironmentType.Prod
    /**
     * These are fixed paths, copied into mbidReferrer by createPrivateProd and createSme; create
     * takes its referrer as a parameter instead.
     */
    val iam2ReferrerMbidPrivate: String
        get() = "/masp/mbid"
    val iam2ReferrerMbidSme: String
        get() = "/masf/mbid"
    val apiRootUrl: String
        get() = "${personalFinanceUrl}api/v1/"
    val personalFinanceUrl: String
        get() = "$baseUrl/1000/ServiceFactory/_pts/OpenBankProxy.ashx?url=IdentifiedAPIUri/personal_finance_management/v2.0/"
    /**
     * Some keys differ from the property names, such as baseURLString for baseUrl. urlCbs and the
     * computed cookielessUrl, apiRootUrl and personalFinanceUrl are left out, while the two
     * referrer constants are included.
     */
    override fun toString(): String {
        return "{ " +
            "name: $name, " +
            "isInternal: $isInternal, " +
            "baseURLString: $baseUrl, " +
            "serviceURLString: $serviceUrl, " +
            "mbidURLV2String: $mbidUrlV2, " +
            "digipassURLV2String: $digipassUrlV2, " +
            "authBaseUrl: $authBaseUrl, " +
            "hamtaStatusUrlString: $hamtaStatusUrl, " +
            "logoutURLString: $logoutUrl, " +
            "mbidReferrer: $mbidReferrer, " +
            "oauthClientId: $oauthClientId, " +
            "oauthScope: $oauthScope, " +
            "apiServiceUrl: $apiServiceUrl, " +
            "creditTransfersServiceUrl: $creditTransfersServiceUrl, " +
            "einvoiceServiceUrl: $einvoiceServiceUrl, " +
            "einvoiceTicketServiceUrl: $einvoiceTicketServiceUrl, " +
            "custodyAccountsServiceUrl: $custodyAccountsServiceUrl, " +
            "youthSebIdUrl: $youthSebIdUrl, " +
            "sebKortServiceUrl: $sebKortServiceUrl, " +
            "customerReviewServiceUrl: $customerReviewServiceUrl, " +
            "extraPaymentServiceUrl: $extraPaymentServiceUrl, " +
            "applicationContentUrl: $applicationContentUrl, " +
            "npSurveyServiceUrl: $npSurveyServiceUrl, " +
            "alroLiaServiceUrl: $alroLiaServiceUrl, " +
            "identifiedApiServiceUrl: $identifiedApiServiceUrl, " +
            "financingApiServiceUrl: $financingApiServiceUrl, " +
            "environmentType: $environmentType, " +
            "iam2ReferrerMbidPrivate: $iam2ReferrerMbidPrivate, " +
            "iam2ReferrerMbidSme: $iam2ReferrerMbidSme " +
            "}"
    }
    /**
     * Each function builds a new UrlConfig, so changing one result does not alter another.
     */
    object UrlConfigFactory {
        /**
         * Inside apply, "$baseUrl" resolves to the parameter, so create can build the same services
         * under another base URL. creditTransfersServiceUrl is not set and stays empty.
         */
        @JvmOverloads
        fun createPrivateProd(baseUrl: String = "https://mP.bank.example") = UrlConfig().apply {
            name = "Prod"
            // this. is required here: a bare baseUrl names the parameter, which cannot be
            // assigned.
            this.baseUrl = baseUrl
            environmentType = EnvironmentType.Prod
            mbidReferrer = iam2ReferrerMbidPrivate
            // Private production paths put /1000 between the host and ServiceFactory; the SME
            // paths below do not.
            serviceUrl = "$baseUrl/1000/ServiceFactory/PC_BANK/"
            apiServiceUrl = "$baseUrl/1000/ServiceFactory/_pts/OpenBankProxy.ashx?url=OpenBankUri/"
            digipassUrlV2 = "$baseUrl/auth/dp/v2/"
            mbidUrlV2 = "$baseUrl/auth/bid/"
            authBaseUrl = "$baseUrl/auth/"
            custodyAccountsServiceUrl = "$baseUrl/1000/ServiceFactory/_pts/OpenBankProxy.ashx?url=CustodyInformationUri/"
            youthSebIdUrl = "$baseUrl/1000/ServiceFactory/_pts/OpenBankProxy.ashx?url=UngIdGatewayUri/yig/api/v1/"
            sebKortServiceUrl = "$baseUrl/1000/ServiceFactory/_pts/OpenBankProxy.ashx?url=EurocardUri/ags/"
            urlCbs = "$baseUrl/cbs/"
            hamtaStatusUrl = "$baseUrl/1000/ServiceFactory/_pts/HamtaStatus.aspx"
            logoutUrl = "$baseUrl/pkmslogout"
            einvoiceServiceUrl = "$baseUrl/1000/ServiceFactory/_pts/OpenBankProxy.ashx?url=EinvoiceUri/payments/invoices/v1.0/"
            einvoiceTicketServiceUrl = "$baseUrl/1000/ServiceFactory/_pts/OpenBankProxy.ashx?url=EinvoiceUri/common/ticket/v1.0/"
            customerReviewServiceUrl = "$baseUrl/1000/ServiceFactory/_pts/OpenBankProxy.ashx?url=IdentifiedAPIUri/involved_parties/customer_review/1.0/"
            // This is the only URL in this function under /open/prod rather than ServiceFactory.
            extraPaymentServiceUrl = "$baseUrl/open/prod/loans/mortgages/extrapayment/identified2/v1/payments"
            npSurveyServiceUrl = "$baseUrl/1000/ServiceFactory/_pts/OpenBankProxy.ashx?url=NpSurveyApiUri/api/"
            alroLiaServiceUrl = "$baseUrl/1000/ServiceFactory/_pts/OpenBankProxy.ashx?url=AlroLiaUri/external/v1/"
            identifiedApiServiceUrl = "$baseUrl/1000/ServiceFactory/_pts/OpenBankProxy.ashx?url=IdentifiedAPIUri/"
            financingApiServiceUrl = "$baseUrl/1000/ServiceFactory/_pts/OpenBankProxy.ashx?url=FinancingUri/"
        }
        /**
         * Uses a fixed host and no /1000 segment. It leaves youthSebIdUrl and sebKortServiceUrl
         * empty and sets creditTransfersServiceUrl. It never assigns customerReviewServiceUrl,
         * extraPaymentServiceUrl, urlCbs or the OAuth fields, which stay empty.
         */
        fun createSme() = UrlConfig().apply {
            name = "Prod"
            // This must come before every line below. With no parameter of that name, "$baseUrl"
            // in this block reads the property, which is empty until this assignment.
            baseUrl = "https://msme.bank.example"
            environmentType = EnvironmentType.Prod
            mbidReferrer = iam2ReferrerMbidSme
            serviceUrl = "$baseUrl/ServiceFactory/PC_BANK/"
            digipassUrlV2 = "$baseUrl/auth/dp/v2/"
            mbidUrlV2 = "$baseUrl/auth/bid/"
            authBaseUrl = "$baseUrl/auth/"
            custodyAccountsServiceUrl = "$baseUrl/ServiceFactory/_pts/OpenBankProxy.ashx?url=CustodyInformationUri/"
            youthSebIdUrl = ""
            sebKortServiceUrl = ""
            apiServiceUrl = "$baseUrl/ServiceFactory/_pts/OpenBankProxy.ashx?url=OpenBankUri/"
            creditTransfersServiceUrl = "$baseUrl/ServiceFactory/_pts/OpenBankProxy.ashx?url=EinvoiceUri/"
            hamtaStatusUrl = "$baseUrl/ServiceFactory/_pts/HamtaStatus.aspx"
            logoutUrl = "$baseUrl/pkmslogout"
            einvoiceServiceUrl = "$baseUrl/ServiceFactory/_pts/OpenBankProxy.ashx?url=EinvoiceUri/payments/invoices/v1.0/"
            einvoiceTicketServiceUrl = "$baseUrl/ServiceFactory/_pts/OpenBankProxy.ashx?url=EinvoiceUri/common/ticket/v1.0/"
            npSurveyServiceUrl = "$baseUrl/ServiceFactory/_pts/OpenBankProxy.ashx?url=NpSurveyApiUri/api/"
            alroLiaServiceUrl = "$baseUrl/ServiceFactory/_pts/OpenBankProxy.ashx?url=AlroLiaUri/external/v1/"
            identifiedApiServiceUrl = "$baseUrl/ServiceFactory/_pts/OpenBankProxy.ashx?url=IdentifiedAPIUri/"
            financingApiServiceUrl = "$baseUrl/ServiceFactory/_pts/OpenBankProxy.ashx?url=FinancingUri/"
        }
        /**
         * Builds a generic config. The service, auth, logout, status and application content URLs,
         * the referrer and the OAuth settings are its own; every other service URL is the private
         * production one's under baseUrl. Inside apply,
         * "$baseUrl" resolves to the parameter rather than the property, so the assignment order
         * below does not matter.
         */
        fun create(name: String, baseUrl: String, mbidReferrer: String, oauthClientId: String, isInternal: Boolean): UrlConfig {
            // Starting from createPrivateProd(baseUrl) means the service URLs not replaced below
            // already use the new host with the /1000 segment, and environmentType stays Prod.
            val urls = createPrivateProd(baseUrl).apply {
                this.name = name
                this.mbidReferrer = mbidReferrer
                this.isInternal = isInternal
                this.baseUrl = baseUrl
                this.serviceUrl = "$baseUrl/open/"
                this.digipassUrlV2 = "$baseUrl/auth/dp/v2/"
                this.mbidUrlV2 = "$baseUrl/auth/bid/"
                this.authBaseUrl = "$baseUrl/auth/"
                this.oauthClientId = oauthClientId
                this.logoutUrl = "$baseUrl/pkmslogout"
                this.hamtaStatusUrl = "$baseUrl/ServiceFactory/_pts/HamtaStatus.aspx"
                // This is the only factory that sets oauthScope and oauthClientId; the other two
                // leave them empty.
                this.oauthScope = "accounts"
                this.applicationContentUrl = "$baseUrl/open/prod/applicationcontent/v1/"
            }
            return urls
        }
    }
}
