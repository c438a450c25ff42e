package se.sollenia.core.app.main

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.util.DemoMode
import bankserver.StandInApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.sollenia.accounts.overview.accountsoverview.P27AccountsOverviewFragment
import se.sollenia.login.carousel.LoginFragment
import se.sollenia.ungdom.R
import ui.dialog.StyledDialogFragment
import java.time.Duration

/**
 * Demo mode from the app's start: the login logo's quick login switches demo on and logs the demo
 * user in from the app's demo files (the stand-in is asked for the login carousel's content only)
 * onto the accounts tab, and leaving the demo through the indicator's dialog returns to the login
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
class DemoLoginTest {

    @Test
    fun demoUserLogsInFromTheAppsFilesAndLeavesToTheLoginScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("engineering_preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("engineering_quick_login_enabled", true).commit()
        val standIn = StandInApp()
        try {
            standIn.closeIntro()
            standIn.idleUntil("the login screen") { standIn.fragment<LoginFragment>()?.view?.isShown == true }
            val logo = standIn.fragment<LoginFragment>()!!.requireView().findViewById<View>(R.id.logo)
            val down = SystemClock.uptimeMillis()
            logo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
            assertTrue(DemoMode.isDemoMode())

            standIn.idleUntil("the accounts tab") { standIn.fragment<P27AccountsOverviewFragment>()?.view?.isShown == true }
            assertTrue(standIn.server.requests.toString(), standIn.server.requests.all { it.contains("/content/") })
            standIn.activity.findViewById<View>(R.id.demo_indicator).performClick()
            standIn.idleUntil("the demo dialog") { standIn.fragment<StyledDialogFragment>()?.dialog?.isShowing == true }
            (standIn.fragment<StyledDialogFragment>()!!.dialog as androidx.appcompat.app.AlertDialog)
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            standIn.idleUntil("the login screen after the demo") {
                standIn.fragment<LoginFragment>()?.view?.isShown == true && standIn.fragment<P27AccountsOverviewFragment>() == null
            }
            assertFalse(DemoMode.isDemoMode())
        } finally {
            standIn.stop()
        }
    }
}
