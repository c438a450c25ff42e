/*
 * Base fragment for the savings account detail screens. It reads the account from the "account"
 * argument on attach, sets up the toolbar and header image, and routes the details adapter's
 * callbacks to trade flows or to message dialogs that host holding, account-info and web
 * fragments. Subclasses supply getSebAccount, applyThemeColors and styleHeader. The loaded header
 * image decides the first theme colors. Because account is only set in onAttach, every method that
 * reads it must run after attach. openTrade sets tradePending when a trade starts so a subclass
 * can react when the screen resumes.
 */
package se.sollenia.savings.details

import uikit.HeaderColors
import app.accountinfo.ui.AccountInfoFragment
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import fragments.component
import extensions.withArguments
import imageloading.SimpleRequestListener
import java.io.File
import se.sollenia.analytics.trackers.TradingAnalytics
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.common.ui.extensions.isDark
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import logout.LogoutReason
import se.sollenia.lib.domain.model.tink.ExternalInvestmentAccount
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.MasFundAccount
import se.sollenia.model.mas.adapter.account.MasSavingsAccountFund
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.savings.details.adapter.SavingsDetailsAdapter
import se.sollenia.savings.details.holding.custody.CustodyHoldingFragment
import se.sollenia.savings.details.holding.externalinvestment.ExternalInvestmentHoldingFragment
import se.sollenia.savings.details.holding.fund.FundHoldingFragment
import se.sollenia.savings.details.holding.savings.SavingsHoldingFragment
import se.sollenia.savings.details.mvp.DetailsData
import se.sollenia.savings.ui.SavingsWebFragment
import se.sollenia.ungdom.R
import app.core.InstrumentTitleFactory
import app.util.BaseFragment
import app.util.DemoMode
import app.util.ErrorDialogs
import app.util.Formats

/**
 * T narrows the account type a subclass works with; the account is taken from the arguments with
 * an unchecked cast to T.
 */
abstract class BaseSavingsDetailsFragment<T : SebAccount> : BaseFragment, SavingsDetailsAdapter.SavingsDetailsListener {
    /**
     * Set in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var account: T
    /**
     * Set to true by openTrade just before a trade flow starts; it stays true until a subclass
     * clears it.
     */
    protected var tradePending = false

    /** [tradePending] under the name the ISK details screen reads and clears it by. */
    protected var showPendingTrade: Boolean
        get() = tradePending
        set(value) { tradePending = value }

