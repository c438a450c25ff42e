/*
 * Configures and drives HTTP traffic on top of HttpProxy, and serves bundled assets as an
 * OfflineFileSource. The constructor injects dependencies, installs a cookie manager that skips
 * the cookieless URL, and applies the backend chosen in engineering preferences.
 * createClientBuilder stacks session-expiry, logging, language and principal, demo-mode and
 * partial-data interceptors with 60-second timeouts. For each call, addRequestHeaders and
 * attachRequestBody build the request, isAcceptableResponse judges the HTTP code per response type
 * while recording the CSRF token and status data, and parseResponseBody fills the response object.
 * handleMessage then maps errors to SignalErrors, runs the response and fires the idle callback
 * once pendingCount reaches zero.
 */
package se.sollenia.network.httpproxy

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.webkit.MimeTypeMap
import api.requests.DownloadFileResponse
import api.requests.UploadFileRequest
import app.AppDelegate
import app.network.auth.SessionExpiryInterceptor
import com.squareup.moshi.JsonDataException
import component.DaggerNetworkComponent
import config.AppConfig
import app.demo.files.DebugPartialDataInterceptor
import app.demo.files.DemoInterceptor
import app.demo.files.DemoModeInterceptor
import app.offline.OfflineFileSource
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.DemoModePrefs
import app.prefs.LocalePrefs
import se.sollenia.common.di.ComponentProvider
import se.sollenia.common.extensions.parseDownload
import se.sollenia.common.extensions.toReadableResponse
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.model.framework.HttpProxy
import se.sollenia.model.framework.SignalError
import se.sollenia.model.framework.SignalErrorCode
import app.mas.response.ErrorResponse
import app.mas.request.StatusError
import app.mas.request.MasConfig
import app.mas.request.MbidAuthStatusResponse
import app.mas.request.NetworkStatusError
import app.mas.request.OtpPhoneNumberResponse
import app.mas.request.OtpPhoneNumberResponseV2
import app.mas.request.OtpVerifyResponse
import se.sollenia.model.mas.api.StatusCheckResponse
import se.sollenia.model.mas.api.StatusResponse
import se.sollenia.model.mas2.api.Mas2AlroLiaBaseResponse
import se.sollenia.network.di.NetworkModule
import java.io.IOException
import java.io.InputStream
import java.net.CookieManager
import java.net.URI
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject

abstract class HttpProxyBase @SuppressLint("HardwareIds") constructor(context: Context) : HttpProxy(context), OfflineFileSource {

    /**
     * The same header name is used to read the token from responses and to send it back.
     */
    private val csrfHeaderName = "x-seb-csrf"
    /**
     * Last CSRF token seen on any response; null until one arrives, and in this class it is only
     * overwritten, never cleared.
     */
    private var csrfToken: String? = null
    /**
     * The device's ANDROID_ID, read once in the constructor and added to every request by
     * addRequestHeaders.
     */
    private val deviceId: String

    @Inject
    lateinit var baseApplicationDelegate: AppDelegate

    @Inject
    lateinit var localePreferences: LocalePrefs

    @Inject
    lateinit var engineeringPreferences: EngineeringPreferences

    @Inject
    lateinit var demoModePreferences: DemoModePrefs

    @Inject
    lateinit var demoMockServiceModules: Set<@JvmSuppressWildcards DemoInterceptor>

    @Inject
    lateinit var urlProvider: AppConfig

    /**
     * Injection has to come first: applyBackendSettings reads engineeringPreferences, which would
     * throw UninitializedPropertyAccessException if still unset.
     */
    init {
        // Throws ClassCastException unless the application object implements ComponentProvider.
        val appDependencies = (context.applicationContext as ComponentProvider).appDependencies
        DaggerNetworkComponent.builder()
            .networkModule(NetworkModule())
            .appDependencies(appDependencies)
            .build()
            .inject(this)
        cookieManager = FilteringCookieManager()
        deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        applyBackendSettings()
    }

    /**
     * Yields the prefix, a space, then for example BankApp/1.0 (os=android/13;
     * app=<package>/<versionName>).
     */
    final override fun getUserAgent(): String {
        return HttpProxy.userAgentPrefix + " " + buildUserAgentString()
    }

    final override fun createClientBuilder(): OkHttpClient.Builder {
        // Fetched once per builder, but the principal lambda below asks it for the current session
        // on every request, so a later login is picked up.
        val sessionRepository = (context.applicationContext as ComponentProvider).appDependencies.sessionRepository()
        return super.createClientBuilder()
            .addInterceptor(SessionExpiryInterceptor(baseApplicationDelegate, urlProvider))
            .addInterceptor(
                HttpLoggingInterceptor(HttpLogger()).apply {
                    // At level NONE this interceptor logs nothing.
                    level = HttpLoggingInterceptor.Level.NONE
                }
            )
            .addInterceptor(
                LanguageHeaderInterceptor(
                    { localePreferences.getLanguageTag() },
                    { sessionRepository.currentSession()?.sessionToken }
                )
            )
            .addInterceptor(DemoModeInterceptor(context, demoModePreferences, demoMockServiceModules))
            .addInterceptor(DebugPartialDataInterceptor(engineeringPreferences, urlProvider))
            .connectTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
    }

