package messages

import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebLoginMethod

/**
 * What a signing step hands the bunt adapter: the password or code entered, how the user signs and
 * the customer type it signs for.
 */
class BuntAccount(
    @JvmField val password: String?,
    @JvmField val loginMethod: SebLoginMethod,
    @JvmField val customerType: SebCustomerType,
)
