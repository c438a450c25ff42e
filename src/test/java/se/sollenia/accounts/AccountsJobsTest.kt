package se.sollenia.accounts

import bankserver.AccountsState
import bankserver.StandInApp
import app.accountinfo.ui.AccountInfoFragment
import se.sollenia.core.app.account.ChangeAccountNameDialogFragment
import se.sollenia.core.app.payment.form.EditableFormFieldView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.accounts.details.account.p27.P27AccountDetailsFragment
import se.sollenia.accounts.details.account.p27.P27TransactionDetailsFragment
import se.sollenia.accounts.details.account.p27.P27SimilarTransactionsFragment
import se.sollenia.accounts.details.account.fragment.adapter.DetailsSectionAdapter
import se.sollenia.accounts.overview.accountsoverview.P27AccountsOverviewFragment
import se.sollenia.accounts.details.account.p27.P27AllTransactionsFragment
import se.sollenia.accounts.upcomingtransactions.p27.P27UpcomingTransactionsListFragment
import se.sollenia.quicktransfer.QuickTransferFragment
import se.sollenia.tink.categorization.P27TinkCategorizationFragment
import se.sollenia.tink.transaction.P27TinkSimilarTransactionsFragment
import se.sollenia.support.Screen
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import se.sollenia.core.app.alrolia.allthreads.AlroLiaThreadsFragment
import se.sollenia.ungdom.R
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.content.ClipboardManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.math.BigDecimal
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import org.robolectric.Shadows.shadowOf
import se.sollenia.core.app.misc.P27SavingsEditorFragment
import se.sollenia.core.app.util.SavingGoalProgressView

/**
 * The accounts jobs through the app from its start against the bank's stand-in:
 * log in, the accounts tab, a tap, and what the stand-in computed shown.
 */
@RunWith(RobolectricTestRunner::class)
class AccountsJobsTest {

    @get:Rule
    val crashes = StandInApp.Crashes()

    private val standIn = StandInApp()
    private val screen = Screen(standIn)

    /** What has been shown so far, without blanks (amounts are grouped), as the lists are scrolled down as a user would. */
    private val seen = mutableSetOf<String>()

    private fun shown(text: String): Boolean {
        screen.views().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().forEach { it.scrollBy(0, 150) }
        seen += screen.texts().map { it.filterNot(Char::isWhitespace) }
        return seen.any { it.contains(text) }
    }

    /** Logged in, the overview lists the customer's accounts. */
    private fun overview() {
        standIn.closeIntro()
        standIn.login()
        screen.waitFor { shown("Sparkonto") && shown("Privatkonto") }
    }

    /** The overview shows the customer's accounts with the available amounts the stand-in holds (a purchase is pending), and their sum. */
    @Test
    fun overviewShowsTheAccounts() {
        overview()
        assertTrue(seen.toString(), shown("2391,50") && shown("12000,00") && shown("14391,50"))
        // One read of the aggregator's accounts serves the bank's own (joined by number) and the other banks' rows.
        screen.waitFor { "GET /tink/accounts" in standIn.server.requests }
        assertEquals(standIn.server.requests.toString(), 1, standIn.server.requests.count { it == "GET /tink/accounts" })
    }

    /** A customer with no accounts or cards at the bank sees the accounts tab's empty state with the stand-in's cards. */
    @Test
    fun noAccountsShowTheTabsCards() {
        standIn.server.bank.accounts.removeAll { it.owner == "10000001" }
        standIn.server.bank.cards.cards.removeAll { it.owner == "10000001" }
        standIn.closeIntro()
        standIn.login()
        screen.waitFor { shown("Öppnaettsparkonto") }
    }

