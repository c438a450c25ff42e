package app.mas.request

import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.api.MasBackend

/**
 * Which backend the requests go to: the signed-in customer type and chosen backend pick the
 * environment, whose URLs [urlConfig] holds.
 */
object MasConfig {

    @JvmStatic
    var customerType: SebCustomerType = SebCustomerType.privat

    @JvmStatic
    var backend: MasBackend = MasBackend.production

    @JvmField
    var urlConfig: UrlConfig = UrlConfig.UrlConfigFactory.createPrivateProd()

    /** The current environment, as the savings screens read its base URL. */
    val environment: UrlConfig get() = urlConfig

    /**
     * Takes the environment of the current customer type: company customers use the SME one,
     * everyone else the private one. An internal environment chosen in the engineering settings stays.
     */
    @JvmStatic
    fun selectEnvironment() {
        if (urlConfig.isInternal) return
        urlConfig = if (customerType == SebCustomerType.ftg) {
            UrlConfig.UrlConfigFactory.createSme()
        } else {
            UrlConfig.UrlConfigFactory.createPrivateProd()
        }
    }

    /** The address of a PC_BANK service operation, e.g. "Aktivera01Roll01". */
    @JvmStatic
    fun pcBankUrl(operation: String): String = "${urlConfig.serviceUrl}PC_Bank$operation.asmx/Execute"
}
