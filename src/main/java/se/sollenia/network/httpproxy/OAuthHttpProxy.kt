/*
 * Adds OAuth bearer-token handling and a demo offline mode on top of the base HTTP proxy. A parsed
 * token response stores the access token, refresh token, lifetime and receipt time, and
 * addRequestHeaders sends that token as a Bearer header. sendRequest checks the token's age: once
 * the token is close to expiry, non-token requests are held in pendingRequests, and a failed token
 * call fails all of them together. Requests with params go through a client that does not follow
 * redirects, so a 302 reaches parseResponseBody, which reads the authorization code from its
 * location header. In demo mode, handleOfflineMessage swaps the URL provider and answers requests
 * from the offline store under LOCK.
 */
package se.sollenia.network.httpproxy

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.squareup.moshi.bodyJsonReader
import il.Injector
import app.mas.response.ErrorResponse
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.internal.AppHelpers
import logging.TimberLogger
import app.mas.request.OAuthAuthResponse
import app.mas.request.OAuthGrantResponse
import app.mas.request.OAuthTokenRequest
import app.mas.request.OAuthTokenResponse
import app.mas.request.SebStatusResponse
import app.mas.request.StatusError
import app.offline.DemoOfflineRequestHandler
import offline.OfflineUrlProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import se.sollenia.model.framework.HttpProxy
import se.sollenia.model.framework.HttpProxy.RequestResponsePair
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.framework.SignalError
import se.sollenia.model.framework.SignalErrorCode
import se.sollenia.model.mas2.api.OAuthAuthRspD
import urls.UrlProvider

abstract class OAuthHttpProxy(context: Context) : HttpProxyBase(context) {

    companion object {
        /**
         * Shared by every proxy instance, so offline handling runs one request at a time across
         * all of them.
         */
        @JvmField
        val LOCK = Object()
    }

    /**
     * Value of elapsedRealtime in ms when the last token was parsed; null means no token is held,
     * so sendRequest never queues.
     */
    var tokenReceivedAt: Long? = null
    /**
     * Token lifetime in milliseconds, built from expiresIn seconds; for example, expiresIn 600
     * gives 600000.
     */
    var tokenLifetime: Long? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    // Built on first use: the graph injects callbackSink after the proxy is constructed.
    val offlineStore: DemoOfflineRequestHandler by lazy { DemoOfflineRequestHandler(this, callbackSink) }
    /**
     * Non-null while requests are queued; during that time every non-token request is appended
     * here instead of being sent, until failPendingRequests sets it back to null.
     */
    var pendingRequests: ArrayList<RequestResponsePair>? = null
    var noRedirectClient: OkHttpClient? = null

    /**
     * Token state is dropped along with the cookies, so later requests carry no Authorization
     * header and skip the expiry check.
     */
    final override fun clearCookiesExceptSession() {
        super.clearCookiesExceptSession()
        accessToken = null
        refreshToken = null
        tokenLifetime = null
        tokenReceivedAt = null
    }

    @Synchronized
    final override fun getClient(requestResponsePair: RequestResponsePair): OkHttpClient {
        val client = super.getClient(requestResponsePair)
        // Requests with params get a client that does not follow redirects, so the 302 carrying
        // the auth code is kept; that client is built once and reused, and @Synchronized guards
        // its creation.
        return if (requestResponsePair.request.params != null) {
            if (noRedirectClient == null) {
                noRedirectClient = createClientBuilder().followRedirects(false).build()
            }
            noRedirectClient!!
        } else {
            client
        }
    }

    final override fun isAcceptableResponse(requestResponsePair: RequestResponsePair, response: Response): Boolean {
        // 499 and 302 count as acceptable so that parseResponseBody can handle them itself.
        val acceptable = super.isAcceptableResponse(requestResponsePair, response) || response.code == 499 || response.code == 302

        if (!acceptable) {
            val responseModel = requestResponsePair.response
            // When a token call is rejected, the same error is also passed on to every queued
            // request.
            if (responseModel is OAuthTokenResponse) {
                setRequestError("""
     ${HttpProxy.SERVER_ERROR}
     ${response.message}
     """.trimIndent(), requestResponsePair)
                failPendingRequests(responseModel)
            }
        }

        return acceptable
    }

