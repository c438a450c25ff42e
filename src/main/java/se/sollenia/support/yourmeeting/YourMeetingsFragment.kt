package se.sollenia.support.yourmeeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import navigation.showFragment
import app.util.BaseFragment
import se.sollenia.compose.SebTheme
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.yourmeeting.YourMeetingsService
import se.sollenia.support.yourmeeting.details.MeetingDetailsFragmentCompose
import se.sollenia.support.yourmeeting.ui.elements.MeetingListUI

/**
 * The customer's booked meetings (the contact tab's "Your meetings" row), by year; a pull loads
 * them anew, and a meeting opens its details and is marked read.
 */
class YourMeetingsFragment : BaseFragment(0) {

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val services = BaseApplication.getComponentFrom(requireContext())
        val repository = YourMeetingsRepository(services.retrofit.create(YourMeetingsService::class.java), services.appConfig)
        // Back on top (a meeting's details closed over it), the list is read again: what was changed there shows.
        whenBackOnTop { viewLifecycleOwner.lifecycleScope.launch { repository.fetchYourMeetings(true) } }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // On the screen's background, as the other Compose screens: the contact tab beneath does not show through.
                SebTheme { Surface {
                    val meetings by repository.meetings.collectAsState()
                    val scope = rememberCoroutineScope()
                    var refreshing by remember { mutableStateOf(false) }
                    val pull = rememberPullRefreshState(refreshing, { scope.launch { refreshing = true; repository.fetchYourMeetings(true); refreshing = false } })
                    LaunchedEffect(Unit) { repository.fetchYourMeetings(false) }
                    MeetingListUI(
                        meetings = (meetings as? Result.Success)?.data?.items.orEmpty().groupBy { it.startDate.take(4).toIntOrNull() ?: 0 },
                        footerText = "",
                        pullRefreshState = pull,
                        isRefreshing = refreshing,
                        onItemClicked = { meeting ->
                            scope.launch { repository.markMeetingAsRead(meeting.numericId) }
                            requireActivity().showFragment(MeetingDetailsFragmentCompose().apply { arguments = bundleOf("args.selected_meeting_details" to meeting) })
                        },
                    )
                } }
            }
        }
    }
}

/**
 * Runs [action] each time the fragment is on top of its container again, once a screen opened over it
 * has closed (the screens here are added over each other, so the one below stays resumed), while its
 * view stands.
 */
internal fun Fragment.whenBackOnTop(action: () -> Unit) {
    val manager = parentFragmentManager
    var covered = false
    val listener = FragmentManager.OnBackStackChangedListener {
        val onTop = manager.findFragmentById(id) === this
        if (onTop && covered) action()
        covered = !onTop
    }
    manager.addOnBackStackChangedListener(listener)
    viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) manager.removeOnBackStackChangedListener(listener)
    })
}
