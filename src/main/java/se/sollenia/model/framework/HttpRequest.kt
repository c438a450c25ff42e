package se.sollenia.model.framework

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okhttp3.Request

/**
 * A call to the backend: where it goes, with which method, whether it carries a JSON body and how
 * that body is written. The proxy that sends it reads these members.
 */
abstract class HttpRequest {
    enum class Method { get, post, put, delete }

    /** The full address of the call; requests that give it as their path take that. */
    open fun url(): String = path()

    /** The path of the call, which offline files are named by. */
    open fun path(): String = ""

    /** A call with a body is posted, one without is fetched, unless the request says otherwise. */
    open fun method(): Method = if (hasBody()) Method.post else Method.get

    /** True for a call that writes a body: one that overrides [writeBody], unless it says otherwise. */
    open fun hasBody(): Boolean =
        javaClass.getMethod("writeBody", Moshi::class.java, JsonWriter::class.java).declaringClass != HttpRequest::class.java

    /** Form parameters, posted as a form instead of a JSON body. */
    var params: Map<String, String>? = null

    /** Writes the JSON body of the call; called only when [hasBody] is true. */
    open fun writeBody(moshi: Moshi, writer: JsonWriter) {}

    /** The name of the backend operation, as logs and offline files know it. */
    open val operationName: String get() = javaClass.simpleName

    open fun requiresAuth(): Boolean = true

    /** True when the call must name the signed-in company user to the backend. */
    open val setMCIndentUsr: Boolean get() = false

    open fun isCacheable(): Boolean = false

    /** Adds the headers this call carries of its own; the proxy calls it as it builds the call. */
    open fun addHeaders(builder: Request.Builder) {}

    /** True for a file upload, whose body is a multipart form instead of JSON. */
    open fun hasMultipart(): Boolean = false
}
