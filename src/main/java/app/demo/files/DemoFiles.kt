/*
 * Maps an OkHttp request to the name of a bundled demo response file. findDemoFileNames reduces
 * the request's path, optionally taken from a proxy query parameter and with a prefix stripped, to
 * one underscore-joined string. It keeps the file names whose FilePatterns groups match that path,
 * the lowercase method, the "response" type, the prefix and the extension, and sorts them with
 * DemoFileRequestComparator. findDemoFile returns the best of these and turns an empty result into
 * DemoModeMissingDataException.
 */
package app.demo.files

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import se.sollenia.network.demo.DemoModeMissingDataException

object DemoFiles {

    /**
     * Any /, \, =, . or ? inside a path segment becomes an underscore, so "v1.2" is matched as
     * "v1_2".
     */
    val PATH_SEPARATOR_REGEX = "[/\\\\=.?]".toRegex()
    private val CONTENT_TYPE_EXTENSIONS = mapOf(
        "application/json" to "json"
    )

    private fun ensureLeadingSlash(s: String) = if (s.startsWith("/")) s else "/$s"

    private fun MatchResult.groupValue(groupName: String): String? = groups[groupName]?.value

    fun findDemoFile(
        request: Request,
        demoFileNames: Collection<String>,
        proxyQueryName: String? = null,
        stripPrefix: String? = null,
        filePrefix: String? = null,
    ): String {
        return try {
            findDemoFileNames(
                request,
                demoFileNames,
                requestId = null,
                proxyQueryName,
                stripPrefix,
                filePrefix,
            ).first()
        } catch (e: NoSuchElementException) {
            // first() on an empty list throws NoSuchElementException, which is wrapped here with
            // the lookup inputs in the message.
            throw DemoModeMissingDataException(
                """
                Demo data file not found
                  request:$request
                  requestId:${null}
                  proxyQueryName:$proxyQueryName
                  stripPrefix:$stripPrefix
                  filePrefix:$filePrefix
                """.trimIndent(),
                e
            )
        }
    }

    fun findDemoFileNames(
        request: Request,
        demoFileNames: Collection<String>,
        requestId: String?,
        proxyQueryName: String? = null,
        stripPrefix: String? = null,
        filePrefix: String? = null,
    ): List<String> {

        val httpMethod = request.method.lowercase()
        // With one map entry and a "json" fallback, the extension is json for every request.
        val extension = request.header("Content-Type")
            ?.let { CONTENT_TYPE_EXTENSIONS[it] }
            ?: "json"
        // Only the first two characters are kept, so "sv-SE" is scored against files for "sv".
        val language = request.header("Accept-Language")?.take(2)

        // optional stripPrefix may be a http url
        val cleanedStripPrefix = (stripPrefix?.toHttpUrlOrNull()?.encodedPath ?: stripPrefix)

        val strippedProxyHttpUrl = when {
            // no proxy, put stripped url back in request
            proxyQueryName == null -> when (cleanedStripPrefix) {
                null -> request.url
                else -> request.url.newBuilder()
                    .encodedPath(
                        ensureLeadingSlash(
                            request.url.encodedPath
                                .removePrefix(ensureLeadingSlash(cleanedStripPrefix))
                        )
                    )
                    .build()
            }
            // proxy, replace query value with stripped url
            else -> {
                // The proxy parameter's value becomes the path, so
                // url=CustodyInformationUri/accounts gives "/CustodyInformationUri/accounts"; a
                // missing parameter gives "/".
                val encodedQueryValue = request.url.queryParameter(proxyQueryName)
                val encodedPath = when (encodedQueryValue) {
                    // can't strip what we can't read
                    null -> null
                    // if stripPrefix is missing, don't strip
                    else -> encodedQueryValue.removePrefix(cleanedStripPrefix ?: "")
                }.let { ensureLeadingSlash(it ?: "") }
                    // strip any trailing query string or fragments in stripped url
                    .substringBefore("?").substringBefore("#")

                request.url.newBuilder()
                    .encodedPath(encodedPath)
                    .removeAllQueryParameters(proxyQueryName)
                    .build()
            }
        }

        // Segments are joined with underscores, so "/v1/accounts" becomes "v1_accounts", which a
        // file's path group must equal exactly.
        val strippedSanitisedPath = strippedProxyHttpUrl.encodedPathSegments
            .joinToString("_")
            .replace(PATH_SEPARATOR_REGEX, "_")

        // Names that don't fully match FilePatterns.pattern are dropped; a null requestId accepts
        // any requestId group and leaves the choice to the comparator.
        return demoFileNames
            .mapNotNull { name -> FilePatterns.pattern.matchEntire(name) }
            .filter { match ->
                match.groupValue("prefix") == filePrefix
                        && match.groupValue("path") == strippedSanitisedPath
                        && match.groupValue("method") == httpMethod
                        && match.groupValue("type") == "response"
                        && (requestId == null || match.groupValue("requestId") == requestId)
                        && match.groupValue("extension") == extension
            }
            .sortedWith(DemoFileRequestComparator(language, requestId))
            .map { match -> match.value }
    }

}
