package se.sollenia.core.app.authentication

import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dialog.AlertDialogFragment
import app.dialog.MessageDialogFragment
import bankserver.StandInApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import se.sollenia.core.app.authentication.loginsheet.LoginBottomSheetFragment
import se.sollenia.core.app.authentication.loginsheet.LoginInformationFragment
import se.sollenia.core.app.main.AbstractBankActivity
import se.sollenia.core.app.main.KeepAliveTask
import se.sollenia.core.app.main.LoggedInFragment
import se.sollenia.login.carousel.LoginFragment
import se.sollenia.ungdom.R
import java.util.concurrent.TimeUnit

/**
 * Getting in and out, as a user does from the start command's screen against the bank's stand-in:
 * the login sheet, Mobile BankID and its step-up, Digipass, the session kept alive and timed out, logout.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    @get:Rule
    val crashes = StandInApp.Crashes()

    private lateinit var standIn: StandInApp

    /** The login sheet, as it opens by itself over the login page: one sheet. */
    private fun openSheet(): View {
        // Resumed: its presenter takes a tap only once started; attached: its window takes the keys.
        standIn.idleUntil("the login sheet") { standIn.fragment<LoginBottomSheetFragment>()?.run { isResumed && view?.isAttachedToWindow == true } == true }
        assertEquals(1, standIn.fragments(standIn.activity.supportFragmentManager).count { it is LoginBottomSheetFragment })
        return standIn.fragment<LoginBottomSheetFragment>()!!.requireView()
    }

    private fun loggedInShown() = standIn.fragment<LoggedInFragment>()?.view?.isShown == true

    /** The message dialogs shown, and the error dialogs that the activity shows as the app maps a backend error. */
    private fun dialogs() = standIn.fragments(standIn.activity.supportFragmentManager).filterIsInstance<DialogFragment>()
        .filter { it is MessageDialogFragment || it is AlertDialogFragment }

    private fun dialogTitles() = dialogs().map { it.requireArguments().getString("title") }

    /** The device has the BankID app (which can't open here). */
    private fun startWithBankId() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = app.getString(R.string.bankid_package_name) })
        standIn = StandInApp()
    }

    /**
     * From the login sheet, its BankID row: the BankID app is opened; the user comes back
     * from it, and the app polls the order.
     */
    private fun logInWithBankId() {
        openSheet().findViewById<View>(R.id.bankIdRow).performClick()
        standIn.idleUntil("the BankID app to be opened with the order's autostart token") {
            val token = standIn.server.bank.sessions.clients.values.firstNotNullOfOrNull { it.autoStartToken }
            generateSequence { shadowOf(standIn.activity).nextStartedActivity }.any { it.dataString == "https://app.bankid.com/?autostarttoken=$token&redirect=null" }
        }
        standIn.controller.pause().resume()
    }

    /** On a new device, the BankID is first to be verified: the step-up screen ([start]: in the app started anew). */
    private fun bankIdToTheStepUp(start: Boolean = true): View {
        if (start) startWithBankId()
        logInWithBankId()
        standIn.idleUntil("the step-up") { standIn.fragment<VerifyFragment>()?.view?.isShown == true }
        return standIn.fragment<VerifyFragment>()!!.requireView()
    }

    /** The verified order goes on to the session after a two-second wait (the app's event bus). */
    private fun waitForTheLoggedInScreen() = standIn.idleUntil("the logged-in screen") {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        loggedInShown()
    }

    @Test
    fun mobileBankIdLogsInOnATrustedDeviceOnceTheOrderIsComplete() {
        startWithBankId()
        standIn.login()
        standIn.idleUntil("the logged-in screen") { loggedInShown() }
        (standIn.activity as AbstractBankActivity).requestLogout()
        logInWithBankId()
        waitForTheLoggedInScreen()
        assertEquals(standIn.server.bank.customers.first(), standIn.server.bank.sessions.clients.values.single { it.active }.customer)
        // No window left over the logged-in screen shows the login sheet.
        assertTrue(se.sollenia.support.Screen(standIn).texts().none { it == standIn.app.getString(R.string.login_dialog_digipass) })
    }

    /** Taps OK on the message dialog titled [title], once it shows; where [text] is given, the dialog shows that title and text. */
    private fun tapOk(title: Int, text: Int? = null) {
        val dialog = { dialogs().singleOrNull { it.requireArguments().getString("title") == standIn.app.getString(title) }?.dialog?.takeIf { it.isShowing } }
        standIn.idleUntil("the dialog ${standIn.app.getString(title)}") { dialog() != null }
        val shown = dialog() as androidx.appcompat.app.AlertDialog
        if (text != null) assertEquals(listOf(title, text).map(standIn.app::getString),
            listOf(androidx.appcompat.R.id.alertTitle, android.R.id.message).map { shown.findViewById<TextView>(it)!!.text.toString() })
        shown.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun mobileBankIdLogsInAfterTheDigipassStepUpAndAWrongCode() {
        val verify = bankIdToTheStepUp()
        tapOk(R.string.authentication_verify_bankid_dialog_title)
        val shown = { verify.findViewById<TextView>(R.id.verifyChallenge).text.toString() }
        val challenge = { standIn.server.bank.sessions.clients.values.firstNotNullOf { it.challenge } }
        val first = challenge()
        assertTrue(first in shown())
        // A wrong code: the challenge shown is the new one that the app asked for.
        verify.findViewById<TextView>(R.id.verifyCode).text = "000000"
        verify.findViewById<View>(R.id.verifyButton).performClick()
        standIn.idleUntil("the new challenge") { challenge() != first && challenge() in shown() }
        tapOk(R.string.authentication_verify_digipass_error_dialog_wrong_signature_title)
        verify.findViewById<TextView>(R.id.verifyCode).text = standIn.server.bank.customers.first().digipassCode
        verify.findViewById<View>(R.id.verifyButton).performClick()
        waitForTheLoggedInScreen()
        assertEquals(standIn.server.bank.customers.first(), standIn.server.bank.sessions.clients.values.single { it.active }.customer)
        assertEquals(emptyList<String>(), dialogTitles())
    }

    @Test
    fun threeWrongDigipassStepUpCodesEndTheStepUpWithTheAppsMessage() {
        val verify = bankIdToTheStepUp()
        tapOk(R.string.authentication_verify_bankid_dialog_title)
        val challenge = { standIn.server.bank.sessions.clients.values.firstNotNullOf { it.challenge } }
        val wrongCode = { verify.findViewById<TextView>(R.id.verifyCode).text = "999999"; verify.findViewById<View>(R.id.verifyButton).performClick() }
        repeat(2) {
            val last = challenge()
            wrongCode()
            standIn.idleUntil("the new challenge") { challenge() != last }
            tapOk(R.string.authentication_verify_digipass_error_dialog_wrong_signature_title)
        }
        // The third, and a fourth given to the ended step-up: the stand-in refuses the challenge asked next, and the app ends the step-up with its own message.
        repeat(2) {
            val last = challenge()
            wrongCode()
            tapOk(R.string.error_mbid_verification_title, R.string.error_mbid_verifiaction_message)
            standIn.idleUntil("the message to close") { dialogTitles().isEmpty() }
            assertEquals(last, challenge())
        }
        assertTrue(standIn.server.bank.sessions.clients.values.none { it.active })
    }

    /** The step-up's SEND CODE: the stand-in sends the SMS, and the SMS code screen opens over the step-up. */
    private fun smsCodeScreen(start: Boolean = true): VerifyBankIdOtpFragment {
        bankIdToTheStepUp(start).findViewById<View>(R.id.verifySmsButton).performClick()
        standIn.idleUntil("the SMS") { standIn.server.bank.sessions.clients.values.any { it.stepUp != null && it.sms != null } }
        standIn.idleUntil("the SMS code screen") { standIn.fragment<VerifyBankIdOtpFragment>()?.view?.isShown == true }
        return standIn.fragment<VerifyBankIdOtpFragment>()!!
    }

    /** Three wrong codes end the step-up, and its Log out leaves the login page with no step-up screen; the next login, from the sheet shown again, passes its step-up. */
    @Test
    fun mobileBankIdLogsInAfterTheSmsStepUp() {
        var sms = smsCodeScreen().binding
        repeat(3) {
            sms.codeInput.setText("00000000")
            sms.loginButton.rootView.performClick()
            val title = if (it < 2) R.string.otp_error_dialog_wrong_code_title else R.string.otp_error_dialog_too_many_verification_attempts_title
            tapOk(title)
            // Gone, the wrong code's dialog has taken the progress away, so that the next code goes.
            standIn.idleUntil("the dialog to close") { standIn.app.getString(title) !in dialogTitles() }
        }
        standIn.idleUntil("the login page with no step-up screen") { standIn.activity.supportFragmentManager.backStackEntryCount == 0 }
        assertTrue(standIn.fragment<LoginFragment>()!!.requireView().isShown && standIn.fragment<VerifyFragment>() == null)
        standIn.server.bank.sessions.clients.values.forEach { it.sms = null }
        sms = smsCodeScreen(start = false).binding
        sms.codeInput.setText(standIn.server.bank.sessions.clients.values.single { it.stepUp != null }.sms!!)
        sms.loginButton.rootView.performClick()
        waitForTheLoggedInScreen()
        assertEquals(standIn.server.bank.customers.first(), standIn.server.bank.sessions.clients.values.single { it.active }.customer)
    }

    /** Back on the SMS code screen and Yes to "Stop verifying?": the step-up's screens go for the login page, the app stays open, and a new login starts from the sheet shown again. */
    @Test
    fun theSmsStepUpsQuitLeavesForTheLoginPage() {
        smsCodeScreen()
        standIn.pressBack()
        tapOk(R.string.authentication_verify_quit_dialog_title)
        standIn.idleUntil("the login page with no step-up screen") { standIn.activity.supportFragmentManager.backStackEntryCount == 0 }
        assertTrue(!standIn.activity.isFinishing && standIn.fragment<LoginFragment>()!!.requireView().isShown && standIn.fragment<VerifyFragment>() == null)
        bankIdToTheStepUp(start = false)
    }

    /**
     * The SMS code screen hides the step-up under it: drawn alone, every sampled pixel is opaque; a tap on its
     * empty space over the step-up's SEND CODE opens no second SMS code screen.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theSmsCodeScreenCoversTheStepUp() {
        val sms = smsCodeScreen().requireView()
        standIn.idleUntil("the SMS code screen laid out") { sms.width > 0 }
        assertTrue(se.sollenia.support.Screen(standIn).covers(sms))
        se.sollenia.support.Screen(standIn).touch(standIn.fragment<VerifyFragment>()!!.requireView().findViewById(R.id.verifySmsButton))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, standIn.fragments(standIn.activity.supportFragmentManager).count { it is VerifyBankIdOtpFragment })
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun digipassShowsTheChallengeRefusesWrongInputAndLogsInWithTheCode() {
        standIn = StandInApp()
        openSheet().findViewById<View>(R.id.digipassRow).performClick()
        standIn.idleUntil("the Digipass challenge") { standIn.fragment<DigipassLoginFragment>()?.view?.findViewById<View>(R.id.digipassLayout)?.isShown == true }
        val digipass = standIn.fragment<DigipassLoginFragment>()!!.requireView()
        assertTrue(digipass.findViewById<TextView>(R.id.loginDigipassInfo).text.isNotBlank())
        val psn = digipass.findViewById<TextView>(R.id.digipassPsn)
        val code = digipass.findViewById<TextView>(R.id.digipassSignature)

        psn.text = "2005010123"
        code.text = "123456"
        code.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
        standIn.idleUntil("the personal number dialog") { standIn.app.getString(R.string.authentication_login_error_personid_title) in dialogTitles() }
        // Its OK draws in a colour that reads against the dialog behind it.
        val shownOk = { (dialogs().singleOrNull()?.dialog as? androidx.appcompat.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_POSITIVE) }
        standIn.idleUntil("the personal number dialog laid out") { shownOk()?.isLaidOut == true }
        val ok = shownOk()!!
        val decor = ok.rootView
        val drawn = android.graphics.Bitmap.createBitmap(decor.width, decor.height, android.graphics.Bitmap.Config.ARGB_8888).also { decor.draw(android.graphics.Canvas(it)) }
        val at = IntArray(2).also { ok.getLocationInWindow(it) }
        val behind = drawn.getPixel(at[0] + 1, at[1] + ok.height / 2)
        assertTrue("OK ${Integer.toHexString(ok.currentTextColor)} on ${Integer.toHexString(behind)}",
            androidx.core.graphics.ColorUtils.calculateContrast(ok.currentTextColor, behind) >= 3.0 &&
                (0 until ok.width).any { x -> (0 until ok.height).any { y -> drawn.getPixel(at[0] + x, at[1] + y) != behind } })

        psn.text = StandInApp.YOUTH
        code.text = "000000"
        digipass.findViewById<View>(R.id.loginButton).performClick()
        standIn.idleUntil("the refusal") { standIn.app.getString(R.string.authentication_login_error_generic_title) in dialogTitles() }
        assertTrue(standIn.server.bank.sessions.clients.values.none { it.active })

        code.text = standIn.server.bank.customer(StandInApp.YOUTH)!!.digipassCode
        digipass.findViewById<View>(R.id.loginButton).performClick()
        standIn.idleUntil("the logged-in screen") { loggedInShown() }
    }

    /**
     * The company customer picks a company in the picker over the overview (its row, then OK): the overview and the
     * liquidity diagram read the accounts anew, the company's own as the stand-in gives them for the active role.
     */
    @Test
    fun aCompanyCustomerPicksTheRole() {
        standIn = StandInApp()
        standIn.login("197203154411")
        val screen = se.sollenia.support.Screen(standIn)
        // The overview has read the accounts before the pick: the person has none of their own.
        screen.waitFor { loggedInShown() && standIn.app.getString(R.string.accounts_list_empty_state_title_ung) in screen.texts() }
        screen.click("Berg Konsult AB")
        screen.click(standIn.app.getString(R.string.common_action_ok))
        standIn.idleUntil("the role at the stand-in") { standIn.server.bank.sessions.clients.values.any { it.company?.id == "C2" } }
        screen.waitFor { screen.texts().any { it.filterNot(Char::isWhitespace) == "42300,00" } }
        screen.click(standIn.app.getString(R.string.accounts_menu_liquidity_diagram))
        val diagram = standIn.app.getString(R.string.accounts_menu_liquidity_diagram).filterNot(Char::isWhitespace)
        screen.waitFor { screen.texts().joinToString("|").filterNot(Char::isWhitespace).contains("$diagram|42300,00") }
    }

    /** Back on the login sheet closes it and leaves the login page's Log in button, which opens it again; a Digipass login from it reaches the overview. */
    @Test
    fun backOnTheSheetLeavesTheLogInButtonAndALoginFromItReachesTheOverview() {
        standIn = StandInApp()
        openSheet()
        standIn.pressBack(standIn.fragment<LoginBottomSheetFragment>()!!.requireDialog())
        standIn.idleUntil("the sheet closed") { standIn.fragment<LoginBottomSheetFragment>() == null }
        se.sollenia.support.Screen(standIn).click(standIn.app.getString(R.string.login_carousel_login))
        openSheet()
        standIn.login()
        standIn.idleUntil("the overview") { loggedInShown() }
    }

    /** The launcher's Log in shortcut, tapped after the user has closed the login sheet (Back), opens the sheet again. */
    @Test
    fun theLogInShortcutOpensTheLoginSheet() {
        standIn = StandInApp()
        standIn.idleUntil("the login sheet") { standIn.fragment<LoginBottomSheetFragment>()?.isResumed == true }
        standIn.fragment<LoginBottomSheetFragment>()!!.requireDialog().onBackPressed()
        standIn.idleUntil("the sheet closed") { standIn.fragment<LoginBottomSheetFragment>() == null }
        val shortcut = standIn.app.getSystemService(android.content.pm.ShortcutManager::class.java).dynamicShortcuts.single()
        standIn.controller.newIntent(shortcut.intent)
        standIn.idleUntil("the login sheet again") { standIn.fragment<LoginBottomSheetFragment>()?.isResumed == true }
    }

    @Test
    fun logoutReturnsToTheLoginScreenAndEndsTheSession() {
        standIn = StandInApp()
        standIn.login()
        standIn.idleUntil("the logged-in screen") { loggedInShown() }
        (standIn.activity as AbstractBankActivity).requestLogout()
        standIn.idleUntil("the login screen") { standIn.fragment<LoginFragment>()?.view?.isShown == true }
        assertEquals(null, standIn.fragment<LoggedInFragment>())
        standIn.idleUntil("the session's end at the stand-in") { standIn.server.bank.sessions.clients.values.none { it.active } }
    }

    @Test
    fun theKeepAliveProlongsAnActiveUsersSessionAndTheLocalTimeoutEndsAnIdleOne() {
        standIn = StandInApp()
        // The engineering setting's short session (20 s) stands in for the five minutes.
        standIn.app.getSharedPreferences("engineering_preferences", 0).edit().putBoolean("engineering_short_session_timeout", true).commit()
        standIn.login()
        standIn.idleUntil("the logged-in screen") { loggedInShown() }
        val loggedIn = System.currentTimeMillis()
        // Untouched since the login: the keep-alive prolongs nothing.
        KeepAliveTask().run()
        // Touched 5 s later: the keep-alive prolongs the session, and its local timeout starts again.
        standIn.idleUntil("5 s after the login") { System.currentTimeMillis() - loggedIn > 5_000 }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        standIn.activity.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        KeepAliveTask().run()
        standIn.idleUntil("the prolong call") { standIn.server.requests.any { "Prolong11Session01" in it } }
        standIn.idleUntil("21 s after the login", 30_000) { System.currentTimeMillis() - loggedIn > 21_000 }
        assertTrue(loggedInShown())
        // Idle since: logged out at the timeout, with no second prolong.
        standIn.idleUntil("the login screen", 40_000) { standIn.fragment<LoginFragment>()?.view?.isShown == true }
        standIn.idleUntil("the session's end at the stand-in") { standIn.server.bank.sessions.clients.values.none { it.active } }
        // The login screen offers to go on (0.2 s), then shows the session expired (5 s more), with no second logout.
        var waited = 0L
        standIn.idleUntil("the expiry on the login screen") { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); (++waited > 80).also { Thread.sleep(40) } }
        assertEquals(1, standIn.server.requests.count { "PC_BankTabort01Session01" in it })
        assertEquals(1, standIn.server.requests.count { "Prolong11Session01" in it })
    }

    /**
     * The information page covers the login page, and a tap on its empty part doesn't reach "Become a customer" beneath;
     * its Back gives back the sheet, and a Digipass login from it reaches the overview.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theSheetsInformationButtonOpensTheInformationPage() {
        standIn = StandInApp()
        openSheet().findViewById<View>(R.id.loginInformationButton).performClick()
        standIn.idleUntil("the information page") { standIn.fragment<LoginInformationFragment>()?.view?.run { isShown && width > 0 } == true }
        assertTrue(se.sollenia.support.Screen(standIn).covers(standIn.fragment<LoginInformationFragment>()!!.requireView()))
        se.sollenia.support.Screen(standIn).touch(standIn.fragment<LoginFragment>()!!.requireView().findViewById(R.id.create_account_button))
        ShadowLooper.idleMainLooper()
        assertEquals(null, standIn.fragment<LoginBottomSheetFragment>())
        standIn.pressBack()
        openSheet()
        standIn.login()
        standIn.idleUntil("the overview") { loggedInShown() }
    }
}
