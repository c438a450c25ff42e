/*
 * Serves personalised-content requests, recognised by ContentDeliverUri anywhere in the URL, from
 * JSON assets under demouser/personalisedcontent/responses chosen by namespace, page token and
 * language.
 */
package app.demo.files

import android.content.Context
import android.net.Uri
import app.http.ResponseFactory
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.source
import java.io.FileNotFoundException

class PersonalisedContentDemoHandler : DemoInterceptor {

    override fun canHandle(request: Request) = "ContentDeliverUri" in request.url.toString()

    override fun handle(request: Request, context: Context): Response {
        val requestUrl = request.url
        val fileName = try {
            requestUrl.let {
                val template = Uri.parse(
                    it.queryParameter("url")
                )

                val segments = template.pathSegments
                val index = segments.indexOf("mobile-app")
                // The second and third segments after "mobile-app" name the file, so
                // ".../mobile-app/v1/offers/start" gives "offers_start"; too few segments end in
                // IllegalArgumentException.
                if (index == -1) null else "${segments[index + 2]}_${segments[index + 3]}"
            }
        } catch (e: IndexOutOfBoundsException) {
            null
        }?.let { namespaceAndPageToken ->
            var language = request.header("Accept-Language") ?: "sv"
            // Any header containing "sv" selects sv, and a missing header also counts as sv; every
            // other value selects en.
            language = if (language.contains("sv")) {
                "sv" // Just to make sure language is "sv" and not some other string
            } else {
                "en"
            }
            "${namespaceAndPageToken}_${language}.get.response.json"
        }
            ?: throw IllegalArgumentException("Could not parse URL: ${request.url}")

        // The first listed asset whose name contains the built name is used, for example
        // "offers_start_en.get.response.json"; if there is none, FileNotFoundException is thrown,
        // which DemoModeInterceptor doesn't turn into a 410.
        val selectedFile = context.assets?.list("demouser/personalisedcontent/responses")
            ?.firstOrNull { filename -> filename.contains(fileName) }
            ?: throw FileNotFoundException("No file found with name containing $fileName")

        val selectedFileSource = context.assets
            .open("demouser/personalisedcontent/responses/$selectedFile")
            .source()
            .buffer()
        val selectedFileJson = selectedFileSource.readUtf8()
        selectedFileSource.close()

        return ResponseFactory.buildResponse(request, selectedFileJson, "application/json")
    }

}
