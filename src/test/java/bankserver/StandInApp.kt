package bankserver

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.fragment.app.FragmentManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import se.sollenia.common.deeplinking.waitingactions.WaitingAction
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.IntentRoutingActivity
import se.sollenia.core.app.main.MainActivity
import se.sollenia.ungdom.R
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The app against the bank's stand-in, for the start command and the tests: the [shared] stand-in,
 * started again from its seed, at the address that the setting (the engineering settings' environment
 * list and index, written by [StandInSetting] before the app starts) points the app at; launches the
 * manifest's launcher activity under the manifest's application, as StartApp does. Call from a
 * Robolectric test.
 */
class StandInApp(val server: BankServer = shared.also { stopLastApp(); wakeCompose() }.reset()) {

    val app: Context = RuntimeEnvironment.getApplication().also { pointAt(it, server.baseUrl) }

    val controller: ActivityController<out Activity> = run {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().also { launched = it }
    }

    val activity: FragmentActivity get() = controller.get() as FragmentActivity

    /**
     * Closes the intro that the app opens over its first screen on a first start (Robolectric records
     * the started activity without running it): the launched activity stops under it and starts again
     * when it closes, as on a device. False when the app opened none.
     */
    fun closeIntro(): Boolean {
        shadowOf(activity).nextStartedActivity?.takeIf { it.component?.packageName == app.packageName } ?: return false
        controller.pause().stop().restart().start().resume()
        return true
    }

