/*
 * Builds its presenter in onAttach from the application's graphs and the fragment's arguments,
 * then hands it to the lifecycle and saved-state registry in onCreate. That order is needed
 * because onCreate reads the presenter that onAttach set. From then on the presenter drives the
 * screen through the view callbacks. showLoading hides the details button while a reload runs.
 * showHolding fills the toolbar, market value, gain and recommendation from one Security.
 */
package se.sollenia.savings.details.holding.custody

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.di2.InstanceProvider
import app.util.Formats
import encode.CoroutineUtils
import inject.Provider
import se.sollenia.accountinfo.p27.mvp.ModelProvider
import se.sollenia.accountinfo.p27.mvp.PresenterFactory
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.Security
import se.sollenia.model.mas.adapter.account.SebSecurityRecommendationType
import se.sollenia.savings.details.adapter.SavingsDetailsClickListener
import se.sollenia.savings.details.holding.custody.mvp.CustodyHoldingPresenter
import se.sollenia.savings.details.holding.custody.mvp.CustodyHoldingView
import se.sollenia.ungdom.R
import ui.FragmentSavingsHoldingBinding
import viewbinding.viewBinding
import views.bindGain

/**
 * Screen for one security of a custody account (ARGS_SECURITY, ARGS_CUSTODY_ACCOUNT): its value and
 * growth, the bank's recommendation with a link to its disclaimer.
 */
class CustodyHoldingFragment : Fragment(R.layout.fragment_savings_holding), CustodyHoldingView {

    /**
     * Set in onAttach, which runs before onCreate reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: CustodyHoldingPresenter
    private val binding by viewBinding(FragmentSavingsHoldingBinding::bind)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val app = BaseApplication.getComponentFrom(context)
        // The factory's result is cast to CustodyHoldingPresenter, so a factory that returns
        // another presenter type throws ClassCastException here, at attach time.
        presenter = PresenterFactory(
            ModelProvider(
                BaseApplication.getSecurityComponent(context).appComponent.masSavingsRepository,
                app.contextProvider,
                Provider { app.sebPreferences() },
                InstanceProvider.of(requireArguments().getParcelable<CustodyAccount>("ARGS_CUSTODY_ACCOUNT")),
                InstanceProvider.of(requireArguments().getParcelable<Security>("ARGS_SECURITY")),
                1,
            ),
            26,
        ).get() as CustodyHoldingPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs presenter to be set already, which onAttach guarantees; the key names the
        // presenter's entry in savedStateRegistry.
        CoroutineUtils.attachPresenter(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun showLoading() {
        binding.detailsButton.isVisible = false
    }

    override fun showHolding(security: Security, filters: List<String>) {
        val holding = security.holding
        binding.toolbarTitle.text = holding.name
        binding.fundMarketValueTitle.setText(R.string.savings_details_market_value_title)
        binding.fundMarketValue.text = Formats.instance.formatNumber(holding.sum)
        binding.fundProgressAmount.bindGain(holding.percentageSinceStart)
        // This shared layout's buy and sell buttons stay hidden for a custody security.
        binding.buyAndSellButtons.isVisible = false
        // A recommendation type other than buy, sell or keep, including none at all, maps to null
        // and hides the recommendation view.
        val label = when (security.getRecommendationType()) {
            SebSecurityRecommendationType.buy -> R.string.savings_details_recommendation_buy
            SebSecurityRecommendationType.sell -> R.string.savings_details_recommendation_sell
            SebSecurityRecommendationType.keep -> R.string.savings_details_recommendation_keep
            else -> null
        }
        binding.recommendation.isVisible = label != null
        // setText runs only for a non-null label, so a hidden view keeps whatever text it had.
        label?.let { binding.recommendation.setText(it) }
        binding.recommendation.setOnClickListener(SavingsDetailsClickListener(2, this))
    }
}