    final override fun handleOfflineMessage(message: Message): Boolean {
        val requestResponsePair = message.obj as RequestResponsePair
        synchronized(LOCK) {
            val offlineMode = AppHelpers.demoMode
            // Outside demo mode, this makes sure a non-offline URL provider is set and calls
            // onLeaveOfflineMode when leaving the offline provider; returning false passes the
            // message to the normal path.
            if (!offlineMode) {
                offlineStore.usedFiles.clear()
            }
            if (!offlineMode) {
                if (UrlProvider.current == null) {
                    UrlProvider.current = UrlProvider()
                }
                if (UrlProvider.current is OfflineUrlProvider) {
                    UrlProvider.current = UrlProvider()
                    onLeaveOfflineMode()
                }
                return false
            }
            if (UrlProvider.current == null) {
                UrlProvider.current = UrlProvider()
            }
            if (UrlProvider.current !is OfflineUrlProvider) {
                UrlProvider.current = OfflineUrlProvider()
            }
            // When the store cannot answer, the request fails; otherwise the status fields are
            // forced to success values before delivery.
            if (!offlineStore.serveOffline(requestResponsePair)) {
                HttpProxy.fail(requestResponsePair, message, "Offline file not available")
            } else {
                val dataResponseModel = requestResponsePair.response
                if (dataResponseModel is SebStatusResponse) {
                    dataResponseModel.status = "200"
                }
                // An answer judged by its HTTP status (the secure messages') is a 200 too, unless the store gave it one.
                if (dataResponseModel is StatusError && dataResponseModel.statusCode == 0) {
                    dataResponseModel.statusCode = 200
                }

                try {
                    // Adds a random delay of 0 to 499 ms, and LOCK stays held while it runs.
                    Thread.sleep((Math.random() * 500).toLong())
                } catch (e: InterruptedException) {
                    TimberLogger.instance.d("failed to pause thread")
                }

                message.sendToTarget()
            }

        }

        // True tells the caller that the message was dealt with offline.
        return true
    }

    final override fun clearAppState() {
        baseApplicationDelegate.clearState()
    }