    /**
     * Cancels the dispatcher's queued and running calls only while requests are pending and a
     * client exists, then runs the runnable at once, without waiting for cancelled calls to
     * finish.
     */
    final override fun cancelAllThenRun(runnable: Runnable) {
        if (pendingCount > 0) {
            client?.dispatcher?.cancelAll()
        }
        runnable.run()
    }

    final override fun handleMessage(msg: Message) {
        // msg.obj must be a RequestResponsePair, or the cast throws ClassCastException.
        val requestResponse = msg.obj as HttpProxy.RequestResponsePair
        val response = requestResponse.response
        if (response.error != null) {
            // A fresh SignalError replaces the original error, keeping only its message and adding
            // a code.
            val signalError = SignalError()
            signalError.message = response.error!!.message

            // Only an exact match with CONNECTION_ERROR counts as a network error. Every other
            // message becomes an application error.
            if (HttpProxy.CONNECTION_ERROR == signalError.message) {
                signalError.code = SignalErrorCode.networkError
            } else {
                signalError.code = SignalErrorCode.applicationError
            }

            response.error = signalError
        } else {
            if (response is StatusResponse) {
                baseApplicationDelegate.onGlobalError()
            }

            clearAppState()
        }

        // Runs on both paths, so the response always handles either its error or its data.
        response.execute(this.context)

        // Only the call that brings the shared counter to zero fires the idle callback, which is
        // then cleared so it runs once.
        if (--pendingCount == 0) {
            _idleCallback?.run()
            _idleCallback = null
        }
    }

    /**
     * Deletes every cookie on every URI except the two names below, then re-applies the backend
     * setting from engineering preferences.
     */
    override fun clearCookiesExceptSession() {
        for (uri in cookieManager.cookieStore.urIs) {
            for (cookie in cookieManager.cookieStore.get(uri)) {
                if ("C0WNET" != cookie.name && "BID-SESSION-AUTH" != cookie.name) {
                    cookieManager.cookieStore.remove(uri, cookie)
                }
            }
        }

        applyBackendSettings()
    }

    // Cookies are neither sent to nor stored for URLs under the cookieless URL
    class FilteringCookieManager : CookieManager() {
        @Throws(IOException::class)
        override fun get(uri: URI, requestHeaders: Map<String, List<String>>): Map<String, List<String>> {
            val url = uri.toString()
            return if (url.startsWith(MasConfig.urlConfig.cookielessUrl, true)) {
                HashMap()
            } else super.get(uri, requestHeaders)
        }

        @Throws(IOException::class)
        override fun put(uri: URI, responseHeaders: Map<String, List<String>>) {
            val url = uri.toString()
            if (!url.startsWith(MasConfig.urlConfig.cookielessUrl, true)) {
                super.put(uri, responseHeaders)
                // The web views' store gets them too, so that a web page of the bank opens in the
                // session, and the downloads that read that store (TaskRunnable) send it.
                responseHeaders.filterKeys { it.equals("Set-Cookie", true) }.values.flatten()
                    .forEach { android.webkit.CookieManager.getInstance().setCookie(url, it) }
            }
        }
    }

    /**
     * Besides the verdict, this records data from each response: the CSRF token, and the HTTP code
     * and body length on StatusError responses.
     */
    override fun isAcceptableResponse(requestResponse: HttpProxy.RequestResponsePair, response: Response): Boolean {

        // Only a response carrying the header updates the token; others leave the last value in
        // place.
        if (response.headers[csrfHeaderName] != null) {
            csrfToken = response.headers[csrfHeaderName]
        }

        if (requestResponse.response is StatusError) {
            val statusError = requestResponse.response as StatusError
            statusError.statusCode = response.code
            // OkHttp reports -1 when the length is unknown, so -1 can be stored here; 0 is stored
            // only when there is no body.
            statusError.contentLength = if (response.body != null) {
                response.body!!.contentLength()
            } else {
                0L
            }
        }

        // The HTTP code is copied into an error the StatusResponse already holds; without one,
        // nothing changes.
        if (requestResponse.response is StatusResponse) {
            val statusResponse = requestResponse.response as StatusResponse
            val error = statusResponse.error
            if (error != null) {
                error.httpStatusCode = response.code
            }
        }
        // For the OTP, error and MAS2 types a 400 or 404 is accepted as well as any 2xx, status
        // checks accept every code, and all other types need a 2xx.
        return when (requestResponse.response) {
            is OtpPhoneNumberResponseV2,
            is OtpPhoneNumberResponse,
            is OtpVerifyResponse,
            is NetworkStatusError,
            is ErrorResponse -> response.code == 400 || response.code == 404 || response.isSuccessful
            is Mas2AlroLiaBaseResponse -> response.code == 400 || response.code == 404 || response.isSuccessful
            is StatusCheckResponse, is MbidAuthStatusResponse -> true
            else -> response.isSuccessful
        }
    }

