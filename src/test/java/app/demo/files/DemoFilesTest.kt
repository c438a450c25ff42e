/*
 * Checks how a demo response file is chosen for a request from a list of file names. The choice
 * goes by path with a prefix stripped, HTTP method, the request's language, an optional file
 * prefix, or a path carried in a proxy query parameter. A request with no matching file throws.
 */
package app.demo.files

import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.network.demo.DemoModeMissingDataException

class DemoFilesTest {
    /**
     * Near-miss names sit beside the target: other languages, a POST response, a prefixed file and
     * a request file.
     */
    private val files = listOf(
        "accounts.get.response.json",
        "accounts_sv.get.response.json",
        "accounts_en.get.response.json",
        "accounts.post.response.json",
        "Mas_accounts.get.response.json",
        "accounts.get.request.json",
    )

    private fun request(url: String, language: String? = null) =
        Request.Builder().url(url).apply { language?.let { header("Accept-Language", it) } }.build()

    @Test
    fun picksTheResponseFileOfTheRequestsPathMethodAndLanguage() {
        // The path "/api/accounts" loses "/api", and the GET method and the "sv" part of "sv-SE"
        // are added, giving "accounts_sv.get.response.json".
        val name = DemoFiles.findDemoFile(request("https://bank.example/api/accounts", "sv-SE"), files, stripPrefix = "/api")
        assertEquals("accounts_sv.get.response.json", name)
    }

    @Test
    fun withoutALanguagePrefersTheNeutralFileAndAPrefixSelectsItsOwn() {
        assertEquals("accounts.get.response.json", DemoFiles.findDemoFile(request("https://bank.example/api/accounts"), files, stripPrefix = "/api"))
        assertEquals("Mas_accounts.get.response.json", DemoFiles.findDemoFile(request("https://bank.example/api/accounts"), files, stripPrefix = "/api", filePrefix = "Mas"))
    }

    @Test
    fun readsThePathFromTheProxyQueryParameter() {
        val url = "https://proxy.example/p?target=%2Fapi%2Faccounts"
        assertEquals("accounts.get.response.json", DemoFiles.findDemoFile(request(url), files, proxyQueryName = "target", stripPrefix = "/api"))
    }

    @Test(expected = DemoModeMissingDataException::class)
    fun aMissingFileIsAnIoError() {
        DemoFiles.findDemoFile(request("https://bank.example/api/loans"), files, stripPrefix = "/api")
    }
}
