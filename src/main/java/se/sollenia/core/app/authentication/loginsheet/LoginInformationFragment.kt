package se.sollenia.core.app.authentication.loginsheet

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.util.BaseFragment
import databinding.FragmentLoginInformationBinding
import delegates.viewBinding
import se.sollenia.ungdom.R

class LoginInformationFragment : BaseFragment(R.layout.fragment_login_information) {
    private val binding by viewBinding(FragmentLoginInformationBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as AppCompatActivity).apply {
            // Replaces the host's action bar with this toolbar, and the cast throws unless the
            // host is an AppCompatActivity.
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        binding.apply {
            openBankIdPlayStoreButton.setOnClickListener {
                LoginBottomSheetFragment.openAppStore(requireContext())
            }
        }
    }
}
