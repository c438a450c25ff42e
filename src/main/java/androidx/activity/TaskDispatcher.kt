/*
 * Runnable that holds an integer selector and one untyped object, and on each run casts that
 * object to the type the selector implies and calls into it. Most branches are a single call on a
 * view, fragment, presenter or other object. Three do real work: one reads and writes a process
 * lifecycle owner's private counters and flags to send pause and stop; one takes the head entry of
 * a pending hit queue, decodes it and sends it over the network; one builds and starts a snow
 * drawable's falling-flake animations. The dispatcher keeps no state of its own beyond the two
 * constructor values.
 */
package androidx.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.Choreographer
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.EventCoder
import com.adobe.marketing.mobile.services.HttpMethod
import com.melsanor.apputils.appcompat.util.FileLoggingTree
import com.melsanor.apputils.camera.CameraFragment
import com.google.android.material.search.SearchView
import app.cache.StartupTask
import hits.HitCompletion
import hits.HitLog
import hits.OutboundRequest
import hits.PendingHitQueue
import hits.ServiceRegistry
import identity.IdentityHitProcessor
import identity.IdentityResponseHandler
import kotlin.math.ceil
import kotlin.random.Random
import app.mas.request.MasConfig
import app.mas.request.OAuthTokenRequest
import org.json.JSONException
import org.json.JSONObject
import pairs.IndexedPair
import se.sollenia.common.ui.snow.SnowView
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.SavingsTargetFragment
import se.sollenia.core.app.payment.accountpicker.AbsAccountPickerFragment
import se.sollenia.core.app.payment.accountpicker.v27.P27AbsAccountPickerFragment
import se.sollenia.core.app.payment.add.AddPaymentPresenter
import se.sollenia.model.mas.adapter.BuntAdapter
import se.sollenia.network.httpproxy.OAuthHttpProxy
import se.sollenia.network.httpproxy.PendingRequestFlusher
import snow.FlakeAnimatorListener
import snow.SnowDrawable
import textutil.TextChecks
import app.util.ViewUtils

// Runs one of several tasks on the object [target], selected by [kind].
class TaskDispatcher(@JvmField val kind: Int, @JvmField val target: Any) : Runnable {

