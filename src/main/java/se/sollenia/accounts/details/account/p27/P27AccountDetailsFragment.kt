package se.sollenia.accounts.details.account.p27

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import app.util.BaseFragment
import bindings.viewBinding
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter
import se.sollenia.accounts.details.account.p27.databinding.FragmentP27AccountDetailsBinding
import se.sollenia.accounts.details.account.p27.viewholder.P27AccountDetailsSummationAdapter
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.ungdom.R

/**
 * One P27 account: its title, balance and actions in a collapsing app bar, whose header fades and
 * whose toolbar texts and icons change colour as it scrolls ([AppBarAlphaListener]).
 */
class P27AccountDetailsFragment : BaseFragment(R.layout.fragment_p27_account_details) {
    val binding by viewBinding(FragmentP27AccountDetailsBinding::bind)

    /** What the rows and the primary actions of the account hand on to this screen. */
    interface Listener : P27AccountDetailsAdapter.Listener, PrimaryActionsAdapter.PrimaryActionListener {
        /** A choice from the balance card's menu (SummationMenuListener): what the card shows, or its explanation. */
        fun onTypeSelected(type: P27AccountDetailsSummationAdapter.Type)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBarLayout.addOnOffsetChangedListener(AppBarAlphaListener(this))
    }

    /**
     * The toolbar colour at the header's [alpha]: [expandedColor] (transparent when null) while
     * the header shows in full (1), the text colour once it has collapsed (0).
     */
    fun blendColor(alpha: Float, expandedColor: Int?): Int =
        ColorUtils.blendARGB(requireContext().getColor(R.color.text_primary), expandedColor ?: Color.TRANSPARENT, alpha)

    companion object {
        const val ARG_ACCOUNT_ID = "accountId"

        fun newInstance(accountId: TinkifiedAccount.Id) = P27AccountDetailsFragment().apply {
            arguments = bundleOf(ARG_ACCOUNT_ID to accountId)
        }
    }
}
