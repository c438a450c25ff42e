package se.sollenia.savings

import bankserver.StandInApp
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.core.app.main.LoggedInFragment
import se.sollenia.support.Screen
import se.sollenia.ungdom.R

/** The savings tab against the bank's stand-in, from the app's start and a login. */
@RunWith(RobolectricTestRunner::class)
class SavingsStandInTest {

    @get:Rule
    val crashes = StandInApp.Crashes()

    private val standIn = StandInApp()
    private val screen = Screen(standIn)

    /** Waits until [texts] have all been shown, scrolling the lists down as a user would. */
    private fun scrollUntilSeen(texts: List<String>) {
        val seen = mutableSetOf<String>()
        screen.waitFor {
            screen.views().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().forEach { it.scrollBy(0, 150) }
            seen += screen.texts()
            seen.containsAll(texts)
        }
    }

    private fun openTab(itemId: Int) {
        standIn.closeIntro()
        standIn.login()
        standIn.idleUntil("the logged-in screen") { standIn.fragment<LoggedInFragment>()?.view != null }
        standIn.fragment<LoggedInFragment>()!!.requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = itemId
    }

    /** Runs the activity the app started last, as the system would. */
    private fun openStarted(): android.app.Activity {
        var intent: android.content.Intent? = null
        screen.waitFor { intent = org.robolectric.Shadows.shadowOf(standIn.activity).nextStartedActivity; intent != null }
        @Suppress("UNCHECKED_CAST")
        return org.robolectric.Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<android.app.Activity>, intent).setup().get()
    }

    /** The savings overview lists the customer's custody and fund accounts. */
    @Test
    fun theSavingsTabListsTheAccounts() {
        openTab(R.id.action_savings)
        scrollUntilSeen(listOf("5000 11 555 01", "5000 11 777 02"))
    }

    /** The ISK opens, over a background of its own, with the holdings the stand-in keeps; a holding opens with its gain, and covers the ISK. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theIskOpensWithItsHoldings() {
        openTab(R.id.action_savings)
        scrollUntilSeen(listOf("5000 11 555 01"))
        screen.click("5000 11 555 01")
        // Each section's header reads its title and its total.
        val total = { sum: String -> app.util.Formats.getInstance().currencyFormatting(java.math.BigDecimal(sum)) }
        scrollUntilSeen(listOf("Funds ${total("6000.00")}", "Globalfond", "Sverigefond", "Securities ${total("950.00")}", "Nordbolaget B"))
        org.junit.Assert.assertNotNull(standIn.fragment<se.sollenia.savings.details.SavingsDetailsFragment>()!!.requireView().background)
        screen.click("Nordbolaget B")
        screen.waitFor { standIn.fragment<se.sollenia.savings.details.holding.custody.CustodyHoldingFragment>()?.view?.isLaidOut == true && "+8,00 %" in screen.texts() }
        org.junit.Assert.assertTrue(screen.covers(standIn.fragment<se.sollenia.savings.details.holding.custody.CustodyHoldingFragment>()!!.requireView()))
    }

    /** A fund account shows its value and its performance in per cent. */
    @Test
    fun theFundAccountShowsItsValueAndPerformance() {
        openTab(R.id.action_savings)
        scrollUntilSeen(listOf("5000 11 777 02"))
        screen.click("5000 11 777 02")
        screen.waitFor { screen.texts().joinToString("|").filterNot(Char::isWhitespace).let { "|2500,00" in it && "4,50%" in it } }
    }

    /** Each other bank the customer has connected is listed under the other banks; one removed there is gone at the stand-in. */
    @Test
    fun aConnectedBankIsListedAndRemoved() {
        val savings = standIn.server.bank.savings
        savings.connect("10000001", savings.providers[0])
        savings.connect("10000001", savings.providers[1])
        openTab(R.id.action_savings)
        scrollUntilSeen(listOf(standIn.app.getString(R.string.savings_overview_manage_other_banks)))
        screen.click(standIn.app.getString(R.string.savings_overview_manage_other_banks))
        org.robolectric.Robolectric.buildActivity(se.sollenia.core.app.aggregation.list.ManageProvidersActivity::class.java,
            org.robolectric.Shadows.shadowOf(standIn.activity).nextStartedActivity).setup()
        screen.waitFor { "Nordbanken" in screen.texts() && "Sparbanken Väst" in screen.texts() }
        generateSequence(screen.waitForView { it is android.widget.TextView && it.text == "Nordbanken" }) { it.parent as? android.view.View }
            .first { it.isLongClickable }.performLongClick()
        screen.click(standIn.app.getString(R.string.common_action_delete))
        screen.waitFor { savings.credentials.size == 1 && "Nordbanken" !in screen.texts() }
    }

    /** A connected bank's row tells whether the bank is open at the stand-in, and tells it anew when the list is read again. */
    @Test
    fun aConnectedBanksRowShowsItsConnectionsState() {
        val savings = standIn.server.bank.savings
        savings.connect("10000001", savings.providers[0])
        savings.providers[0].status = "DISABLED"
        openTab(R.id.action_savings)
        scrollUntilSeen(listOf(standIn.app.getString(R.string.savings_overview_manage_other_banks)))
        screen.click(standIn.app.getString(R.string.savings_overview_manage_other_banks))
        val banks = org.robolectric.Robolectric.buildActivity(se.sollenia.core.app.aggregation.list.ManageProvidersActivity::class.java,
            org.robolectric.Shadows.shadowOf(standIn.activity).nextStartedActivity).setup()
        val closed = standIn.app.getString(R.string.provider_temporarily_disabled)
        screen.waitFor { "Nordbanken" in screen.texts() && closed in screen.texts() }
        savings.providers[0].status = "ENABLED"
        banks.pause().stop().start().resume()
        screen.waitFor { "Nordbanken" in screen.texts() && closed !in screen.texts() }
    }

    /** The accounts tab's menu opens the liquidity diagram: the balance after each upcoming payment the stand-in holds. */
    @Test
    fun theLiquidityDiagramDrawsTheUpcomingBalances() {
        standIn.closeIntro()
        standIn.login()
        screen.click(standIn.app.getString(R.string.accounts_menu_liquidity_diagram))
        screen.waitFor { screen.texts().joinToString("|").filterNot(Char::isWhitespace).let { "|12950,50" in it && "|12751,50" in it } }
    }

    /** The Back key on the liquidity diagram takes it off: the accounts overview shows again and the app stays open. */
    @Test
    fun backOnTheLiquidityDiagramShowsTheOverview() {
        standIn.closeIntro()
        standIn.login()
        screen.click(standIn.app.getString(R.string.accounts_menu_liquidity_diagram))
        screen.waitFor { screen.texts().joinToString("|").filterNot(Char::isWhitespace).contains("|12950,50") }
        standIn.pressBack()
        screen.waitFor { standIn.fragment<se.sollenia.liquiditydiagram.LiquidityDiagramFragment>() == null &&
            standIn.fragment<se.sollenia.accounts.overview.accountsoverview.P27AccountsOverviewFragment>()?.view?.isShown == true }
        org.junit.Assert.assertFalse(standIn.activity.isFinishing)
    }

    /** The accounts tab tells of the customer's pending agreements; the one-liner opens the page the stand-in names. */
    @Test
    fun pendingAgreementsShowAOneLinerThatOpensTheirPage() {
        standIn.closeIntro()
        standIn.login()
        screen.click(standIn.app.getString(R.string.oneliner_digital_agreement_process))
        screen.waitFor { screen.windows().flatMap(screen::views).filterIsInstance<android.webkit.WebView>()
            .any { org.robolectric.Shadows.shadowOf(it).lastLoadedUrl == "${standIn.server.baseUrl}/agreements/10000001" } }
    }

    /**
     * The accounts tab offers push notifications while this phone isn't registered; the setup's yes registers it at the stand-in and closes.
     * The setup covers the tab, and a tap on its empty part doesn't reach the bottom bar's Savings beneath.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun thePushOneLinerRegistersThisPhoneAtTheStandIn() {
        standIn.closeIntro()
        standIn.login()
        screen.click(standIn.app.getString(R.string.push_notifications_setup_turn_on))
        // The phone asks for the notification permission, which the user allows.
        org.robolectric.Shadows.shadowOf(standIn.activity).lastRequestedPermission!!.requestedPermissions.forEach {
            org.robolectric.Shadows.shadowOf(standIn.activity.application).grantPermissions(it)
        }
        val turnOn = screen.waitForView { it.id == R.id.button_turn_on && it.width > 0 }
        org.junit.Assert.assertTrue(screen.covers(standIn.fragment<se.sollenia.accounts.overview.oneliners.SetupPushNotificationsFragment>()!!.requireView()))
        val bar = standIn.fragment<LoggedInFragment>()!!.requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        screen.touch(bar.findViewById(R.id.action_savings))
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        org.junit.Assert.assertNotEquals(R.id.action_savings, bar.selectedItemId)
        turnOn.performClick()
        screen.click(standIn.app.getString(R.string.common_action_activate))
        val devices = standIn.server.bank.savings.devices
        screen.waitFor { devices.values.any { bankserver.PushServiceStandIn.INSTALLATION in it } && standIn.fragment<se.sollenia.accounts.overview.oneliners.SetupPushNotificationsFragment>() == null }
        org.junit.Assert.assertEquals("${bankserver.PushServiceStandIn.INSTALLATION}:push", devices.values.single().values.single().getString("pushToken"))
    }

    /** The setup's No thanks closes it, this phone left unregistered at the stand-in. */
    @Test
    fun thePushSetupsNoThanksClosesIt() {
        standIn.closeIntro()
        standIn.login()
        screen.click(standIn.app.getString(R.string.push_notifications_setup_turn_on))
        screen.click(standIn.app.getString(R.string.push_notifications_setup_no_thanks))
        screen.waitFor { standIn.fragment<se.sollenia.accounts.overview.oneliners.SetupPushNotificationsFragment>() == null }
        org.junit.Assert.assertTrue(standIn.server.bank.savings.devices.isEmpty())
    }

    /**
     * A first bank is added from the savings tab, the aggregator's agreement signed on the way: its accounts show,
     * also when its screen has left before the connections' re-read starts (the app's IO threads busy until then).
     */
    @Test
    fun anotherBankIsConnected() {
        val add = standIn.app.getString(R.string.aggregation_manage_add_provider)
        openTab(R.id.action_savings)
        scrollUntilSeen(listOf(add))
        screen.click(add)
        openStarted().findViewById<android.view.View>(R.id.addProviderBtn).performClick()
        openStarted()
        screen.waitForView { it.id == R.id.agreementCardBtn }.performClick()
        screen.click(standIn.app.getString(R.string.aggregation_agreement_result_button))
        screen.click("Nordbanken")
        val bank = openStarted() as androidx.fragment.app.FragmentActivity
        screen.waitForView { it is android.widget.Button && it.text == add }.performClick()
        val requests = standIn.server.requests
        standIn.idleUntil("the bank's credential") { "POST /tink/credentials" in requests }
        // Its answer is in once the connections are read after it; the screen follows it from the next main-thread task on.
        val deadline = System.currentTimeMillis() + 15_000
        while ("GET /tink/credentials" !in requests.drop(requests.indexOf("POST /tink/credentials"))) {
            check(System.currentTimeMillis() < deadline) { "no connections read; asked: $requests" }
            Thread.sleep(10)
        }
        val busy = java.util.concurrent.CountDownLatch(1)
        repeat(maxOf(64, Runtime.getRuntime().availableProcessors())) {
            kotlinx.coroutines.Dispatchers.IO.dispatch(kotlin.coroutines.EmptyCoroutineContext) { busy.await() }
        }
        try {
            standIn.idleUntil("the bank's screen to leave") {
                bank.supportFragmentManager.fragments.none { it is se.sollenia.core.app.aggregation.settings.setup.SetupProviderFragment }
            }
        } finally {
            busy.countDown()
        }
        // Back in the app (stopped under the bank's screens, as on a device), the savings tab lists the bank's savings account.
        standIn.controller.pause().stop().restart().start().resume()
        scrollUntilSeen(listOf("Sparkonto Nordbanken"))
    }

    /** Connects the customer to Nordbanken, which the aggregator then serves no more ([disabled] too), and taps the migration sheet's button from its account's Update. */
    private fun migrate(vararg disabled: bankserver.Savings.Provider): bankserver.Savings.Credential {
        val savings = standIn.server.bank.savings
        val credential = savings.connect("10000001", savings.providers[0]).also { savings.agreements += "10000001" }
        (disabled.toList() + savings.providers[0]).forEach { it.status = "DISABLED" }
        openTab(R.id.action_savings)
        scrollUntilSeen(listOf("Sparkonto Nordbanken"))
        screen.click("Sparkonto Nordbanken")
        screen.click(standIn.app.getString(R.string.common_action_update))
        screen.click(standIn.app.getString(R.string.aggregation_migration_sheet_button_text))
        return credential
    }

    /** A bank the aggregator no longer serves is moved, from its account's Update, to the provider that serves it now. */
    @Test
    fun aBankNoLongerServedIsMigrated() {
        val credential = migrate()
        screen.waitFor { credential.providerName == "se-sparbanken-bankid" && standIn.fragment<se.sollenia.core.app.aggregation.migrationsheet.MigrationSheetFragment>() == null }
    }

    /** With no provider to move the bank to (409), the sheet tells the user, and its button is ready for another try. */
    @Test
    fun aMigrationWithNoProviderToMoveToIsTold() {
        migrate(standIn.server.bank.savings.providers[1])
        val button = standIn.fragment<se.sollenia.core.app.aggregation.migrationsheet.MigrationSheetFragment>()!!.binding.migrationSheetButton
        screen.waitFor { standIn.app.getString(R.string.status_title_migration_error) in screen.texts() && button.isEnabled && button.icon == null }
    }

    /** Opens Nordbanken's settings from the savings tab's Manage your other banks; their activity. */
    private fun openBankSettings(): androidx.fragment.app.FragmentActivity {
        openTab(R.id.action_savings)
        scrollUntilSeen(listOf(standIn.app.getString(R.string.savings_overview_manage_other_banks)))
        screen.click(standIn.app.getString(R.string.savings_overview_manage_other_banks))
        openStarted()
        screen.click("Nordbanken")
        return openStarted() as androidx.fragment.app.FragmentActivity
    }

    private fun updating(settings: androidx.fragment.app.FragmentActivity) =
        settings.supportFragmentManager.fragments.any { it is se.sollenia.core.app.aggregation.settings.setup.SetupProviderFragment }

    /** A connected bank is updated from its settings: the stand-in refreshes its credential, and the update's screen closes once it is read. */
    @Test
    fun aConnectedBankIsRefreshed() {
        val credential = standIn.server.bank.savings.let { it.connect("10000001", it.providers[0]) }
        val settings = openBankSettings()
        val before = credential.updated.also { Thread.sleep(5) }
        screen.click(standIn.app.getString(R.string.common_action_update))
        screen.waitFor { credential.updated > before && standIn.server.requests.any { it.endsWith("/tink/credentials/${credential.id}/refresh?accounts=true&transactions=true") } }
        screen.waitFor { !updating(settings) }
    }

    /** A bank whose session expired asks for the user's BankID when updated from its settings: BankID opens, and once signed the screen closes. */
    @Test
    fun aBankThatAsksToSignInAgainOpensBankId() {
        val credential = standIn.server.bank.savings.let { it.connect("10000001", it.providers[0]) }
        val settings = openBankSettings()
        // The login's refresh of the connections is done; the session expires after it.
        screen.waitFor { standIn.server.requests.any { it.contains("/tink/credentials/${credential.id}/refresh") } }
        credential.status = "SESSION_EXPIRED"
        screen.click(standIn.app.getString(R.string.common_action_update))
        screen.waitFor { generateSequence { org.robolectric.Shadows.shadowOf(settings).nextStartedActivity }.any { it.data?.host == "app.bankid.com" } }
        screen.waitFor { credential.status == "UPDATED" && !updating(settings) }
    }

    /** The savings tab's Discover segment shows the stand-in's explore cards, with what the customer has saved; a card opens its page. */
    @Test
    fun theDiscoverSegmentShowsTheExploreCards() {
        openTab(R.id.action_savings)
        val discover = standIn.app.getString(R.string.savings_discover_segment_title)
        generateSequence(screen.waitForView { it is android.widget.TextView && it.text == discover }) { it.parent as? android.view.View }
            .first { it is com.google.android.material.tabs.TabLayout.TabView }.performClick()
        scrollUntilSeen(listOf("Månadsspara i fonder", "Öppna ett ISK", "Ditt sparande: 9450.00 kr"))
        // A card's tap opens its page.
        screen.click("Öppna ett ISK")
        screen.waitFor { standIn.fragment<se.sollenia.savings.ui.SavingsWebFragment>()?.requireArguments()?.getString("url") == "${standIn.server.baseUrl}/savings/open-isk" }
    }

    /** A savings account read from another bank is listed on the savings tab; it opens, and its bank is updated from it. */
    @Test
    fun anotherBanksSavingsAccountOpensAndIsUpdated() {
        val savings = standIn.server.bank.savings
        val credential = savings.connect("10000001", savings.providers[0]).also { savings.agreements += "10000001" }
        openTab(R.id.action_savings)
        scrollUntilSeen(listOf("Sparkonto Nordbanken"))
        screen.click("Sparkonto Nordbanken")
        screen.waitFor { standIn.fragment<se.sollenia.savings.details.external.ExternalSavingsDetailsFragment>()?.view != null }
        val before = credential.updated.also { Thread.sleep(5) }
        screen.click(standIn.app.getString(R.string.common_action_update))
        screen.waitFor { credential.updated > before }
        // The screen tells which bank it read the account from, and when.
        screen.waitFor { screen.texts().any { it.startsWith("Updated from Nordbanken on ") } }
    }

    /** A loan read from another bank opens as the loans list opens it; while the aggregator reads its bank, its list shows the bank's update card. */
    @Test
    fun anotherBanksLoanShowsItsBanksUpdate() {
        val savings = standIn.server.bank.savings
        val credential = savings.connect("10000001", savings.providers[0]).also { it.status = "UPDATING" }
        openTab(R.id.action_savings)
        val provider = se.sollenia.lib.domain.model.tink.TinkProvider("p1", "se-nordbanken-bankid", "Nordbanken", null, null, null, null, "ENABLED")
        val tinkCredential = se.sollenia.lib.domain.model.tink.TinkCredential(credential.id, provider.name, 0L,
            se.sollenia.lib.domain.model.tink.CredentialStatus.Updated.Updated, null, null, credential.updated, false, null, null)
        val loan = se.sollenia.lib.domain.model.tink.TinkLoan("3300-1", "l1", java.math.BigDecimal("-90000"), java.math.BigDecimal("0.04"),
            java.math.BigDecimal("-100000"), java.math.BigDecimal("-10000"), java.math.BigDecimal("500"), 3, null, null, null)
        val account = se.sollenia.lib.domain.model.tink.ExternalLoanAccount(se.sollenia.model.mas.api.tink.TinkAccount("ta9", "Lån Nordbanken", "LOAN",
            se.sollenia.model.mas.api.tink.TinkAccountExclusionType.none), provider, tinkCredential, loan)
        navigation.showFragment(standIn.activity, se.sollenia.loans.details.extern.ExternalLoanDetailsFragment.newInstance(account), "Lån Nordbanken")
        // The list is laid out at a phone's size, as on a device.
        screen.waitFor { standIn.fragment<se.sollenia.loans.details.extern.ExternalLoanDetailsFragment>()?.view != null }
        val list = standIn.fragment<se.sollenia.loans.details.extern.ExternalLoanDetailsFragment>()!!.requireView().findViewById<android.view.View>(R.id.recyclerView)
        screen.waitFor {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(2400, android.view.View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2400)
            screen.views(list).any { (it as? android.widget.TextView)?.text == standIn.app.getString(R.string.loans_external_fetch_title) }
        }
    }

    /** An account read from another bank is listed on the accounts tab; its settings leave it out, at the stand-in. */
    @Test
    fun anotherBanksAccountIsLeftOutFromItsSettings() {
        val savings = standIn.server.bank.savings
        savings.connect("10000001", savings.providers[0]).also { savings.agreements += "10000001" }
        standIn.closeIntro()
        standIn.login()
        scrollUntilSeen(listOf("Lönekonto Nordbanken"))
        screen.click("Lönekonto Nordbanken")
        openStarted().findViewById<android.view.View>(R.id.includeSwitch).performClick()
        screen.waitFor { savings.tinkAccounts.first { it.name == "Lönekonto Nordbanken" }.exclusionType == "pfm_and_search" }
    }

    /** A savings shortcut opens its page at the path the stand-in serves for it. */
    @Test
    fun aSavingsShortcutOpensItsPage() {
        val openIsk = standIn.app.getString(R.string.secondary_action_open_isk)
        openTab(R.id.action_savings)
        scrollUntilSeen(listOf(openIsk))
        screen.click(openIsk)
        screen.waitFor { standIn.fragment<se.sollenia.savings.ui.SavingsWebFragment>()?.requireArguments()?.getString("url") == "${standIn.server.baseUrl}/savings/open-isk" }
    }

    /** The ISK's orders under way open on the page the stand-in keeps for the account. */
    @Test
    fun theIsksOngoingOrdersOpen() {
        val orders = standIn.app.getString(R.string.savings_details_ongoing_orders)
        openTab(R.id.action_savings)
        scrollUntilSeen(listOf("5000 11 555 01"))
        screen.click("5000 11 555 01")
        scrollUntilSeen(listOf(orders))
        screen.click(orders)
        screen.waitFor { standIn.fragment<se.sollenia.savings.ui.SavingsWebFragment>()?.requireArguments()?.getString("url") == "${standIn.server.baseUrl}/savings/orders/50001155501" }
    }

    /**
     * A savings target is set on the savings account from the savings target tab: kept for the account, whose row in the
     * picker then shows its progress against the stand-in's balance; set again, its Show opens the account's details.
     */
    @Test
    fun aSavingsTargetIsSetOnAnAccount() {
        openTab(R.id.action_savings_target)
        (screen.waitForView { it.id == R.id.target_amount } as android.widget.TextView).text = "24000"
        fun savingsAccountRow(): android.view.View {
            screen.waitForView { it.id == R.id.submit }.performClick()
            screen.waitForView { it.id == R.id.accountText }.performClick()
            return generateSequence(screen.waitForView { it is android.widget.TextView && it.text == "50001199876" }) { it.parent as? android.view.View }
                .first { it.parent is android.widget.ListView }
        }
        val row = savingsAccountRow()
        (row.parent as android.widget.ListView).let { it.performItemClick(row, it.getPositionForView(row), 0) }
        screen.waitForView { it.id == R.id.submitButton }.performClick()
        screen.click(standIn.app.getString(R.string.common_action_ok))
        // The typed 24 000 kr (667 kr a month for three years), of which the account's 12 000 kr at the stand-in are saved.
        val again = savingsAccountRow()
        val progress = again.findViewById<se.sollenia.core.app.ui.PieChart>(R.id.savingsProgress)
        screen.waitFor { progress.isShown && se.sollenia.core.app.main.BaseApplication.getAccountExtra("50001199876")?.targetAmount() == 24000L }
        org.junit.Assert.assertEquals(12000f / 24000, progress.displayedProgress, 1e-6f)
        (again.parent as android.widget.ListView).let { it.performItemClick(again, it.getPositionForView(again), 0) }
        screen.waitForView { it.id == R.id.submitButton }.performClick()
        screen.click(standIn.app.getString(R.string.common_action_ok))
        screen.click(standIn.app.getString(R.string.tools_savings_target_created_dialog_show_button))
        screen.waitFor { standIn.fragment<se.sollenia.accounts.details.account.p27.P27AccountDetailsFragment>()?.view
            ?.findViewById<android.widget.TextView>(R.id.headerBalance)?.text?.filterNot(Char::isWhitespace)?.startsWith("12000,00") == true }
    }

    /** The bank ends the session (its timeout) while a savings target waits for its account: Choose account tells that the session ended. */
    @Test
    fun anEndedSessionIsToldAtChooseAccount() {
        openTab(R.id.action_savings_target)
        (screen.waitForView { it.id == R.id.target_amount } as android.widget.TextView).text = "31750"
        screen.waitForView { it.id == R.id.submit }.performClick()
        val chooseAccount = screen.waitForView { it.id == R.id.accountText }
        standIn.server.bank.sessions.run { clients.values.forEach { it.active = false }; grants.clear() }
        chooseAccount.performClick()
        // The dialog stands over the login screen.
        val dialog = screen.waitForView { it.id == androidx.appcompat.R.id.alertTitle }.rootView
        org.junit.Assert.assertEquals(listOf(R.string.error_invalid_session_title, R.string.error_invalid_session_message).map(standIn.app::getString),
            listOf(androidx.appcompat.R.id.alertTitle, android.R.id.message).map { dialog.findViewById<android.widget.TextView>(it)!!.text.toString() })
    }

    /** The savings calculator: 750 kr a month for 2 years give a target of 18 000 kr, and Continue takes that target to the account picker, which covers the calculator. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theCalculatorsTargetFollowsTheMonthlyAmountAndTheYears() {
        openTab(R.id.action_savings_target)
        val monthly = screen.waitForView { it.id == R.id.monthly_savings } as android.widget.TextView
        monthly.text = "750"
        (screen.waitForView { it.id == R.id.duration_years } as android.widget.TextView).text = "2"
        org.junit.Assert.assertEquals(listOf("750", "18000"), listOf(monthly, screen.waitForView { it.id == R.id.target_amount }).map { (it as android.widget.TextView).text.toString() })
        screen.waitForView { it.id == R.id.submit }.performClick()
        screen.waitFor { (screen.views().find { it.id == R.id.targetAmountInput } as? android.widget.TextView)?.text?.toString() == "18000" }
        org.junit.Assert.assertTrue(screen.covers(standIn.fragment<se.sollenia.core.app.tools.SavingsAccountPickerFragment>()!!.requireView()))
    }
}