    /** Presses and lets go of the Back key through [on] (the app's activity, or a dialog over it), as a device's key reaches it. */
    fun pressBack(on: android.view.Window.Callback = activity) = listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP)
        .forEach { on.dispatchKeyEvent(android.view.KeyEvent(it, android.view.KeyEvent.KEYCODE_BACK)) }

    /** Opens the app through IntentRoutingActivity with a link that carries [action], as a link tapped elsewhere does. */
    fun openLink(action: WaitingAction) {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("bankapp://ungdom_open"))
            .putExtra("waiting_action", Bundle().apply { putParcelable("waiting_action", action) })
        val routing = Robolectric.buildActivity(IntentRoutingActivity::class.java, link).setup().get()
        controller.newIntent(generateSequence { shadowOf(routing).nextStartedActivity }.first { it.component?.className == MainActivity::class.java.name })
    }

    /**
     * Lets the main thread run its tasks one at a time, while the app's requests are answered, until
     * [condition] holds; it stops there, before the tasks after it.
     */
    fun idleUntil(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        val looper = shadowOf(Looper.getMainLooper())
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what; requests: ${server.requests}")
            if (looper.isIdle) { checkCrashes(); Thread.sleep(20) } else looper.runOneTask()
        }
    }

    /** The first shown fragment of type [T], in the activity or nested in another fragment. */
    inline fun <reified T : Fragment> fragment(): T? = fragments(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull()

    fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.filter { it.isAdded }.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Logs [personalNumber] in with the Digipass [code] as a user does: the login sheet (over the login
     * screen, as it opens by itself or from the Log in button), its Digipass row, the personal number
     * and code, the login button; waits until the stand-in holds the customer's session.
     */
    fun login(personalNumber: String = YOUTH, code: String = server.bank.customer(personalNumber)!!.digipassCode) {
        val customer = server.bank.customer(personalNumber)
        idleUntil("the login screen") { fragment<se.sollenia.login.carousel.LoginFragment>()?.view?.isShown == true }
        // Resumed: its presenter takes a tap only once started.
        idleUntil("the login sheet") { fragment<se.sollenia.core.app.authentication.loginsheet.LoginBottomSheetFragment>()?.isResumed == true }
        fragment<se.sollenia.core.app.authentication.loginsheet.LoginBottomSheetFragment>()!!.requireView().findViewById<View>(R.id.digipassRow).performClick()
        idleUntil("the Digipass login") { fragment<se.sollenia.core.app.authentication.DigipassLoginFragment>()?.view != null }
        fragment<se.sollenia.core.app.authentication.DigipassLoginFragment>()!!.requireView().run {
            findViewById<TextView>(R.id.digipassPsn).text = personalNumber
            findViewById<TextView>(R.id.digipassSignature).text = code
            findViewById<View>(R.id.loginButton).performClick()
        }
        idleUntil("the session at the stand-in") { server.bank.sessions.clients.values.any { it.active && it.customer == customer } }
    }

    /**
     * Fails the running test when the app records a crash, with its trace (a JUnit rule: `@get:Rule val crashes =
     * StandInApp.Crashes()`): the app's crash handler (ExceptionHandlerThread) takes every uncaught exception, on the
     * main thread's coroutines and on background threads, writes it to a crash file and lets the app go on.
     */
    class Crashes : TestRule {
        override fun apply(base: Statement, description: Description) = object : Statement() {
            override fun evaluate() {
                var failure = runCatching { base.evaluate() }.exceptionOrNull()
                runCatching { settle() }.exceptionOrNull()?.let { if (failure == null) failure = it }
                runCatching { checkCrashes() }.exceptionOrNull()?.let { crash -> failure?.let(crash::addSuppressed); throw crash }
                failure?.let { throw it }
            }
        }
    }

    companion object {
        /**
         * Lets the running test's app finish, at the test's end, the work it has under way (the stand-in's answers, its
         * background tasks' results) until its main thread has had nothing to run and the stand-in no request for a
         * quarter of a second: Robolectric clears the application between tests, and a task that came after that ran in
         * the next test's set-up with no application (a text measured there throws).
         */
        private fun settle() {
            if (launched?.get()?.application !== RuntimeEnvironment.getApplication()) return
            val looper = shadowOf(Looper.getMainLooper())
            val deadline = System.currentTimeMillis() + 5_000
            var requests = -1
            var quietSince = 0L
            while (System.currentTimeMillis() < deadline) {
                if (!looper.isIdle || shared.requests.size != requests) {
                    looper.idle()
                    requests = shared.requests.size
                    quietSince = System.currentTimeMillis()
                } else if (System.currentTimeMillis() - quietSince > 250) return else Thread.sleep(10)
            }
        }

        /** Throws the crashes that the app of the running test has recorded in its crash files, if any. */
        fun checkCrashes() {
            val files = RuntimeEnvironment.getApplication().filesDir.listFiles { file -> file.name.startsWith("crash-") }.orEmpty()
            if (files.isNotEmpty()) throw AssertionError("the app recorded a crash:\n" + files.sorted().joinToString("\n") { it.readText() })
        }

        /**
         * The stand-in of this JVM: StandInSetting points every test's app at its one address, and each
         * StandInApp starts it again from its seed.
         */
        val shared: BankServer by lazy { BankServer().start() }

        /** The app that the last test launched. */
        private var launched: ActivityController<out Activity>? = null

        /**
         * Stops the last test's app before the stand-in starts again, as a device stops an app that goes to the
         * background: left started in this JVM, its screens would take the new app's requests (the logged-in screen's
         * tab switch is one flow that the first started screen waiting on it takes). Its views stay, for the work that
         * it still has under way.
         */
        private fun stopLastApp() {
            launched?.takeUnless { it.get().isDestroyed }?.runCatching { pause().stop() }
            // Ends the last app's session timer, as the end of its process would: it runs in real time, and five minutes
            // after that app's login its logout would clear state that every app of this JVM shares, in a later test.
            (launched?.get()?.application as? BaseApplication)?.onSessionReset()
        }

        /**
         * Compose's main dispatcher is one for the JVM, while Robolectric clears the main looper's messages and the
         * choreographer's callbacks between tests: a dispatch or frame that it had asked for in the last test never
         * comes, and it would wait for it for ever (and every later Compose screen with it). Asks for them again.
         */
        private fun wakeCompose() {
            val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            val scheduled = AndroidUiDispatcher::class.java.declaredFields.filter { it.name.startsWith("scheduled") }.onEach { it.isAccessible = true }
            if (scheduled.none { it.getBoolean(dispatcher) }) return
            scheduled.forEach { it.setBoolean(dispatcher, false) }
            dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
        }

        /** The seeded youth customer's personal number. */
        const val YOUTH = "200501012384"

        /**
         * The setting: the engineering settings add the stand-in's environment (at [baseUrl]) after the
         * two production ones and choose it.
         */
        fun pointAt(context: Context, baseUrl: String) {
            val environment = JSONObject().put("name", "Stand-in").put("baseUrl", baseUrl).put("oauthClientId", "ungdom")
            context.getSharedPreferences("engineering_preferences", Context.MODE_PRIVATE).edit()
                .putString("engineering_environments", JSONArray().put(environment).toString())
                .putInt("engineering_environment_index", 2)
                .commit()
        }
    }
}
