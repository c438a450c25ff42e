/*
 * Checks that waiting actions survive a real Parcel round trip, the way they do when stored in a
 * Bundle. It covers data-carrying actions, a singleton object and card actions.
 */
package se.sollenia.common.deeplinking.waitingactions

import android.os.Bundle
import android.os.Parcel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WaitingActionTest {
    /**
     * Puts the action in a Bundle, marshals the bundle into a Parcel, rewinds, and reads it back.
     * The result therefore comes from real unparcelling and not from the same object.
     */
    private fun throughParcel(action: WaitingAction): WaitingAction? {
        val parcel = Parcel.obtain()
        try {
            parcel.writeBundle(Bundle().apply { putParcelable("waiting_action", action) })
            // Rewinds to the start. Without this, readBundle would begin after the written data.
            parcel.setDataPosition(0)
            // The test's class loader lets the Bundle find the action classes while unparcelling.
            val bundle = parcel.readBundle(javaClass.classLoader)!!
            @Suppress("DEPRECATION")
            return bundle.getParcelable("waiting_action")
        } finally {
            // Recycling in finally returns the parcel to the pool even when reading it back
            // throws.
            parcel.recycle()
        }
    }

    @Test
    fun actionsSurviveTheTripThroughTheLogin() {
        assertEquals(ToolsAction.SavingsTargetAction("5000"), throughParcel(ToolsAction.SavingsTargetAction("5000")))
        val doubleCharge = throughParcel(TinkAction.Payment.DoubleTransaction("5440 12 34567", "t1", null)) as TinkAction.Payment.DoubleTransaction
        assertEquals("5440 12 34567", doubleCharge.accountId)
        assertEquals("t1", doubleCharge.primaryKey)
        // assertSame, because the object action must come back as the same singleton and not as a
        // copy.
        assertSame(ToolsAction.SettingsAction.ViewNotificationSettings, throughParcel(ToolsAction.SettingsAction.ViewNotificationSettings))
        assertEquals(ToolsAction.Id.NOTIFICATIONS, ToolsAction.SettingsAction.ViewNotificationSettings.id)
        assertEquals("5440 12 34567", (throughParcel(CardAction.CardServices.WrongPin("5440 12 34567")) as CardAction).accountId)
    }
}