    final override fun parseResponseBody(requestResponsePair: RequestResponsePair, response: Response) {
        val dateString = response.header("x-servertime")
        if (dateString != null) {
            try {
                // If the date cannot be parsed it becomes null, and date!! then throws into the
                // outer catch, so the server time is left unchanged.
                val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).run {
                    calendar = Injector.CALENDAR_PROVIDER.get()
                    try {
                        parse(dateString.replace("\"", ""))
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        null
                    }
                }
                baseApplicationDelegate.setServerTime(date!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        response.body!!.source()
        val source = response.body!!.source()
        val bodyParser = bodyJsonReader(source)
        val responseModel = requestResponsePair.response
        if (response.code == 302 && responseModel is OAuthAuthResponse) {
            val location = response.header("location")!!
            var code: String? = null
            if (location.startsWith("sebappUngdom://?")) {
                val startIndex = location.indexOf("code=") + "code=".length
                if (startIndex >= "code=".length) {
                    code = location.substring(startIndex).replace("&.*".toRegex(), "")
                }
            }
            if (code != null) {
                responseModel.data = OAuthAuthRspD(0, code, "")
                removeStaleCookies()
            } else {
                setRequestError(HttpProxy.CONNECTION_ERROR, requestResponsePair)
            }
        } else if (response.code == 499) {
            responseModel.parseBody(callbackSink, bodyParser)
            val errorMessage = String.format(Locale.US, "%d", 499)
            setRequestError(errorMessage, requestResponsePair)
        } else if (responseModel is OAuthTokenResponse) {
            try {
                responseModel.parseBody(callbackSink, bodyParser)
            } catch (e: Exception) {
                failPendingRequests(responseModel)
            }

            if (responseModel.responseData != null) {
                accessToken = responseModel.responseData!!.accessToken
                refreshToken = responseModel.responseData!!.refreshToken
                tokenLifetime = responseModel.responseData!!.expiresIn * 1000L
                tokenReceivedAt = SystemClock.elapsedRealtime()
            }
        } else if (responseModel is OAuthGrantResponse) {
            // The current access token is copied into the grant data, then all token state is
            // cleared.
            responseModel.parseBody(callbackSink, bodyParser)
            if (responseModel.responseData != null) {
                responseModel.responseData!!.accessToken = accessToken
            }

            accessToken = null
            refreshToken = null
            tokenLifetime = null
            tokenReceivedAt = null
        } else {
            responseModel.parseBody(callbackSink, bodyParser)
        }

    }

    final override fun sendRequest(request: HttpRequest, response: ErrorResponse) {
        val requestResponsePair = RequestResponsePair(request, response)
        // Token requests skip the queue, because the refresh has to go out while other requests
        // wait.
        if (request is OAuthTokenRequest) {
            super.sendRequest(request, response)
        } else if (pendingRequests != null) {
            val pendingRequests = pendingRequests
            pendingRequests?.add(requestResponsePair)
        } else {
            // Requests are held back once the token is within three minutes of expiring
            var tokenExpiresSoon = false
            if (tokenReceivedAt != null) {
                val tokenAge = SystemClock.elapsedRealtime() - tokenReceivedAt!!
                // For example, with a lifetime of 600000 ms, requests start being held once the
                // token is older than 420000 ms; tokenLifetime is set and cleared together with
                // tokenReceivedAt.
                tokenExpiresSoon = tokenAge > tokenLifetime!! - 180000L
            }

            if (tokenExpiresSoon) {
                // A new queue starts with this request, then cancelAllThenRun is handed the task.
                pendingRequests = ArrayList()
                pendingRequests?.add(requestResponsePair)
                cancelAllThenRun(androidx.activity.TaskDispatcher(18, this))
            } else {
                super.sendRequest(request, response)
            }
        }
    }

    final override fun addRequestHeaders(builder: Request.Builder, requestResponsePair: RequestResponsePair) {
        super.addRequestHeaders(builder, requestResponsePair)
        // Token calls get stale cookies removed and no Bearer header; other calls carry the token
        // whenever one is held.
        if (requestResponsePair.response is OAuthTokenResponse) {
            removeStaleCookies()
        } else if (accessToken != null) {
            builder.addHeader("Authorization", "Bearer " + accessToken!!)
        }

        // JSON is requested only for requests without params, which are the ones on the
        // redirect-following client.
        if (requestResponsePair.request.params == null) {
            builder.addHeader("Accept", "application/json")
        }

    }

    // Removes every cookie except the ones named below
    fun removeStaleCookies() {
        // Called before each token request and after an auth code is read from a 302.
        for (cookiesUri in cookieManager.cookieStore.urIs) {
            for (cookie in cookieManager.cookieStore.get(cookiesUri)) {
                if (cookie.name != "iampsc1110" && cookie.name != "SEBOpenBankSvc" && cookie.name != "C0WNET") {
                    cookieManager.cookieStore.remove(cookiesUri, cookie)
                }
            }
        }

    }

    /**
     * Each queued request gets the token response's error and is posted to the main thread;
     * clearing the queue lets later sendRequest calls proceed as normal.
     */
    fun failPendingRequests(responseModel: OAuthTokenResponse) {
        if (pendingRequests != null) {
            val handler = Handler(Looper.getMainLooper())
            val iterator = pendingRequests!!.iterator()

            while (iterator.hasNext()) {
                val requestResponsePair = iterator.next()
                requestResponsePair.response.error = responseModel.error
                handler.post(androidx.compose.ui.text.input.PendingResponseRunnable(requestResponsePair, 7, this))
            }

            pendingRequests = null
        }
    }

    fun setRequestError(errorMessage: String, requestResponsePair: RequestResponsePair) {
        val error = SignalError()
        error.message = errorMessage
        val errorCode = error.message
        // A connection error maps to networkError; any other message also clears the app state and
        // maps to applicationError.
        if (HttpProxy.CONNECTION_ERROR == errorCode) {
            error.code = SignalErrorCode.networkError
        } else {
            clearAppState()
            error.code = SignalErrorCode.applicationError
        }

        requestResponsePair.response.error = error
    }
}
