/*
 * Runs one of several unrelated jobs chosen by an integer code, taking its inputs from three
 * untyped slots that each branch casts to the types it expects. Small branches hand work to an
 * executor, finish a Firebase intent, launch an activity and schedule a follow-up action, tear
 * down a reveal animation or set an account image. The two large branches perform blocking OkHttp
 * calls. One downloads a task's URL using the WebView's cookie, and the other sends an HttpProxy
 * request; both report results through the supplied Message.
 */
package app.task

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import java.io.IOException
import java.util.Collections
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import org.xml.sax.SAXException
import se.sollenia.accounts.payments.details.tosend.privat.PrivateSendFragment
import se.sollenia.accounts.payments.paymentsroot.PrivatePaymentsFragment
import se.sollenia.core.app.main.MainActivity
import se.sollenia.core.app.misc.InvoiceFragment
import se.sollenia.core.app.payment.add.RevealAnimator
import se.sollenia.core.data.AccountExtra
import se.sollenia.model.framework.HttpProxy
import se.sollenia.model.framework.HttpRequest
import se.sollenia.ungdom.R
import app.lordavan.ConstantHolder
import app.lordavan.LordaVanDownloadTask
import app.tasks.DelegatingRunnable
import java.util.concurrent.Executor

/**
 * The meaning of first, second and third depends on type; objects that don't match the branch's
 * casts fail with ClassCastException when run is called.
 */
class TaskRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val action = this.first as Executor
                val runnable = this.second as Runnable
                val listener = this.third as CallbackToFutureAdapter.Completer<*>
                val delegatingRunnable = DelegatingRunnable(runnable, 2, listener)
                // The original runnable runs inside DelegatingRunnable, which also receives the
                // completer, on the given executor.
                action.execute(delegatingRunnable)
            }
            1 -> {
                val service = this.first as EnhancedIntentService
                val intent = this.second as Intent
                val completer = this.third as TaskCompletionSource<Void?>
                // finally completes the TaskCompletionSource even when handleIntent throws, so
                // anything waiting on its task is released; the exception still propagates.
                try {
                    service.handleIntent(intent)
                } finally {
                    completer.setResult(null)
                }
            }
            2 -> {
                val fragment = this.first as PrivateSendFragment
                val intent = this.second as Intent
                val options = this.third as ActivityOptions
                val companion = PrivateSendFragment.Companion
                fragment.startActivity(intent, options.toBundle())
                // Handler() binds to the calling thread's Looper, so this branch must run on a
                // thread that has one; the follow-up action fires 300 ms after the activity is
                // started.
                Handler().postDelayed(androidx.activity.DeferredActionDispatcher(14, fragment), 300L)
            }
            3 -> {
                val fragment = this.first as PrivatePaymentsFragment
                val intent = this.second as Intent
                val options = this.third as ActivityOptions
                fragment.startActivity(intent, options.toBundle())
                // Unlike type 2, the delay is posted on the main looper explicitly, so the calling
                // thread needs no Looper.
                Handler(Looper.getMainLooper()).postDelayed(androidx.activity.DeferredActionDispatcher(15, fragment), 300L)
            }
            4 -> {
                val activity = this.first as MainActivity
                val completion = this.second as Function0<Unit>
                val intent = this.third as Intent
                // Both views are found by id on the activity; the completion function and intent
                // are passed through to RevealAnimator unchanged.
                RevealAnimator.tearDownRevealAnimation(
                    activity,
                    activity.findViewById<View>(R.id.reveal_view),
                    activity.findViewById<ViewGroup>(R.id.fragment_container),
                    completion,
                    intent
                )
            }
            5 -> (this.first as AccountExtra).setImage(this.second as Context, this.third as Bitmap)
            6 -> {
                val holder = this.first as ConstantHolder
                val task = this.second as LordaVanDownloadTask
                val message = this.third as Message?
                val constant = ConstantHolder.CONSTANT

                // Holds the IOException that sent control to the network-error block below; every
                // return@l1 sets it first.
                var e1: IOException? = null
                // A return@l1 exits only this block and lands in the network-error handling after
                // it, while plain returns leave run entirely.
                run l1@{
                    val taskUrl: String
                    val builder: Request.Builder
                    val cookie: String?
                    val empty: Boolean
                    try {
                        taskUrl = task.url
                        builder = Request.Builder()
                        builder.url(taskUrl)
                        builder.get()
                        // The WebView's cookie string for this URL is read so it can be copied
                        // into the OkHttp client's cookie jar below.
                        cookie = CookieManager.getInstance().getCookie(taskUrl)
                        empty = TextUtils.isEmpty(cookie)
                    } catch (e2: IOException) {
                        e1 = e2
                        return@l1
                    }

                    val client = holder.client
                    val request: Request
                    val response: Response
                    try {
                        if (!empty) {
                            val url = taskUrl.toHttpUrlOrNull()
                            if (url != null) {
                                // Cookie.parse treats the string as one cookie for this URL; a
                                // null result, or a URL that doesn't parse, skips saving, and the
                                // request is sent without this cookie being added.
                                val cookie1 = Cookie.parse(url, cookie!!)
                                if (cookie1 != null) {
                                    client.cookieJar.saveFromResponse(url, Collections.singletonList(cookie1))
                                }
                            }
                        }
                        request = builder.build()
                        // execute blocks the current thread until the response arrives, so this
                        // branch must not run on the main thread.
                        response = client.newCall(request).execute()

                        if (task is InvoiceFragment.InvoiceDownloadTask && response.code == 307) {
                            Request.Builder()
                            if (response.header("Location") != null) {
                            }
                        }

                        // isSuccessful covers codes 200 to 299. For a 404 with reason "Not Found",
                        // the error text ends in a newline followed by "Not Found". The response
                        // is closed and the message is still sent.
                        if (!response.isSuccessful) {
                            val errorText = "Felaktigt svar från server.:\n" + response.message
                            task.errorTitle = "Felmeddelande"
                            task.errorMessage = errorText
                            response.close()
                            if (message != null) {
                                message.sendToTarget()
                            }
                            // Returns from run itself, so the network-error block below is
                            // skipped.
                            return
                        }
                    } catch (e2: IOException) {
                        e1 = e2
                        return@l1
                    }

                    try {
                        val contentType = response.header("Content-Type")
                        task.onResponseReceived(request.url, contentType)
                        // With useStream the response is left open and the task receives the live
                        // byte stream; otherwise string reads the whole body into memory and
                        // closes it.
                        if (task.useStream) {
                            task.stream = response.body!!.byteStream()
                        } else {
                            task.body = response.body!!.string()
                        }

                        // downloadInBackground runs only after stream or body is set, and the
                        // message is sent only after it returns.
                        task.downloadInBackground()
                        if (message != null) {
                            message.sendToTarget()
                        }
                        return
                    } catch (e3: Exception) {
                        // Only SAXException and IOException are turned into a server error;
                        // anything else is rethrown and no message is sent.
                        if (e3 !is SAXException && e3 !is IOException) throw e3
                        try {
                            task.errorTitle = "Felmeddelande"
                            task.errorMessage = "Felaktigt svar från server."
                            if (message != null) {
                                message.sendToTarget()
                            }
                            e3.printStackTrace()
                            return
                        } catch (e4: IOException) {
                            e1 = e4
                        }
                    }
                }

                // Reached only through the labelled block's early exits or a failure while
                // reporting the server error; it overwrites the task's error title and message
                // with the network-error texts.
                task.errorTitle = "Nätverksfel"
                task.errorMessage = "Det går inte att nå servern just nu. Försök gärna igen om en liten stund."
                if (message != null) {
                    message.sendToTarget()
                }
                e1?.printStackTrace()
            }
            else -> {
                val proxy = this.first as HttpProxy
                val pending = this.second as HttpProxy.RequestResponsePair
                val message = this.third as Message
                val mediaType = HttpProxy.mediaType

                // Stays null if getClient returns null, because the call below is then skipped.
                var response: Response? = null
                try {
                    val client = proxy.getClient(pending)
                    val builder = Request.Builder()
                    val httpRequest = pending.request
                    builder.url(httpRequest.url())

                    val params = httpRequest.params
                    // A multipart upload, form params or a JSON body are attached by the proxy; with
                    // none, the request is sent as DELETE or GET depending on the method.
                    if (!httpRequest.hasMultipart() && params == null && !httpRequest.hasBody()) {
                        if (httpRequest.method() == HttpRequest.Method.delete) {
                            builder.delete()
                        } else {
                            builder.get()
                        }
                    } else {
                        proxy.attachRequestBody(builder, pending)
                    }

                    proxy.addRequestHeaders(builder, pending)
                    // Checked after the request is fully built but before it is sent; a request
                    // answered offline has had its message delivered already.
                    if (proxy.handleOfflineMessage(message)) {
                        return
                    }

                    val request = builder.build()
                    val call = client?.newCall(request)
                    response = call?.execute()
                } catch (e2: IOException) {
                    // An IOException while building or sending the request reports
                    // CONNECTION_ERROR and ends the branch.
                    HttpProxy.fail(pending, message, HttpProxy.CONNECTION_ERROR)
                    e2.printStackTrace()
                    return
                }

                val handler = pending.response
                try {
                    if (response != null) {
                        // Headers are read into the pair's response handler before the response is
                        // checked.
                        handler.readHeaders(response)
                    }
                    proxy.cookieManager.cookieStore.cookies
                } catch (e2: IOException) {
                    HttpProxy.fail(pending, message, HttpProxy.CONNECTION_ERROR)
                    e2.printStackTrace()
                    return
                }

                val errorPrefix = HttpProxy.SERVER_ERROR
                try {
                    // A null response, or one isAcceptableResponse rejects, falls through to the
                    // server-error report below.
                    if (response != null && proxy.isAcceptableResponse(pending, response)) {
                        try {
                            proxy.parseResponseBody(pending, response)
                            // The message is sent only once the body has been parsed into the
                            // pending pair.
                            message.sendToTarget()
                            return
                        } catch (e2: IOException) {
                            HttpProxy.fail(pending, message, errorPrefix)
                            e2.printStackTrace()
                            return
                        }
                    }

                    // The error text is the server-error prefix, a newline and the HTTP reason
                    // phrase; with no response, StringBuilder appends the word null in its place.
                    HttpProxy.fail(pending, message, StringBuilder().append(errorPrefix).append('\n').append(response?.message).toString())
                    // The response is closed only on this rejected path; the accepted path above
                    // does not close it here.
                    response?.close()
                } catch (e2: IOException) {
                    // Failures while checking the response or reporting it are treated as
                    // connection errors.
                    HttpProxy.fail(pending, message, HttpProxy.CONNECTION_ERROR)
                    e2.printStackTrace()
                }
            }
        }
    }
}
