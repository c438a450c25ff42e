package session

import materials.Session
import ml.CompanyInfo
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.model.mas.api.CreateSessionRspData
import java.util.Date

/** Makes the session of a login from the bank's answer to the session request. */
object AppConfigFactory {
    /**
     * The user is [userName] as signed in, else the holder the answer names; the session starts
     * with no role chosen, among the roles (companies) the answer names.
     */
    fun create(
        data: CreateSessionRspData,
        userName: String?,
        customerType: SebCustomerType,
        loginMethod: SebLoginMethod,
    ): Session {
        val holder = data.service?.sessionInfo?.user?.holder
        return Session(
            psn = holder,
            userId = userName ?: holder,
            customerType = customerType,
            serverTime = Date(),
            loginMethod = loginMethod,
            companies = data.service?.sessionInfo?.companies?.map { CompanyInfo(CompanyInfo.Customer(it.customerNo), name = it.name) },
        )
    }
}
