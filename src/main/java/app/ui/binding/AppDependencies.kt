package app.ui.binding

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.math.BigDecimal

import analytics.SessionSource
import api.requests.ActivationListener
import app.accountformat.BankFormats
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.model.mas.adapter.MasLifecycleCallbacks
import se.sollenia.model.mas.adapter.TinkCategoryProvider
import se.sollenia.model.mas.adapter.model.MasErrorMapper

/**
 * The container the model classes reach their shared helpers through. The account and transaction
 * classes use only the static side (companion, ServiceRegistry, Calculator); the adapters are
 * handed an instance as their injector.
 */
abstract class AppDependencies {

    /** The MAS2 session adapter; the same object carries the MAS2 signals (MasSignals). */
    abstract fun getSessionAdapter(): ActivationListener

    /** The Tink category source of the adapters, made for the given context. */
    abstract fun getBackendAdapter(context: Context): TinkCategoryProvider

    abstract fun getSessionRepository(): SessionSource

    /** The session store MasAdapter keeps the session in: the session repository. */
    fun sessionStore(): SessionSource = getSessionRepository()

    /** The MAS api adapter (MasApiAdapter, a MasService) the adapters send their MAS calls through. */
    abstract fun getCreditAdapter(): MasLifecycleCallbacks
    fun masSession(): MasLifecycleCallbacks = getCreditAdapter()

    /** Maps the MAS2 calls' errors to the errors their views show. */
    abstract fun getModelFactory(): MasErrorMapper

    /** The MAS2 part the adapters attach their signal listeners to and activate. */
    fun mas2Part(): ActivationListener = getSessionAdapter()

    /** The MAS2 api: callers take it as MasSignals, which the session adapter also is. */
    fun provideApi(): ActivationListener = getSessionAdapter()

    companion object {
        /** The format configuration account and bankgiro numbers are formatted with. */
        @JvmStatic
        val configHolder: BankFormats get() = BankFormats

        @JvmStatic
        val serviceRegistry: ServiceRegistry get() = ServiceRegistry

        /** How the task adapter writes dates and giro numbers into its MAS calls. */
        @JvmStatic
        fun accountFormats() = MasFormats

        /** Card transactions without a specification are described by their codes. */
        @JvmField
        val creditCardDescriptions = CreditCardDescriptions()
    }

    object ServiceRegistry {
        private val testUserData = TestUserData()

        /** The app's settings, which the MAS calls read their credentials from. */
        fun get() = this

        /** The client a call with no listener is made for (the dummy login): client 0, the id such requests carry. */
        fun getClient() = this

        fun getClientId(): Int = 0

        /** The app variant, the channel that the MAS calls' credentials name the app by. */
        fun appVariant(): String = "RFO"

        fun bankgiroParser() = BankgiroParser

        fun testUserData() = testUserData

        fun presentationCodeFormatter() = PresentationCodeFormatter

        fun decimals() = Calculator.get()

        fun customerNumbers() = CustomerNumbers

        val dateParser = DateParser

        /** Whether a company's own message is shown when its role is blocked. */
        fun companyMessagesEnabled(): Boolean = true

        /** Whether a new MAS session asks the backend for its debug files: never in a production build. */
        fun debugFiles(): Boolean = !BuildConfigUtil.PRODUCTION_BUILD

        /** Whether one-time codes by SMS are offered when BankID asks for an extra verification. */
        fun isOtpEnabled(): Boolean = true

        /** Whether an invalid session is left logged in instead of logged out: never. */
        fun suppressSessionLogout(): Boolean = false

        /** The device's model name, which a new MAS session is registered with. */
        fun deviceName(): String = Build.MODEL

        /** The application context; the app's AppDependencies (BackendProvider) sets it when it is made. */
        lateinit var context: Context

        /** The app's id, which a new MAS session is registered with. */
        fun appId(): String = context.packageName

        /** The device's ANDROID_ID (as HttpProxyBase sends it), which a new MAS session is registered with. */
        @SuppressLint("HardwareIds")
        fun deviceId(): String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /** Dates as the MAS calls take them, and giro numbers as they are sent and shown. */
    object MasFormats {
        /** The date as yyyy-MM-dd in Swedish time (the payment form's dates are its midnights), the form that DateParser reads back. */
        fun formatDate(date: java.util.Date): String =
            java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT)
                .apply { timeZone = java.util.TimeZone.getTimeZone(se.sollenia.common.util.DateTimeUtils.zoneId.id) }.format(date)

        /** The digits of a number as typed, e.g. "123-4567" gives "1234567"; none gives "". */
        fun normalizeNumber(number: String?): String = number?.filter { it.isDigit() } ?: ""

        /** A number from a record without its zero padding, e.g. "0001234567" gives "1234567". */
        fun formatNumber(number: String?): String = normalizeNumber(number).trimStart('0')
    }

    /** Reads a leading yyyy-MM-dd; null when the text doesn't start with such a date. */
    object DateParser {
        fun parseDate(text: String): java.util.Date? =
            java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).parse(text, java.text.ParsePosition(0))
    }

    object Calculator {
        fun get() = this

        /** base raised to a whole, non-negative exponent, e.g. pow(10, 2) = 100. */
        fun pow(base: BigDecimal, exponent: Number): BigDecimal = base.pow(exponent.toInt())

        fun power(base: BigDecimal, exponent: Number): BigDecimal = pow(base, exponent)
    }

    /** Bankgiro numbers are 7 or 8 digits; a hyphen or spaces may stand between them. */
    object BankgiroParser {
        fun parse(bgNumber: String?): Long? {
            val digits = bgNumber?.filterNot { it == '-' || it.isWhitespace() } ?: return null
            if (digits.length !in 7..8 || !digits.all { it.isDigit() }) return null
            return digits.toLong()
        }
    }

    /** Balance injections of a test user, keyed by formatted account number; off while empty. */
    class TestUserData {
        val balanceInjections = HashMap<String, BigDecimal>()

        fun isEnabled() = balanceInjections.isNotEmpty()

        fun balanceInjection(formattedNumber: String): BigDecimal =
            balanceInjections[formattedNumber] ?: BigDecimal.ZERO
    }

    /** A row id shown as the transaction's presentation code. */
    object PresentationCodeFormatter {
        fun format(rowId: Long): String = rowId.toString()
    }

    /** Customer numbers are compared as ten digits: a century prefix and separators are dropped. */
    object CustomerNumbers {
        fun normalize(customerNumber: String): String {
            val digits = customerNumber.filter { it.isDigit() }
            return if (digits.length == 12) digits.substring(2) else digits
        }
    }

    class CreditCardDescriptions {
        fun describe(transactionCode: Any?, descriptionCode: Any?): String =
            listOfNotNull(transactionCode, descriptionCode).joinToString(" ").trim()
    }
}
