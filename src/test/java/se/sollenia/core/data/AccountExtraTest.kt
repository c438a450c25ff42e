/*
 * Checks AccountExtra's savings goal logic and its savings calculator. It also checks the
 * per-account lookup in SealedAccountExtras and the picture handling, which saves an image to a
 * file and offers the matching actions.
 */
package se.sollenia.core.data

import android.graphics.Bitmap
import java.io.File
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class AccountExtraTest {

    @Test
    fun savingsGoalProgressAndReachedOncePerTarget() {
        val extra = AccountExtra()
        assertFalse(extra.hasSavingsTarget())
        assertEquals(0f, extra.getProgress(BigDecimal(500)), 0f)
        assertFalse(extra.isGoalReached(BigDecimal(500)))

        extra.setSavingsTarget(1000)
        // Progress is balance over target, so 500 of 1000 gives 0.5. The goal counts as reached
        // from the target amount itself upward.
        assertEquals(0.5f, extra.getProgress(BigDecimal(500)), 0.0001f)
        assertFalse(extra.isGoalReached(BigDecimal(999)))
        assertTrue(extra.isGoalReached(BigDecimal(1000)))
        extra.onGoalReached()
        assertTrue(extra.isGoalReachedNotified())
        // A new target is told again once reached.
        extra.setSavingsTarget(2000)
        // Setting a new target clears the notified flag, so reaching the new goal can be reported
        // again.
        assertFalse(extra.isGoalReachedNotified())
    }

    @Test
    fun calculatorDerivesTargetOrMonthlyAmount() {
        val extra = AccountExtra().apply { monthlyAmount = 200; durationMonths = 36 }
        // Without interest the target is the monthly amount times the months, 200 × 36 = 7200. The
        // false argument leaves the stored target at 0.
        assertEquals(7200L, extra.calculateTargetAmount(false))
        assertEquals(0L, extra.targetAmount())

        extra.apply { monthlyAmount = 100; durationMonths = 12; interestRate = 0.12 }
        // With 0.12 interest, twelve payments of 100 grow to 1268 rather than 1200, and true
        // stores that as the target.
        assertEquals(1268L, extra.calculateTargetAmount(true))
        assertEquals(1268L, extra.targetAmount())
        extra.monthlyAmount = 0
        // Working back from the stored target of 1268 over twelve months at 0.12 gives 100 a
        // month, which true writes into monthlyAmount.
        assertEquals(100L, extra.calculateMonthlyAmount(true))
        assertEquals(100L, extra.monthlyAmount)
        // Without months no monthly amount reaches a target.
        extra.durationMonths = 0
        assertEquals(0L, extra.calculateMonthlyAmount(false))
    }

    @Test
    fun extrasPerAccountAndPicture() {
        val extras = AccountExtra.SealedAccountExtras(ArrayList())
        val first = extras.find("5000 1234")
        // find adds an extra the first time an account number is looked up and returns that same
        // one afterwards.
        assertSame(first, extras.find("5000 1234"))
        assertEquals(1, extras.accountExtras.size)

        val context = RuntimeEnvironment.getApplication()
        fun labels(extra: AccountExtra?) = AccountExtra.imageActionLabels(context, extra)
        assertEquals(listOf(context.getString(R.string.common_action_select_picture), context.getString(R.string.common_action_take_picture)), labels(null))
        // Without a context no labels are offered; with no extra only select and take picture are
        // offered.
        assertTrue(AccountExtra.imageActionLabels(null, first).isEmpty())

        first.setImage(context, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        val stored = File(first.imagePath!!)
        assertTrue(stored.exists())
        assertNotNull(first.getImage())
        assertTrue(labels(first).contains(context.getString(R.string.common_action_delete_picture)))

        first.setImage(context, null)
        assertNull(first.imagePath)
        assertFalse(stored.exists())
    }
}
