/*
 * Shows the language settings screen as Compose content inside a fragment and carries out the
 * navigation actions that its view model queues. onCreate builds the view model factory from the
 * application's components. The lazy viewModels delegate reads that factory on first use, so it
 * must be set before onCreateView touches viewModel. onViewCreated collects the state and handles
 * only the first queued action: it logs out or restarts the app, then removes that action by id.
 */
package se.sollenia.feature.tools.settings.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import logout.LogoutReason
import restart.restartApp
import app.settings.di.SettingsComponent
import app.util.BaseFragment
import kotlinx.coroutines.launch
import se.sollenia.compose.SebTheme
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.LockableActivity
import component.TinkComponentHolder

class LanguageSettingsFragment : BaseFragment(0) {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: LanguageSettingsViewModel by viewModels { viewModelFactory }

    companion object {
        private val requestCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory must be assigned here because the viewModels delegate reads it lazily, and
        // reading viewModel before this point would hit an uninitialized lateinit.
        viewModelFactory = SettingsComponent(
            BaseApplication.getComponentFrom(requireContext()),
            BaseApplication.getDataComponent(requireContext()),
            BaseApplication.getSecurityComponent(requireContext()),
            (requireActivity().application as TinkComponentHolder).component(),
        ).viewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The composition is tied to the fragment's view rather than the fragment, so it is
        // released when the view is torn down while the fragment stays on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SebTheme {
                Surface {
                    LanguageSettingsScreen(viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and resumes on return, so an action queued while the
            // screen is stopped is handled once it is visible again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    state.navActions.firstOrNull()?.let { navAction ->
                        when (navAction) {
                            is NavAction.LoggedOut -> {
                                (activity as? LockableActivity)?.logout(
                                    LogoutReason(navAction.message, null),
                                    true
                                )
                                // Removing the action by id after acting on it keeps a later
                                // emission of the same list from triggering it twice. It is
                                // removed even when the activity is not a LockableActivity.
                                viewModel.removeNavAction(navAction.actionId)
                            }

                            is NavAction.Restart -> {
                                activity?.restartApp()
                                viewModel.removeNavAction(navAction.actionId)
                            }
                        }
                    }
                }
            }
        }
    }
}