    constructor() : super(0)

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    @Suppress("UNCHECKED_CAST")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        account = (requireArguments().getParcelable<Parcelable>("account")
            ?: throw IllegalArgumentException("Invalid argument passed for account")) as T
    }

    /**
     * Called by loadHeaderImage with whether the header drawable (loaded or default) is dark, once
     * per load outcome.
     */
    abstract fun applyThemeColors(isDarkMode: Boolean)

    /** Restyles the header's toolbar and tabs with [colors] as the header collapses. */
    abstract fun styleHeader(colors: HeaderColors)

    /**
     * Installs the toolbar as action bar only when the host is an AppCompatActivity; the title and
     * subtitle are set in every case.
     */
    protected fun setupToolbar(toolbar: Toolbar) {
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        updateToolbarTitle(toolbar, account.getAccountName())
    }

    override fun onPrimaryActionClicked(action: PrimaryActionsAdapter.Item.PrimaryAction) {
        openTrade(action)
    }

    override fun onAccountIdClicked(url: String) {
        openWebPage(url)
    }

    /**
     * Dispatches on both the row's data type and the current account type. Each matching pair
     * opens its holding fragment in a message dialog, and a pair matching no branch does nothing.
     * Example: SecurityData on a CustodyAccount whose security isFund() gets the fund title;
     * otherwise it gets the security title.
     */
    override fun onOrderClicked(data: DetailsData) {
        val account = getSebAccount()
        when {
            data is DetailsData.SecurityData && account is CustodyAccount -> {
                val fragment = CustodyHoldingFragment().withArguments(
                        "ARGS_SECURITY" to data.security,
                        "ARGS_CUSTODY_ACCOUNT" to account
                )
                ErrorDialogs.showMessageDialog(
                        requireActivity(),
                        fragment,
                        getString(if (data.security.isFund()) R.string.savings_details_fund_title else R.string.savings_details_security_title))
            }

            data is DetailsData.HoldingData && account is MasFundAccount -> {
                val fragment = FundHoldingFragment().withArguments(
                        "args.holding" to data.holding,
                        "args.account" to account
                )
                ErrorDialogs.showMessageDialog(
                        requireActivity(),
                        fragment,
                        getString(R.string.savings_details_fund_title))

            }

            // The title comes from InstrumentTitleFactory for the fund rather than from a fixed
            // string resource.
            data is DetailsData.SavingsData && account is MasSavingsAccountFund  -> {
                val title = InstrumentTitleFactory.getInstance().getTitle(context, data.savingsFund)
                val fragment = SavingsHoldingFragment.newInstance(data.savingsFund, account)
                ErrorDialogs.showMessageDialog(
                        requireActivity(),
                        fragment,
                        title
                )
            }

            // The type test is an exact, case-sensitive match on "FUND": any other value, "fund"
            // included, gets the security title.
            data is DetailsData.TinkInstrumentData && account is ExternalInvestmentAccount -> {
                val fragment = ExternalInvestmentHoldingFragment().withArguments(
                        "args.instrument" to data.instrument,
                        "args.account" to account
                )
                ErrorDialogs.showMessageDialog(
                        requireActivity(),
                        fragment,
                        getString(
                                if ("FUND" == data.instrument.type) {
                                    R.string.savings_details_fund_title
                                } else {
                                    R.string.savings_details_security_title
                                }),
                        false)
            }
        }

    }

    /**
     * Does nothing when the action has no primaryIntent, and then tradePending stays unchanged.
     * Only the two trade types start a trade; every other type is ignored.
     */
    fun openTrade(action: PrimaryActionsAdapter.Item.PrimaryAction) {
        val intent = action.primaryIntent ?: return
        when (action.type) {
            PrimaryActionsAdapter.Item.PrimaryAction.Type.TRADE_FUNDS -> {
                // Set before startTrade so that the flag is already true when the fragment resumes
                // after the trade screen.
                tradePending = true
                component().tradingNavigator().startTrade(requireActivity(), intent, TradingAnalytics.Origin.SAVINGS_OVERVIEW, TradingAnalytics.Type.FUND)

            }
            PrimaryActionsAdapter.Item.PrimaryAction.Type.TRADE_SECURITIES -> {
                tradePending = true
                component().tradingNavigator().startTrade(requireActivity(), intent, TradingAnalytics.Origin.SAVINGS_OVERVIEW, TradingAnalytics.Type.SECURITY)
            }
            else -> {
            }
        }
    }

    /**
     * onOrderClicked chooses its branch from the account returned here.
     */
    abstract fun getSebAccount(): SebAccount

    /** The name the screens show for an account: its display name. */
    protected fun SebAccount.getAccountName(): String = getDisplayName()

    /** Logs the user out for [reason] through the hosting activity (the screens call it under both names). */
    protected fun forceLogout(reason: LogoutReason) { (activity as? LockableActivity)?.logout(reason, false) }

    protected fun performLogOut(reason: LogoutReason) = forceLogout(reason)

    protected fun closeIfPossible(reason: LogoutReason) = forceLogout(reason)

    protected fun logout(reason: LogoutReason) = forceLogout(reason)

    /** BaseFragment.showDialog under the name the P27 ISK details screen calls. */
    protected fun presentDialog(dialog: AlertDialog, onDismiss: DialogInterface.OnDismissListener?) = showDialog(dialog, onDismiss)

    /** Opens the ongoing orders' page ([openWebPage]); nothing without one. */
    protected fun openOngoingOrders(url: String?) { url?.let(::openWebPage) }

    /** [openAccountDetails] under the name the ISK details screen's menu calls. */
    protected fun showAccountDetails() = openAccountDetails()

    /**
     * The title depends on the account type, and the order of the checks matters. A
     * MasSavingsAccountFund without isIpsProduct gets the insurance title. A CustodyAccount gets
     * the depot title. Everything else, including an IPS savings fund that is not custody, gets
     * the generic account title.
     */
    protected fun openAccountDetails() {
        val account = account
        val title = when {
            account is MasSavingsAccountFund && !account.isIpsProduct -> R.string.savings_insurance_details_title
            account is CustodyAccount -> R.string.depot_details_title
            else -> R.string.account_details_title
        }
        val activity = activity
        ErrorDialogs.showMessageDialog(activity, AccountInfoFragment().withArguments("args.selected_account_info" to account), getString(title))
    }

    /**
     * The image path comes from the account's extra stored in BaseApplication. With no path, or
     * when Glide fails to load the file, the default savings drawable is shown. Either way
     * applyThemeColors runs with the darkness of the drawable actually shown. Glide.with(this)
     * binds the request to this fragment's lifecycle.
     */
    protected fun loadHeaderImage(imageView: ImageView) {
        val filePath = BaseApplication.getAccountExtra(account)?.imagePath
        if (filePath != null) {
            Glide.with(this)
                    .load(File(filePath))
                    .listener(object : SimpleRequestListener<Drawable>() {
                        override fun onSuccess(resource: Drawable) {
                            applyThemeColors(resource.isDark())
                        }

                        override fun onFailure(e: GlideException?) {
                            imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_default_image_savings_detail))
                            applyThemeColors(imageView.drawable.isDark())
                        }
                    })
                    .into(imageView)
        } else {
            // With no stored path the theme is applied at once, during this call, not later from a
            // callback.
            imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_default_image_savings_detail))
            applyThemeColors(imageView.drawable.isDark())
        }
    }

    /**
     * A MasError gets a dialog whose callback presses back, leaving the screen; any other
     * exception gets a plain error dialog and the screen stays.
     */
    protected fun handleError(exception: Exception) {
        if (exception is MasError) {
            ErrorDialogs.showMasError(this, exception) { _, _ -> activity?.onBackPressed() }
        } else {
            ErrorDialogs.showError(this, exception)
        }
    }

    /** [updateToolbarTitle] in the extension form the ISK details screen calls. */
    @JvmName("updateTitleOf")
    fun Toolbar.updateToolbarTitle(updatedAccountName: String) = updateToolbarTitle(this, updatedAccountName)

    /**
     * The title is the name formatted by Formats, and the subtitle is the current account's
     * number, so this reads account.
     */
    fun updateToolbarTitle(toolbar: Toolbar, updatedAccountName: String) {
        toolbar.title = Formats.getInstance().formatName(updatedAccountName)
        toolbar.subtitle = account.accountNumber
    }

    /**
     * In demo mode only a not-available notice is shown. Otherwise the same analytics event is
     * tracked for every URL opened here, and the page opens in a message dialog with an empty
     * title.
     */
    fun openWebPage(url: String) {
        when {
            DemoMode.isActive() -> DemoMode.showNotAvailable(requireContext())
            else -> {
                TradingAnalytics.trackEvent("ONGOING_ORDERS_CELL_TAPPED", null)
                ErrorDialogs.showMessageDialog(requireActivity(), SavingsWebFragment.newInstance(url), "", false)
            }
        }
    }

}
