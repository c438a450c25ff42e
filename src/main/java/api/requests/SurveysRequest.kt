/*
 * Request with no body that overrides method() to DELETE, the only request in these files to do
 * so. It targets the dismiss-surveys path on npSurveyServiceUrl.
 */
package api.requests

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

class SurveysRequest : HttpRequest() {
    val client: Int = 0

    override fun path(): String = AccountUrls.getInstance().dismissSurveysPath()
    override fun url(): String = MasConfig.urlConfig.npSurveyServiceUrl + path()
    override fun method(): HttpRequest.Method = HttpRequest.Method.delete
    override fun hasBody(): Boolean = false

    override fun toString(): String = "{ client: $client }"
}
