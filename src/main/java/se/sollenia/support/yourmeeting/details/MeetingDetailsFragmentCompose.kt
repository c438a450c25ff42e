package se.sollenia.support.yourmeeting.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.di.AppServices
import app.modules.SupportModule
import navigation.closeActivity
import app.util.BaseFragment
import se.sollenia.compose.SebTheme
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.support.yourmeeting.details.mvp.YourMeetingDetailsViewModel
import se.sollenia.support.yourmeeting.details.mvp.MeetingDetailsViewModelImpl
import se.sollenia.support.yourmeeting.details.ui.screen.YourMeetingDetailsScreen
import se.sollenia.support.yourmeeting.model.Meeting

class MeetingDetailsFragmentCompose : BaseFragment(0) {
    lateinit var meetingDetailsViewModelFactory: YourMeetingDetailsViewModel.Factory

    /**
     * The factory is set in onAttach, which runs before the first viewModel access, so the
     * lateinit is ready. The meeting is null when the argument is absent.
     */
    private val viewModel by viewModels<YourMeetingDetailsViewModel> { MeetingDetailsViewModelImpl(meetingDetailsViewModelFactory, getMeetingDetails()) }

    private fun getMeetingDetails(): Meeting? {
        // The key must match the one used when the arguments were filled; no arguments or no entry
        // gives null.
        return arguments?.getParcelable("args.selected_meeting_details")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new factory is built on every attach.
        meetingDetailsViewModelFactory = AppServices(
            SupportModule(),
            kotlinx.coroutines.internal.i_2(),
            BaseApplication.getComponentFrom(requireContext()),
            false,
        ).meetingDetailsViewModelFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is released with the view tree's lifecycle, so it follows the
            // fragment's view rather than the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SebTheme {
                    YourMeetingDetailsScreen(
                        viewModel = viewModel,
                        onBackButtonClick = { closeActivity(requireActivity()) },
                    )
                }
            }
        }
    }
}
