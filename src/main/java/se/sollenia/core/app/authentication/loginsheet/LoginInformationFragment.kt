package se.sollenia.core.app.authentication.loginsheet

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.util.BaseFragment
import databinding.FragmentLoginInformationBinding
import delegates.viewBinding
import extensions.baseApplication
import se.sollenia.ungdom.R

class LoginInformationFragment : BaseFragment(R.layout.fragment_login_information) {
    private val binding by viewBinding(FragmentLoginInformationBinding::bind)
    /** The pending intent of the login sheet that opened the page, which it shows again. */
    var pendingIntent: Intent? = null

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

    /** Left (its Back key or up arrow) while nobody is logged in, the page gives back the login sheet it was opened from. */
    override fun onDestroy() {
        super.onDestroy()
        if (isRemoving && !baseApplication.isLoggedIn) LoginSheetHelper.show(requireActivity(), pendingIntent)
    }
}
