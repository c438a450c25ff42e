/*
 * Hosts the Compose meeting-details screen. `onAttach` builds the view-model factory from the
 * app's component. The view model is created lazily from that factory and the meeting in the
 * arguments, and it drives `YourMeetingDetailsScreen`. While the view exists, the fragment watches
 * the view model's message state and closes the cancelling progress dialog once a cancellation
 * succeeds or fails. Back returns to the caller by closing the activity.
 */
package se.sollenia.support.yourmeeting.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ui.dialog.DemoDialogFragment
import app.di.AppServices
import navigation.closeActivity
import app.util.BaseFragment
import se.sollenia.compose.SebTheme
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.network.api.yourmeeting.YourMeetingsService
import se.sollenia.support.yourmeeting.YourMeetingsRepository
import se.sollenia.support.yourmeeting.whenBackOnTop
import se.sollenia.support.yourmeeting.details.mvp.YourMeetingDetailsViewModel
import se.sollenia.support.yourmeeting.details.mvp.MeetingDetailsViewModelImpl
import se.sollenia.support.yourmeeting.details.ui.screen.YourMeetingDetailsScreen
import se.sollenia.support.yourmeeting.model.Meeting

class MeetingDetailsFragmentCompose : BaseFragment(0) {
    /**
     * Set in `onAttach`. Reading it earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var meetingDetailsViewModelFactory: YourMeetingDetailsViewModel.Factory

    /**
     * The factory lambda runs on first access, which must come after `onAttach`. The meeting comes
     * from the arguments and may be null if none was passed.
     */
    private val viewModel by viewModels<YourMeetingDetailsViewModel> { MeetingDetailsViewModelImpl(meetingDetailsViewModelFactory, getMeetingDetails()) }

    /** The screen's view model and meeting as the cancel dialog's listener (DialogButtonListener 22) names them. */
    val presenter get() = viewModel
    @get:JvmName("meetingDetailsOfState")
    val meetingDetails: Meeting get() = viewModel.state.meeting!!

    /** The listener's cancelling dialog; dismissed once the view model's cancel has an answer. */
    var progressDialog: DemoDialogFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back from a page opened over the details (a change of time), the meeting is read again.
        whenBackOnTop(viewModel::onBack)
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            snapshotFlow { viewModel.state.meetingDetailsMessage }.collect {
                // Any other message leaves the dialog open. Clearing the field avoids a second
                // dismiss on a later message.
                if (it is MeetingDetailsMessage.Cancelled || it is MeetingDetailsMessage.Error) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            }
        }
    }

    private fun getMeetingDetails(): Meeting? {
        return arguments?.getParcelable("args.selected_meeting_details")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new repository is built from the application's component on every attach.
        meetingDetailsViewModelFactory = YourMeetingDetailsViewModel.Factory(
            BaseApplication.getComponentFrom(requireContext()).meetingsRepository(),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view tree lifecycle is destroyed,
            // not when the view is detached.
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

/** A new meetings repository over the app's graph, as the support screen builds one. */
private fun AppServices.meetingsRepository() =
    YourMeetingsRepository(retrofit.create(YourMeetingsService::class.java), appConfig)
