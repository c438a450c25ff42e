/*
 * Checks that the demo mode interceptor passes requests through to the network while demo mode is
 * off. While it is on, the interceptor answers from a demo handler and turns a missing demo file
 * into a 410 response. A fake chain stands in for the network, and a one-off handler accepts every
 * request.
 */
package app.demo.files

import android.content.Context

import app.http.ResponseFactory
import app.prefs.DemoModePrefs

import kotlinx.coroutines.internal.AppHelpers

import okhttp3.Call
import okhttp3.Connection
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import se.sollenia.network.demo.DemoModeMissingDataException

import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DemoModeInterceptorTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val request = Request.Builder().url("https://bank.example/api/accounts").build()

    /** The network: answers 200 with the body "network". */
    private val chain = object : Interceptor.Chain {
        override fun request() = request
        override fun proceed(request: Request): Response = ResponseFactory.buildResponse(request, "network", "text/plain")
        override fun connection(): Connection? = null
        override fun call(): Call = throw UnsupportedOperationException()
        override fun connectTimeoutMillis() = 0
        override fun withConnectTimeout(timeout: Int, unit: TimeUnit) = this
        override fun readTimeoutMillis() = 0
        override fun withReadTimeout(timeout: Int, unit: TimeUnit) = this
        override fun writeTimeoutMillis() = 0
        override fun withWriteTimeout(timeout: Int, unit: TimeUnit) = this
    }

    private fun handler(answer: () -> Response) = object : DemoInterceptor {
        override fun canHandle(request: Request) = true
        override fun handle(request: Request, context: Context) = answer()
    }

    /**
     * Each intercept builds a new interceptor with fresh prefs and just the one handler.
     */
    private fun intercept(handler: DemoInterceptor) =
        DemoModeInterceptor(context, DemoModePrefs(context), setOf(handler)).intercept(chain)

    @After
    fun tearDown() {
        // The demo flag is shared global state, so it is reset after each test to keep the next
        // one outside the demo.
        AppHelpers.demoMode = false
    }

    @Test
    fun outsideTheDemoRequestsGoToTheNetwork() {
        val response = intercept(handler { ResponseFactory.buildResponse(request, "demo", "text/plain") })
        // With demo mode off, the handler is bypassed even though it accepts the request.
        assertEquals("network", response.body!!.string())
    }

    @Test
    fun inTheDemoTheDemoFileAnswersAndAMissingFileGivesGone() {
        AppHelpers.demoMode = true
        assertEquals("demo", intercept(handler { ResponseFactory.buildResponse(request, "demo", "text/plain") }).body!!.string())
        val gone = intercept(handler { throw DemoModeMissingDataException("no demo file for accounts", null) })
        assertEquals(410, gone.code)
        // The exception's message becomes the 410 body.
        assertEquals("no demo file for accounts", gone.body!!.string())
    }
}