    @Throws(IOException::class)
    override fun parseResponseBody(requestResponse: HttpProxy.RequestResponsePair, response: Response) {
        val context = this.context
        try {
            when (requestResponse.response) {
                is DownloadFileResponse -> parseDownload(
                    requestResponse.response as DownloadFileResponse,
                    context,
                    response.body,
                    downloadSink
                )

                else -> if (response.body?.contentLength() != 0L) {
                    super.parseResponseBody(requestResponse, response.toReadableResponse())
                }
            }
        } catch (ex: JsonDataException) {
            // Debug builds report JSON mapping failures as IOException
            if (BuildConfigUtil.isDebug) {
                throw IOException(ex)
            } else {
                throw ex
            }
        }
        // Reached only when parsing did not throw.
        response.close()
    }

    @Throws(IOException::class)
    final override fun listFiles(path: String): List<String> {
        // Lists entry names under path in the APK assets.
        return Arrays.asList(*context.assets.list(path))
    }

    @Throws(IOException::class)
    final override fun openFile(path: String): InputStream {
        // Returns an open asset stream that the caller must close.
        return context.assets.open(path)
    }

    final override fun getContext(): Context {
        return context
    }

    final override fun attachRequestBody(builder: Request.Builder, requestResponse: HttpProxy.RequestResponsePair) {
        when (val request = requestResponse.request) {
            is UploadFileRequest -> {
                // Throws NullPointerException if the upload request has no file.
                val data = request.data.file!!
                // An unknown extension gives an empty string, which toMediaTypeOrNull turns into
                // null, so the part carries no Content-Type.
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(data.extension) ?: ""
                // Uploads send one multipart form part named file, with the file name and
                // contents, in place of the body the base class would build.
                builder.post(
                    MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(
                            "file",
                            data.name,
                            data.asRequestBody(mimeType.toMediaTypeOrNull())
                        )
                        .build()
                )
            }
            else -> super.attachRequestBody(builder, requestResponse)
        }
    }

    internal fun buildUserAgentString(): String {
        val context = this.context
        val packageName = context.packageName
        val packageManager = context.packageManager
        // Stays <unknown> if the package lookup throws NameNotFoundException.
        var version = "<unknown>"

        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            version = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val sb = StringBuilder()
        sb.append("BankApp/1.0 (os=android/").append(Build.VERSION.RELEASE).append("; app=").append(packageName)
            .append('/')
        return sb.append(version).append(')').toString()
    }

    override fun addRequestHeaders(builder: Request.Builder, requestResponse: HttpProxy.RequestResponsePair) {
        super.addRequestHeaders(builder, requestResponse)

        // Sent on every request, whatever its type.
        builder.addHeader("x-seb-uuid", deviceId)

        // An enabled override adds one extra header split at the first colon with both sides
        // trimmed: " X-Test : a:b " gives X-Test with value a:b. Text with no colon becomes a
        // header with an empty value, and blank text adds nothing.
        if (engineeringPreferences.isHeaderOverrideEnabled()) {
            val headerOverride = engineeringPreferences.headerOverride
            if (headerOverride != null && !TextUtils.isEmpty(headerOverride) &&
                !TextUtils.isEmpty(headerOverride.trim { it <= ' ' })
            ) {
                val separatorIndex = headerOverride.indexOf(':')
                if (separatorIndex != -1) {
                    builder.addHeader(
                        headerOverride.substring(0, separatorIndex).trim { it <= ' ' },
                        headerOverride.substring(separatorIndex + 1).trim { it <= ' ' }
                    )
                } else {
                    builder.addHeader(headerOverride.trim { it <= ' ' }, "")
                }
            }
        }
        // The CSRF token goes back only on these response types, and only once some response has
        // supplied one.
        when (requestResponse.response) {
            is MbidAuthStatusResponse,
            is OtpPhoneNumberResponseV2,
            is OtpPhoneNumberResponse,
            is OtpVerifyResponse,
            is NetworkStatusError,
            is ErrorResponse -> {
                csrfToken?.let { builder.addHeader(csrfHeaderName, it) }
            }
            else -> {
            }
        }
    }

    /**
     * Called from the constructor and after cookies are cleared, so MasConfig follows the backend
     * chosen in engineering preferences.
     */
    private fun applyBackendSettings() {
        MasConfig.backend = engineeringPreferences.backend
        MasConfig.selectEnvironment()
    }
}
