/*
 * Serves custody-information requests from bundled demo assets. canHandle accepts a request only
 * when its URL starts with the proxy URL, ignoring case, and its "url" parameter starts with
 * CustodyInformationUri. handle then reads the matching JSON file from the demo user's asset
 * folder. DemoFiles.findDemoFile picks that file and throws DemoModeMissingDataException when none
 * matches.
 */
package app.demo.files

import android.content.Context
import app.http.ResponseFactory
import attest.AttestDataRepository
import config.AppConfig
import okhttp3.Request
import okhttp3.Response
import se.sollenia.common.util.ImageFiles

internal class CustodyInformationDemoHandler(
    private val baseUrlProvider: AppConfig,
    private val demoUserProvider: AttestDataRepository,
) : DemoInterceptor {

    override fun canHandle(request: Request): Boolean {
        fun canHandleCustodyInformationUri(request: Request): Boolean {
            return request.url.queryParameter("url")
                ?.startsWith("CustodyInformationUri")
                ?: false
        }

        val directory = baseUrlProvider.proxyUrl()
        return request.url.toString().startsWith(directory, true) &&
                canHandleCustodyInformationUri(request)
    }

    override fun handle(request: Request, context: Context): Response {
        val directory = demoUserProvider.let { "demouser/${it.demoUserName(context)}" }
        // A null asset listing becomes an empty list, so a missing folder also ends in
        // DemoModeMissingDataException rather than a null error.
        val files = context.assets.list(directory)?.toList().orEmpty()
        // The file is named after the target in the "url" parameter, e.g. BFF_CustodyInformationUri_accounts.
        val file = DemoFiles.findDemoFile(request, files, proxyQueryName = "url", stripPrefix = baseUrlProvider.baseUrl(), filePrefix = "BFF")
        val filePath = "$directory/$file"
        return ResponseFactory.buildResponse(
            request,
            ImageFiles.readString(context.assets.open(filePath)),
            "application/json"
        )
    }

}
