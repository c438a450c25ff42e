package app.demo.files

import android.content.Context
import app.http.ResponseFactory
import attest.AttestDataRepository
import config.AppConfig
import okhttp3.Request
import okhttp3.Response
import se.sollenia.common.util.ImageFiles

class DemoFileHandler(
    private val baseUrlProvider: AppConfig,
    private val demoUserProvider: AttestDataRepository,
) : DemoInterceptor {

    /**
     * Case-insensitive prefix match against the base URL.
     */
    override fun canHandle(request: Request): Boolean {
        val basePath = baseUrlProvider.baseUrl()
        return request.url.toString().startsWith(basePath, true)
    }

    override fun handle(request: Request, context: Context): Response {
        // Each demo user has its own asset folder.
        val directory = demoUserProvider.let { "demouser/${it.demoUserName(context)}" }
        val files = context.assets.list(directory)?.toList().orEmpty()
        // The base URL is stripped and files must carry the "BFF" prefix; a missing file throws
        // DemoModeMissingDataException. A request through the proxy is named after its target in
        // the "url" parameter.
        val proxyQueryName = "url".takeIf { request.url.queryParameter(it) != null }
        val file = DemoFiles.findDemoFile(request, files, proxyQueryName, stripPrefix = baseUrlProvider.baseUrl(), filePrefix = "BFF")
        val filePath = "$directory/$file"
        return ResponseFactory.buildResponse(
            request,
            ImageFiles.readString(context.assets.open(filePath)),
            "application/json"
        )
    }
}
