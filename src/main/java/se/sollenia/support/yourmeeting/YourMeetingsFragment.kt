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
