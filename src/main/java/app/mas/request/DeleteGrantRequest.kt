/*
 * Describes an unauthenticated HTTP DELETE on one grant, with no request body. grantId is placed
 * into both the operation name and the URL path.
 */
package app.mas.request

import se.sollenia.model.framework.HttpRequest

class DeleteGrantRequest(val grantId: String) : HttpRequest() {

    override val operationName: String
        get() {
            // the customer type is read but does not change the result
            MasConfig.customerType
            return "grant/$grantId"
        }

    override fun url(): String
        {
            MasConfig.customerType
            // The id is inserted as it is, so a grantId of "g1" gives
            // <baseUrl>/mga/sps/mga/user/mgmt/grant/g1.
            return "${MasConfig.urlConfig.baseUrl}/mga/sps/mga/user/mgmt/grant/$grantId"
        }
    override fun requiresAuth() = false
    override fun method() = Method.delete

    override fun toString(): String {
        return "{ grantId: $grantId }"
    }

}