    /** Settings → Amount type → Balance: the overview's rows and sums show the balances, and the account's page names its figure so. */
    @Test
    fun theAmountTypePickedInSettingsIsShown() {
        overview()
        val tabs = standIn.activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        tabs.selectedItemId = R.id.action_tools
        val tools = screen.waitForView { it.id == R.id.toolsList } as RecyclerView
        screen.waitFor { tools.scrollToPosition(tools.adapter!!.itemCount - 1); "Settings" in screen.texts() }
        screen.click("Settings")
        screen.click(standIn.app.getString(R.string.settings_amount_type_title))
        screen.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.count == 2 }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        screen.click(standIn.app.getString(R.string.common_action_ok))
        standIn.pressBack()
        tabs.selectedItemId = R.id.action_accounts
        seen.clear()
        screen.waitFor { shown("2450,50") && shown("12000,00") && shown("14450,50") }
        tap("Privatkonto")
        screen.waitFor { screen.texts().map { it.filterNot(Char::isWhitespace) }.zipWithNext().contains("Balance" to "2450,50") }
    }

    /** The shown view of [text] (blanks aside), the lists scrolled from their top down until it shows. */
    private fun viewOf(text: String): View {
        screen.views().filterIsInstance<RecyclerView>().forEach { it.scrollToPosition(0) }
        var found: View? = null
        screen.waitFor {
            found = screen.views().lastOrNull { v -> v.isShown && v is TextView && v.text.toString().filterNot(Char::isWhitespace) == text.filterNot(Char::isWhitespace) }
            found != null || run { shown(text); false }
        }
        return found!!
    }

    private fun tap(text: String) = viewOf(text).let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }

    /** Logged in, the overview tapped on the private account: its details with the transactions the stand-in holds. */
    private fun details() {
        overview()
        tap("Privatkonto")
        screen.waitFor { standIn.fragment<P27AccountDetailsFragment>() != null && shown("ICANära") }
    }

    /** A tap on an account opens its details, with the transactions the stand-in holds for it. */
    @Test
    fun accountDetailsShowTheTransactions() {
        details()
        screen.waitFor { shown("LönSommarjobb") }
        assertTrue(standIn.server.requests.any { it.startsWith("GET /accounts/A1/transactions") })
    }

    /** The details of an account with no transactions say so. */
    @Test
    fun anAccountWithNoTransactionsSaysSo() {
        standIn.server.bank.accounts[1].transactions.clear()
        overview()
        tap("Sparkonto")
        screen.waitFor { standIn.fragment<P27AccountDetailsFragment>() != null && shown("Notransactions") }
    }

    /** A tap on a transaction opens its details, with the rows the stand-in gives for it. */
    @Test
    fun transactionDetailsShowTheBanksRows() {
        details()
        tap("ICANära")
        screen.waitFor {
            val list = standIn.fragment<P27TransactionDetailsFragment>()?.view?.findViewById<RecyclerView>(R.id.detailsList)?.adapter as? DetailsSectionAdapter
            list?.currentList.orEmpty().any { s -> s.sectionHeader == "ICA Nära" && s.subSections.flatMap { it.items }.any { it.key.toString() == "Bokföringsdag" } }
        }
        assertTrue(standIn.server.requests.any { it.startsWith("POST /accounts/A1/transactions/") })
    }

    /** The details' search header opens all of the account's transactions, each row under its category at the aggregator. */
    @Test
    fun allTransactionsListTheAccountsTransactions() {
        details()
        tap("All transactions")
        screen.waitFor { standIn.fragment<P27AllTransactionsFragment>() != null && shown("SLAccess") }
        val food = standIn.app.getString(R.string.tink_category_name_expenses_food)
        screen.waitFor {
            screen.views(standIn.fragment<P27AllTransactionsFragment>()!!.requireView()).any { it.id == R.id.description && (it as TextView).text == "ICA Nära" &&
                (it.parent as View).findViewById<TextView>(R.id.typeLabel).text == food }
        }
    }

    /** All transactions stands on the screen's background: drawn alone, it covers its whole area, so none of the account's details beneath show. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun allTransactionsCoverTheDetails() {
        details()
        tap("All transactions")
        screen.waitFor { standIn.fragment<P27AllTransactionsFragment>() != null && shown("SLAccess") }
        assertTrue(screen.covers(standIn.fragment<P27AllTransactionsFragment>()!!.requireView()))
    }

    /** The account's details stand on the screen's background: drawn alone, they cover their whole area, so none of the overview beneath shows. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun accountDetailsCoverTheOverview() {
        details()
        assertTrue(screen.covers(standIn.fragment<P27AccountDetailsFragment>()!!.requireView()))
    }

    /** The upcoming transactions' row opens the upcoming list, with the account's events at the stand-in. */
    @Test
    fun upcomingListShowsTheEvents() {
        details()
        tap("Upcoming transactions")
        screen.waitFor { standIn.fragment<P27UpcomingTransactionsListFragment>() != null && shown("Hyra") }
    }

    /** A long press on an upcoming event and the dialog's Delete remove it at the stand-in; back on the account, its summary counts the one left. */
    @Test
    fun anUpcomingEventIsDeleted() {
        details()
        tap("Upcoming transactions")
        screen.waitFor { standIn.fragment<P27UpcomingTransactionsListFragment>() != null && "Hyra" in screen.texts() }
        screen.windows().flatMap { screen.views(it) }.filterIsInstance<ViewRootForTest>()
            .flatMap { generateSequence(listOf(it.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { n -> n.children }.ifEmpty { null } }.flatten() }
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Hyra" } }
            .let { generateSequence(it) { n -> n.parent }.first { n -> n.config.getOrNull(SemanticsActions.OnLongClick) != null } }
            .config[SemanticsActions.OnLongClick].action!!.invoke()
        screen.click(standIn.app.getString(R.string.common_action_delete))
        screen.waitFor { standIn.server.bank.accountsState.events.none { it.title == "Hyra" } }
        standIn.activity.onBackPressedDispatcher.onBackPressed()
        viewOf("1 transaction")
        viewOf("−199,00")
    }

    /**
     * The overview's quick transfer, its Cancel and Transfer readable, moves money between the two accounts at the stand-in, and
     * the overview shows the new balances; an amount below 1 kr is refused first, then one the account doesn't cover.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun quickTransferMovesTheMoney() {
        overview()
        tap("Transfer")
        screen.waitFor { standIn.fragment<QuickTransferFragment>()?.dialog?.window?.decorView?.isLaidOut == true }
        val dialog = standIn.fragment<QuickTransferFragment>()!!.dialog!!.window!!.decorView
        // Cancel and Transfer stand whole in the window on the host's small screen, each drawn readably against what is behind it.
        val drawn = Bitmap.createBitmap(dialog.width, dialog.height, Bitmap.Config.ARGB_8888).also { dialog.draw(android.graphics.Canvas(it)) }
        for (button in listOf(R.id.cancel_button, R.id.transfer_button).map { dialog.findViewById<TextView>(it) }) {
            val shown = Rect()
            val behind = if (button.getGlobalVisibleRect(shown)) drawn.getPixel(shown.left + 1, shown.centerY()) else 0
            assertTrue("${button.text} $shown of ${button.height} px, ${Integer.toHexString(button.currentTextColor)} on ${Integer.toHexString(behind)}",
                button.height > 0 && shown.height() == button.height && androidx.core.graphics.ColorUtils.calculateContrast(button.currentTextColor, behind) >= 3.0)
        }
        fun pick(input: Int, index: Int) {
            screen.waitFor {
                dialog.findViewById<View>(input).performClick()
                (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.listView.count > index } != null
            }
            (ShadowDialog.getLatestDialog() as AlertDialog).let { it.listView.performItemClick(null, index, 0); it.dismiss() }
        }
        pick(R.id.from_account_input, 0)
        pick(R.id.to_account_input, 1)
        dialog.findViewById<TextView>(R.id.amount_input).text = "0"
        dialog.findViewById<View>(R.id.transfer_button).performClick()
        screen.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == "The amount must be at least 1 kr." }
        ShadowDialog.getLatestDialog().dismiss()
        // More than the account holds: the stand-in refuses, and its message reaches the user; nothing moves.
        dialog.findViewById<TextView>(R.id.amount_input).text = "3000"
        dialog.findViewById<View>(R.id.transfer_button).performClick()
        screen.waitFor { "Täckning saknas" in screen.texts() }
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(0, standIn.server.bank.accounts.first { it.id == "A1" }.balance.compareTo(BigDecimal("2450.50")))
        dialog.findViewById<TextView>(R.id.amount_input).text = "250"
        dialog.findViewById<View>(R.id.transfer_button).performClick()
        screen.waitFor { standIn.server.bank.accounts.first { it.id == "A2" }.balance.compareTo(BigDecimal("12250.00")) == 0 }
        seen.clear()
        screen.waitFor { shown("2141,50") && shown("12250,00") }
    }

    /** Transfer with the fields left empty flashes the amount box red as well as the two account boxes. */
    @Test
    fun anEmptyAmountFlashesItsBoxRed() {
        overview()
        tap("Transfer")
        screen.waitFor { standIn.fragment<QuickTransferFragment>()?.dialog?.window?.decorView?.isLaidOut == true }
        val dialog = standIn.fragment<QuickTransferFragment>()!!.dialog!!.window!!.decorView
        dialog.findViewById<View>(R.id.transfer_button).performClick()
        val red = dialog.context.getColor(R.color.red_50)
        screen.waitFor { dialog.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.amount_input_layout).boxBackgroundColor == red }
    }

    /** A tap on the overview's total explains the sum. */
    @Test
    fun theTotalExplainsTheSum() {
        overview()
        tap("14 391,50")
        screen.waitFor { standIn.app.getString(R.string.account_info_sheet_main_title) in screen.texts() }
    }

    /** The private account's row in the overview. */
    private fun row() = generateSequence(viewOf("Privatkonto")) { it.parent as? View }.first { it.isLongClickable }

    /** A long press on the private account's row, and its menu's [label] (a string resource) picked. */
    private fun menu(label: Int) {
        row().performLongClick()
        val text = standIn.app.getString(label)
        screen.waitFor { text in screen.texts() }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { list ->
            list.performItemClick(null, (0 until list.count).first { list.adapter.getItem(it) == text }, 0)
        }
    }

    /** A long press on an account opens its menu, whose copy puts the stand-in's account number on the clipboard. */
    @Test
    fun theAccountMenuCopiesTheNumber() {
        overview()
        menu(R.string.accounts_list_item_action_copy_account_number)
        val clipboard = standIn.app.getSystemService(ClipboardManager::class.java)
        assertTrue(clipboard.primaryClip?.getItemAt(0)?.text.toString() == "5000 11 223 34")
    }

    /** The menu's Take picture takes the camera's picture, which the account's row then shows in place of the plain one. */
    @Test
    fun aTakenPictureShowsOnTheRow() {
        overview()
        menu(R.string.common_action_take_picture)
        val activity = shadowOf(standIn.activity)
        screen.waitFor { activity.peekNextStartedActivityForResult() != null }
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888)))
        fun size(row: View) = (row.findViewById<ImageView>(R.id.accountImage).drawable as BitmapDrawable).bitmap.let { it.width to it.height }
        val plain = size(generateSequence(viewOf("Sparkonto")) { it.parent as? View }.first { it.isLongClickable })
        screen.waitFor { size(row()) != plain }
    }

    /** A savings target set from the menu is kept for the account: its row shows the progress, and the menu offers to change it. The editor stands on the screen's background. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aSavingsTargetShowsOnTheRow() {
        overview()
        menu(R.string.accounts_list_item_action_create_savings_target)
        screen.waitFor { standIn.fragment<P27SavingsEditorFragment>()?.isResumed == true }
        assertTrue(screen.covers(standIn.fragment<P27SavingsEditorFragment>()!!.requireView()))
        standIn.fragment<P27SavingsEditorFragment>()!!.binding.run { targetAmount.setText("4783"); submit.performClick() }
        screen.waitFor { standIn.fragment<P27SavingsEditorFragment>() == null && standIn.fragment<P27AccountsOverviewFragment>()?.isResumed == true }
        // 2 391,50 kr available of 4 783 kr: half.
        screen.waitFor { row().findViewById<SavingGoalProgressView>(R.id.savingsProgress).let { it.isShown && it.progress == 500 } }
        row().performLongClick()
        screen.waitFor { standIn.app.getString(R.string.accounts_list_item_action_change_savings_target) in screen.texts() }
    }

    /** The editor's delete, once confirmed, drops the account's savings target: the menu offers to create one again. */
    @Test
    fun aDeletedSavingsTargetLeavesTheAccount() {
        overview()
        menu(R.string.accounts_list_item_action_create_savings_target)
        screen.waitFor { standIn.fragment<P27SavingsEditorFragment>()?.isResumed == true }
        standIn.fragment<P27SavingsEditorFragment>()!!.binding.run { targetAmount.setText("3000"); submit.performClick() }
        screen.waitFor { standIn.fragment<P27SavingsEditorFragment>() == null && standIn.fragment<P27AccountsOverviewFragment>()?.isResumed == true }
        menu(R.string.accounts_list_item_action_change_savings_target)
        screen.waitFor { standIn.fragment<P27SavingsEditorFragment>()?.isResumed == true }
        standIn.fragment<P27SavingsEditorFragment>()!!.binding.delete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        screen.waitFor { standIn.fragment<P27SavingsEditorFragment>() == null && standIn.fragment<P27AccountsOverviewFragment>()?.isResumed == true }
        row().performLongClick()
        screen.waitFor { standIn.app.getString(R.string.accounts_list_item_action_create_savings_target) in screen.texts() }
    }

    /** The unread-messages one-liner opens the messages, with the customer's thread at the stand-in, over the contact tab. */
    @Test
    fun theUnreadOneLinerOpensTheMessages() {
        overview()
        tap("1 unread message")
        screen.waitFor { standIn.fragment<AlroLiaThreadsFragment>() != null && "My new card" in screen.texts() }
        standIn.activity.onBackPressedDispatcher.onBackPressed()
        screen.waitFor { standIn.fragment<AlroLiaThreadsFragment>() == null && standIn.fragment<se.sollenia.support.support.SupportFragment>()?.view?.isShown == true }
    }

    /** A pull on the overview fetches the accounts again and shows the balance the stand-in now holds. */
    @Test
    fun pullToRefreshShowsTheNewBalance() {
        overview()
        standIn.server.bank.accounts.first { it.id == "A2" }.balance += BigDecimal("1000")
        pullToRefresh()
        screen.waitFor { shown("13000,00") }
    }

    /** With the accounts service down, the overview shows its error row, again after a retry that fails; once it is up, the row's retry fetches the accounts and shows them. */
    @Test
    fun theErrorRowsRetryLoadsTheAccounts() {
        standIn.server.bank.accountsState.down = true
        standIn.closeIntro()
        standIn.login()
        val retry = standIn.app.getString(R.string.common_action_retry)
        screen.waitFor { retry in screen.texts() }
        // The row's title, message and button sit apart, none drawn over another.
        val row = screen.waitForView { it.id == R.id.positiveButton }.parent as View
        val bounds = listOf(R.id.title, R.id.message, R.id.positiveButton).map { id -> row.findViewById<View>(id).run { Rect(left, top, right, bottom) } }
        assertTrue(bounds.toString(), bounds.none { it.isEmpty } && bounds.indices.all { i -> bounds.indices.none { j -> j > i && Rect.intersects(bounds[i], bounds[j]) } })
        screen.click(retry)
        screen.waitFor { retry !in screen.texts() }
        screen.waitFor { retry in screen.texts() }
        standIn.server.bank.accountsState.down = false
        screen.click(retry)
        screen.waitFor { shown("Privatkonto") }
    }

    /** Pulls the overview down as a user would (its refresh layout's own listener), and forgets what was shown before. */
    private fun pullToRefresh() {
        val pull = standIn.fragment<P27AccountsOverviewFragment>()!!.binding.root
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        seen.clear()
    }

    /** The bank's message for the accounts tab shows above the accounts; its button shows the long text. */
    @Test
    fun theBanksInfoMessageShows() {
        standIn.server.bank.accountsState.message = AccountsState.Message("Nya villkor", "Kontovillkoren ändras 1 mars.",
            "Från 1 mars gäller nya villkor.", "Läs mer om villkoren", "https://bank.example/villkor")
        overview()
        viewOf("Nya villkor")
        viewOf("Kontovillkoren ändras 1 mars.")
        tap("Läs mer om villkoren")
        screen.waitFor { "Från 1 mars gäller nya villkor." in screen.texts() }
    }

    /** Logged in, the private account's details, and the balance card's menu: the account's information. */
    private fun accountInfo(): AccountInfoFragment {
        details()
        screen.views().filterIsInstance<RecyclerView>().forEach { it.scrollToPosition(0) }
        screen.waitForView { it.id == R.id.menuButton }.performClick()
        screen.waitFor { standIn.fragment<AccountInfoFragment>()?.isResumed == true }
        return standIn.fragment<AccountInfoFragment>()!!
    }

    /** The account's own screen opens its information: the name and number the stand-in holds. */
    @Test
    fun accountInfoShowsTheAccount() {
        val info = accountInfo()
        screen.waitFor { info.binding.accountName.text.toString() == "Privatkonto" && screen.texts().any { it.filter(Char::isDigit) == "50001122334" } }
    }

    /** The information's name row renames the account at the stand-in, and the overview shows the new name, with no pull. */
    @Test
    fun anAccountIsRenamed() {
        val info = accountInfo()
        tap(standIn.app.getString(R.string.accounts_menu_edit_account_name))
        screen.waitFor { standIn.fragment<ChangeAccountNameDialogFragment>()?.view != null }
        val dialog = standIn.fragment<ChangeAccountNameDialogFragment>()!!.requireView()
        dialog.findViewById<EditableFormFieldView>(R.id.name).editText.setText("Resekassa")
        dialog.findViewById<View>(R.id.buttonPositive).performClick()
        screen.waitFor { standIn.server.bank.accountsState.aliases["A1"] == "Resekassa" && info.binding.accountName.text.toString() == "Resekassa" }
        repeat(2) { standIn.activity.onBackPressedDispatcher.onBackPressed() }
        screen.waitFor { standIn.fragment<P27AccountsOverviewFragment>()?.isResumed == true }
        seen.clear()
        screen.waitFor { shown("Resekassa") }
    }

    /** A transaction's similar-transactions row lists the account's other transactions of its kind at the stand-in, and only those, each under its category there. */
    @Test
    fun similarTransactionsAreListed() {
        standIn.server.bank.accountsState.categoryOf["T6"] = "cat-shopping"
        details()
        tap("ICANära")
        screen.waitForView { it.id == R.id.transactionSimilarItem }.performClick()
        screen.waitFor {
            val list = standIn.fragment<P27SimilarTransactionsFragment>()?.view?.findViewById<RecyclerView>(R.id.similarList)
            val texts = list?.let(screen::views).orEmpty().mapNotNull { (it as? TextView)?.text?.toString()?.filterNot(Char::isWhitespace) }
            texts.any { "142,50" in it } && texts.none { "89,90" in it || it == "SLAccess" || it == "Lönsommarjobb" } &&
                standIn.app.getString(R.string.tink_category_name_expenses_shopping) in texts
        }
    }

    /** A bankgiro payment in all transactions shows the bankgiro number and OCR the stand-in holds for it. */
    @Test
    fun aBankgiroPaymentShowsItsDetails() {
        details()
        tap("All transactions")
        screen.waitFor { standIn.fragment<P27AllTransactionsFragment>() != null && shown("SLAccess") }
        tap("SL Access")
        screen.waitFor { "5050-1055" in screen.texts() && "4711082015" in screen.texts() }
    }

    /**
     * Logged in with the aggregator's agreement signed, [transaction]'s details show its category
     * at the aggregator ([from]); its category row opens the categories, and [to] is picked.
     */
    private fun pickCategory(transaction: String, from: Int, to: Int) {
        standIn.server.bank.savings.agreements += "10000001"
        details()
        tap(transaction)
        screen.waitFor { standIn.app.getString(from) in screen.texts() }
        screen.waitForView { it.id == R.id.categoryContainer }.performClick()
        screen.waitFor { standIn.fragment<P27TinkCategorizationFragment>()?.view?.isShown == true && standIn.app.getString(to) in screen.texts() }
        tap(standIn.app.getString(to))
    }

    private fun shownCategory() =
        standIn.fragment<P27TransactionDetailsFragment>()?.view?.findViewById<View>(R.id.categoryChooser)?.findViewById<TextView>(R.id.label)?.text

    /** A transaction put under another category is under it at the stand-in, and its details show it, as does its row on the account. */
    @Test
    fun aTransactionIsCategorized() {
        pickCategory("LönSommarjobb", R.string.tink_category_name_income_salary, R.string.tink_category_name_income_other)
        screen.waitFor { standIn.server.bank.accountsState.categoryOf["T2"] == "cat-income" && standIn.fragment<P27TinkCategorizationFragment>() == null }
        screen.waitFor { shownCategory() == standIn.app.getString(R.string.tink_category_name_income_other) }
        standIn.activity.onBackPressedDispatcher.onBackPressed()
        screen.waitFor { (viewOf("LönSommarjobb").parent as View).findViewById<TextView>(R.id.typeLabel).text == standIn.app.getString(R.string.tink_category_name_income_other) }
    }

    /** A category picked for a transaction with similar ones at the stand-in offers them, and puts them under it too. */
    @Test
    fun similarTransactionsAreCategorizedToo() {
        pickCategory("ICANära", R.string.tink_category_name_expenses_food, R.string.tink_category_name_expenses_shopping)
        screen.click(standIn.app.getString(R.string.tink_similar_transactions_recategorize))
        screen.waitFor { listOf("T1", "T6").all { standIn.server.bank.accountsState.categoryOf[it] == "cat-shopping" } && standIn.fragment<P27TinkSimilarTransactionsFragment>() == null }
        screen.waitFor { shownCategory() == standIn.app.getString(R.string.tink_category_name_expenses_shopping) }
    }
}
