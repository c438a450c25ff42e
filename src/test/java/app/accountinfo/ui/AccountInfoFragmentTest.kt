/*
 * Checks that the account info fragment, given one account as its argument, shows the account
 * name, hides the loading indicator and lists the name, number and IBAN rows. The fragment is
 * committed into a bare activity and the looper is drained so pending work finishes. The list is
 * then laid out by hand so its rows exist before they are read.
 */
package app.accountinfo.ui

import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import se.sollenia.accountinfo.BaseAccountInfoFragment
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.ungdom.R
import extensions.withArguments

@RunWith(RobolectricTestRunner::class)
class AccountInfoFragmentTest {

    /**
     * Only the fields the screen reads get values; writeToParcel writes nothing.
     */
    private val account = object : SebAccount() {
        override val accountId = "1"
        override val accountNumber = "50001234567"
        override val balance: BigDecimal = BigDecimal.TEN
        override val title = "Lönekonto"
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    /** A bank account's info screen, through the app's own accounts repository, shows its name, number and IBAN with their actions. */
    @Test
    fun showsTheAccountsNameNumberAndIban() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AccountInfoFragment().withArguments(BaseAccountInfoFragment.ARG_ACCOUNT to account)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()

        val list = fragment.binding.infoList
        // A RecyclerView creates its child views only during layout, so without this pass
        // childCount would be zero.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
        // Each row becomes "title / value / action", and any of the three views that is not
        // VISIBLE counts as "-".
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            listOf(R.id.title, R.id.value, R.id.actionTitle).map { row.findViewById<TextView>(it) }
                .joinToString(" / ") { if (it.visibility == View.VISIBLE) it.text else "-" }
        }
        assertEquals("Lönekonto", fragment.binding.accountName.text.toString())
        assertEquals(View.GONE, fragment.binding.loadingIndicator.visibility)
        // The number 50001234567 is expected grouped as "5000 12 345 67", and only the name and
        // IBAN rows carry an action.
        assertEquals(listOf(
            "${activity.getString(R.string.change_account_name_label)} / Lönekonto / ${activity.getString(R.string.accounts_menu_edit_account_name)}",
            "${activity.getString(R.string.account_details_account_number_title)} / 5000 12 345 67 / -",
            "${activity.getString(R.string.account_details_iban_title)} / SE74 5000 0000 0500 0123 4567 / ${activity.getString(R.string.common_action_copy)}",
        ), rows)
    }
}
