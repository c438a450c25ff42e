package materials

import ml.CompanyInfo
import ml.InfoMessages
import ml.KycData
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.model.mas.api.CBEW502
import session.UserRights
import session.UserSettings
import java.util.Date

/**
 * One logged-in session: its timing, the customer and role it acts for, the customer type
 * (private or company), the rights a company user holds for payments and transfers, the info
 * messages shown with it and the services it has on. Changes are made on copies
 * (SessionRepository).
 */
data class Session(
    /** Seconds until the server ends the session, when it tells. */
    val sessionExpiry: Long? = null,
    val masId: String? = null,
    /** The companies (roles) the user may act for. */
    val companies: List<CompanyInfo>? = null,
    val selectedRole: CompanyInfo? = null,
    /** The personal number of the logged-in user. */
    val psn: String? = null,
    /** The user id the private payment services take. */
    val shortUserId: String? = null,
    /** The user's name as the bank holds it. */
    val name: String? = null,
    val userId: String? = null,
    val sessionActive: Boolean = true,
    val sebCustomerNo: String? = null,
    val customerType: SebCustomerType? = null,
    val serverTime: Date? = null,
    /** How the user signed in; signing asks for the same method. */
    val loginMethod: SebLoginMethod = SebLoginMethod.unset,
    val userRights: UserRights = UserRights(0),
    val userSettings: UserSettings = UserSettings(0),
    val pfmEnabled: Boolean = false,
    val tinkified: Boolean = false,
    val pendingRole: Boolean = false,
    val migrated: Boolean = false,
    /** The user id the company payment services take. */
    val ftgShortUserId: String? = null,
    val loginTime: Long = -1,
    /** The accounts of the active role, as the role answer lists them. */
    val kontoListe: List<CBEW502>? = null,
    val customerName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val lastLogin: Date? = null,
    /** Assignment counts that come with the session when notifications are off. */
    val assignmentsToSend: Long = 0,
    val pendingAssignments: Long = 0,
    val infoMessages: InfoMessages = InfoMessages(),
    val kycData: KycData = KycData(),
    /** The user's payment rights; none means payments are closed to the user. */
    val paymentRights: List<String> = emptyList(),
    /** The user's transfer rights; none means transfers are closed to the user. */
    val transferRights: List<String> = emptyList(),
    /** The user's rights on payment files; none means file jobs are closed to the user. */
    val fileRights: List<String> = emptyList(),
    /** The names of the backend services the user's agreement holds. */
    val services: List<String> = emptyList(),
    /** Whether the aggregator serves the customer's accounts: its agreement is signed (TinkRepository learns it from their answer). */
    val aggregationActive: Boolean = false,
) {
    /** The company (role) the session acts for. */
    val companyInfo: CompanyInfo? get() = selectedRole
    val settings: UserSettings get() = userSettings

    /** The customer the session acts for. */
    val customerId: String? get() = sebCustomerNo

    /** The principal header the HTTP proxy sends: the customer the session acts for, as the payment services take it. */
    val sessionToken: String? get() = customerId

    /** When the session started: its login time (the provider update cards compare against it). */
    val sessionStart: Long get() = loginTime
    val startTime: Long get() = loginTime
    /** [loginTime] as the external loan's details screen reads it (the session's refresh cut-off). */
    val id: Long get() = loginTime

    /** Tink's features (categories) are on for the session when its PFM service is. */
    val isTinkEnabled: Boolean get() = pfmEnabled

    /** The expenses (over PFM) are off for the session (a guess from the name; the logged-in screen's expenses link reads it). */
    val isDisabled: Boolean get() = !pfmEnabled

    /** The company (role) the session acts for, once one is picked. */
    val company: CompanyInfo? get() = selectedRole

    /** [company] under the name the company picker's dialog reads it by: set, the picker switches company, as LockableActivity's picker decides. */
    val ltsepreExpires: CompanyInfo? get() = company

    /** The name of the ISO 20022 file service in [services]. */
    val isoFileService: String get() = "ISO_FILE"

    fun hasService(name: String): Boolean = name in services

    /** A feature is on when the user's agreement holds its backend service. */
    fun isFeatureEnabled(name: String): Boolean = hasService(name)

    /** The name of the bunt (payment files) service in [services]; a guess, as [isoFileService]. */
    val buntFeature: String get() = "BUNT"

    /** The feature the tab badge's files-to-add row waits on: the bunt service, as the payments overview's row. */
    val featureKey: String get() = buntFeature

    /** A job is allowed when the user holds at least one of its rights. */
    fun isAllowed(rights: List<String>?): Boolean = !rights.isNullOrEmpty()

    fun isTransferAllowed(): Boolean = isAllowed(transferRights)
}
