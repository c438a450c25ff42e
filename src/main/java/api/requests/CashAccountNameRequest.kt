package api.requests

import app.mas.request.MasConfig
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.CashAccount

/** Renames a cash account (MasChangeAccountNameModel): PUT of the account with its new name as the alias. */
class CashAccountNameRequest(val account: CashAccount, val name: String) : HttpRequest() {
    override fun path(): String = AccountUrls.getInstance().cashAccountPath(account)
    override fun url(): String = MasConfig.urlConfig.apiServiceUrl + path()
    override fun hasBody(): Boolean = true
    override fun method(): Method = Method.put

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        writer.beginObject().name("alias").value(name).endObject()
    }
}