    override fun run() {
        // kind must match the runtime type of target; a mismatch throws ClassCastException. Any other kind,
        // including 1, takes the token-refresh branch.
        when (kind) {
            0 -> (target as ComponentActivity).invalidateOptionsMenu()
            2 -> (target as Toolbar).showOverflowMenu()
            3 -> androidx.appcompat.widget.LibraryAccess.show(target, false)
            // Calls the member by its string name, so the compiler does not catch a rename of that
            // member in target's class.
            4 -> target.callPrivate("loadInternal")
            5 -> {
                val lifecycleOwner = target as ProcessLifecycleOwner
                // Fields are read by their string names, so a renamed or differently typed field
                // shows up only at run time, as a cast failure.
                val counter = lifecycleOwner.privateField("resumedCounter") as Int
                val lifecycleRegistry = lifecycleOwner.privateField("registry") as androidx.lifecycle.LifecycleRegistry
                // Pause is sent only when resumedCounter is 0. Stop also requires pauseSent, which is set here together
                // with the pause, so this order stays pause then stop.
                if (counter == 0) {
                    lifecycleOwner.setPrivateField("pauseSent", true)
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // Both checks compare the values read back by name; for example, startedCounter 0
                // with pauseSent true sends ON_STOP and then sets stopSent, while startedCounter 1
                // leaves stop unsent even after a pause.
                if (lifecycleOwner.privateField("startedCounter") == 0 && lifecycleOwner.privateField("pauseSent") == true) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    lifecycleOwner.setPrivateField("stopSent", true)
                }
            }
            6 -> androidx.profileinstaller.ProfileInstaller.writeProfile(target as Context)
            7 -> {
                val queue = target as PendingHitQueue
                // The entry is only peeked at; nothing in this branch removes it from the store.
                val entity = queue.store.peek()
                if (entity == null) {
                    // When the store is empty, the running flag is cleared and no request is sent.
                    queue.running.set(false)
                } else {
                    // One completion is built up front and serves every outcome below: it is
                    // completed at once for unusable entries, or handed to the response handler.
                    val completion = HitCompletion(queue, 0, entity)
                    val hitProcessor = queue.processor as IdentityHitProcessor
                    var hit: IndexedPair? = null
                    try {
                        // Only JSONException is caught, so malformed JSON or a missing URL or
                        // EVENT key leaves hit null; an exception of any other type from decoding
                        // the event propagates out of run.
                        val json = JSONObject(entity.data)
                        val url = json.getString("URL")
                        val event = EventCoder.decode(json.getString("EVENT"))
                        hit = IndexedPair(url, 1, event)
                    } catch (ignored: JSONException) {
                    }
                    if (hit == null) {
                        // An unparsable entry is completed with true and no request is made, the
                        // same as an entry that lacks a url or an event below.
                        completion.complete(true)
                    } else {
                        val url = hit.first as String?
                        if (url != null && (hit.second as Event?) != null) {
                            HitLog.debug(
                                "Identity", "IdentityHitsProcessing",
                                "IdentityHitsDatabase.process : Sending request: (%s).", url
                            )
                            val headers = HashMap<String, String?>()
                            headers["Content-Type"] = if (TextChecks.isNullOrEmpty(null)) "application/x-www-form-urlencoded" else null
                            val request = OutboundRequest(hit.first as String, HttpMethod.GET, headers, 2, 2)
                            // The completion is not called on this path; it goes to the response
                            // handler together with the hit and the processor.
                            ServiceRegistry.Holder.instance.network.connect(request, IdentityResponseHandler(hitProcessor, hit, completion))
                        } else {
                            HitLog.debug(
                                "Identity", "IdentityHitsProcessing",
                                "IdentityHitsDatabase.process : Unable to process IdentityExtension hit because it does not contain a url or the trigger event."
                            )
                            completion.complete(true)
                        }
                    }
                }
            }
            8 -> (target as FileLoggingTree).deleteExcessFiles()
            9 -> (target as CameraFragment.CameraView).requestLayout()
            10 -> (target as SearchView).let {
                // The search view's requestFocusAndShowKeyboardIfNeeded, from outside its package.
                if (it.isAutoShowKeyboard) it.requestFocusAndShowKeyboard()
            }
            11 -> {
                val snowView = target as SnowView
                val drawable = snowView.snowDrawable
                val started = drawable.started
                val flakes = drawable.flakes
                // The flake grid and its animators are built only on the first run; later runs
                // reuse the same flakes and only restart their animators. Bounds are read once,
                // here, so if they are empty at that moment, zero flakes are made and started is
                // still set.
                if (!started) {
                    val height = drawable.bounds.height().toFloat()
                    val rowSpacing = drawable.rowSpacing
                    // The ceiling gives partly covered edges a flake too: a 1000 px tall drawable
                    // with rowSpacing 300 gives ceil(3.33) = 4 rows, and 720 px wide with
                    // columnSpacing 200 gives 4 columns, 16 flakes in all.
                    val rows = ceil(height / rowSpacing).toInt()
                    val width = drawable.bounds.width().toFloat()
                    val columnSpacing = drawable.columnSpacing
                    val columns = ceil(width / columnSpacing).toInt()
                    for (column in 0 until columns) {
                        for (row in 0 until rows) {
                            // Random.nextFloat lies in [0, 1), so each flake is jittered within
                            // half a column spacing of its grid position, for example column 2
                            // with spacing 200 lands in [300, 500); endX then drifts by up to half
                            // the drawable width either way.
                            val startX = (Random.nextFloat() - 0.5f) * columnSpacing + column * columnSpacing
                            val endX = (Random.nextFloat() - 0.5f) * drawable.bounds.width() + startX
                            // Each flake starts fully above the top edge, raised by the flake's
                            // intrinsic height plus up to one row spacing, and it falls to the
                            // bottom edge.
                            val startY = -drawable.flakeDrawable.intrinsicHeight.toFloat() - Random.nextFloat() * rowSpacing
                            val endY = drawable.bounds.height().toFloat()
                            val distance = endY - startY
                            // Scale falls in [0.1, 1.0), and speed falls between 70% and 100% of
                            // the drawable's base speed.
                            val scale = Random.nextFloat() * 0.9f + 0.1f
                            val speedFactor = Random.nextFloat() * 0.3f + 0.7f
                            val flake = SnowDrawable.Flake(drawable.flakeDrawable, startX, startY, scale, drawable.speed * speedFactor)
                            flakes.add(flake)
                            val set = AnimatorSet()
                            set.playTogether(
                                ObjectAnimator.ofFloat(flake, SnowDrawable.Flake.XProperty, startX, endX),
                                ObjectAnimator.ofFloat(flake, SnowDrawable.Flake.YProperty, startY, endY)
                            )
                            set.interpolator = com.melsanor.apputils.common.ui.SnowInterpolators.fall
                            // Rows start 500 ms apart, so row 3 waits 1500 ms before it moves.
                            set.startDelay = row * 500L
                            // Duration treats speed as pixels per second: a 1100 px fall at speed
                            // 200 lasts 5500 ms.
                            set.duration = (1000 * distance / flake.speed).toLong()
                            set.addListener(FlakeAnimatorListener(flake, drawable))
                            // The set is stored on the flake so that the loop below can start it
                            // on this run and on every later one.
                            flake.positionAnimator = set
                        }
                    }
                    drawable.started = true
                }
                for (flake in flakes) {
                    flake.positionAnimator.start()
                }
                Choreographer.getInstance().postFrameCallback(drawable.frameCallback)
            }
            12 -> ViewUtils.showKeyboard((target as SavingsTargetFragment).amountField)
            13 -> (target as AbsAccountPickerFragment).refreshAccounts()
            14 -> (target as P27AbsAccountPickerFragment).refreshAccounts()
            15 -> (target as AddPaymentPresenter).checkFormReady()
            16 -> {
                val task = target as StartupTask
                // Account extras are saved before any listener is notified.
                BaseApplication.saveAccountExtras()
                // Each listener is cast to the callback type, so an entry of another type throws
                // and the remaining listeners are not told.
                for (callback in task.listeners) {
                    (callback as StartupTask.Callback).onComplete()
                }
            }
            17 -> (target as BuntAdapter).signFiles(0)
            else -> {
                val authProxy = target as OAuthHttpProxy
                val clientId = MasConfig.urlConfig.oauthClientId
                // Throws NullPointerException when the proxy holds no refresh token, before any
                // request is built.
                val refreshToken = authProxy.refreshToken!!
                // The third request argument is read from the configured oauthScope value.
                val clientSecret = MasConfig.urlConfig.oauthScope
                authProxy.sendRequest(
                    OAuthTokenRequest(clientId, refreshToken, clientSecret),
                    PendingRequestFlusher(authProxy)
                )
            }
        }
    }
}
