/*
 * Renders a meeting's details screen from the YourMeetingDetailsState held by the view model and
 * sends user actions back as YourMeetingDetailsEvents through onEvent. YourMeetingDetailsScreen
 * owns the shared pieces: the bottom sheet state, the snackbar host and a coroutine scope. It
 * passes them to ScreenContent, which draws the scaffold and cards, and to CancelMeetingStates,
 * which draws cancellation dialogs and the snackbar. BottomSheetState keeps the modal sheet in
 * step with state.showBottomSheet, and BottomSheetContent turns the sheet's edit and back choices
 * into events and navigation. Whenever the sheet ends up hidden, a Join event is sent, so state
 * changes that hide the sheet also reach the view model.
 */
package se.sollenia.support.yourmeeting.details.ui.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.trackScreen
import se.sollenia.compose.LocalAppTheme as LocalColors
import se.sollenia.compose.LocalDimensions as LocalDimens
import se.sollenia.compose.components.ErrorDialog
import se.sollenia.compose.components.FullScreenLoadingIndicator
import se.sollenia.compose.components.SebScaffold
import se.sollenia.support.yourmeeting.YourMeetingWebViewFragment
import se.sollenia.support.yourmeeting.details.FinancialSituationWebFragment
import se.sollenia.support.yourmeeting.details.MeetingDetailsMessage
import se.sollenia.support.yourmeeting.details.YourMeetingDetailsEvents
import se.sollenia.support.yourmeeting.details.YourMeetingDetailsState
import se.sollenia.support.yourmeeting.details.mvp.YourMeetingDetailsViewModel
import se.sollenia.support.yourmeeting.details.ui.elements.CancelMeetingDialog
import se.sollenia.support.yourmeeting.details.ui.elements.EditFlows
import se.sollenia.support.yourmeeting.details.ui.elements.MeetingDetailsCardUI
import se.sollenia.support.yourmeeting.model.Meeting
import se.sollenia.support.yourmeeting.ui.elements.TopBar
import se.sollenia.ungdom.R

/**
 * Main compose screen for rendering [YourMeetingDetailsState]
 * and building a structure from meeting details from Presenter
 *
 * @param viewModel current compose screens [YourMeetingDetailsViewModel]
 * @param onBackButtonClick triggers backwards stack
 */
@Composable
fun YourMeetingDetailsScreen(
  viewModel: YourMeetingDetailsViewModel,
  onBackButtonClick: () -> Unit
) {
  // The meeting can be null, so every use below reads it through a safe call and skips or blanks
  // out meeting-based content.
  val uiState = viewModel.state
  val meeting: Meeting? = uiState.meeting
  val context: Context = LocalContext.current

  val modalBottomSheetState = rememberModalBottomSheetState(
    initialValue = ModalBottomSheetValue.Hidden
  )
  val snackBarHostState = remember { SnackbarHostState() }
  val coroutineScope = rememberCoroutineScope()
  // Each lifecycle transition changes this value and restarts the keyed effect below.
  val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateFlow
    .collectAsState(LocalLifecycleOwner.current)

  // to track user when screen appears / disappears from foreground
  LaunchedEffect(lifecycleState) {
    // CREATED logs the screen view. RESUMED closes the screen if the meeting is already marked
    // deleted, for example after returning from a web flow. The effect reads isDeleted from the
    // uiState captured when it was last launched, because it is keyed only on the lifecycle state.
    when (lifecycleState) {
      Lifecycle.State.CREATED -> {
        trackScreen("meeting-details", null)
      }
      Lifecycle.State.RESUMED -> {
        if (uiState.isDeleted) {
          viewModel.onEvent(YourMeetingDetailsEvents.Close)
        }
      }
      else -> { // do nothing
      }
    }
  }

  // A null message draws nothing. Otherwise the dialog, loader or snackbar for the current
  // cancellation step is shown.
  uiState.meetingDetailsMessage?.let {
    CancelMeetingStates(it, viewModel, snackBarHostState, coroutineScope)
  }

  // The event is tracked once each time the error dialog is shown, not on every recomposition
  // while shouldShow is true.
  uiState.errorState?.let { errorState ->
    if (errorState.shouldShow) {
      // Keyed on errorState, so an error state that is not equal to the previous one logs again. A
      // null error is logged as an empty string.
      LaunchedEffect(errorState) {
        AnalyticsTracker.trackEvent(
          "MEETING_SUPPORT_ERROR",
          "your meeting",
          mapOf("type" to "cancel", "error" to (errorState.error ?: ""))
        )
      }
      // Dismissing sends Retry, unlike the cancellation error dialog, which sends Back.
      ErrorDialog(
        errorTitle = stringResource(errorState.errorTitle),
        errorDescription = stringResource(errorState.errorDescription),
        positiveButton = stringResource(R.string.common_action_ok),
        onDismiss = { viewModel.onEvent(YourMeetingDetailsEvents.Retry) },
      )
    }
  }

  // Shows or hides the sheet whenever showBottomSheet changes.
  BottomSheetState(uiState, modalBottomSheetState)

  LaunchedEffect(modalBottomSheetState) {
    // snapshotFlow emits only when the Boolean changes. The sheet starts Hidden, so the first
    // emission is false and Join is sent once on entry. After that, Join is sent each time the
    // sheet becomes hidden, whether from state, a swipe or a tap outside.
    snapshotFlow { modalBottomSheetState.currentValue != ModalBottomSheetValue.Hidden }
      .collect { visible ->
        if (!visible) {
          viewModel.onEvent(YourMeetingDetailsEvents.Join)
        }
      }
  }

  // Only the top corners are rounded, using the theme's spacingXLarge, so the sheet sits flush
  // with the bottom edge.
  ModalBottomSheetLayout(
    sheetContent = { BottomSheetContent(meeting?.rescheduleUrl, viewModel, context) },
    sheetState = modalBottomSheetState,
    sheetShape = RoundedCornerShape(
      topStart = LocalDimens.current.spacingXLarge,
      topEnd = LocalDimens.current.spacingXLarge,
      bottomStart = 0.dp,
      bottomEnd = 0.dp
    )
  ) {
    // Passing viewModel::onEvent instead of the view model keeps ScreenContent limited to sending
    // events.
    ScreenContent(
      uiState, viewModel::onEvent,
      context, snackBarHostState, onBackButtonClick
    )
  }
}

/**
 * Gathers screens top bar, loading screen behavior and
 * calls out for every meeting information cards that are
 * shown on the screen
 *
 * @param uiState current screen [YourMeetingDetailsState], used for meeting details
 * @param viewModelEvents current viewEvent to invoke Presenter functions
 * @param context current context, used for resources
 * @param snackBarHostState current [SnackbarHostState] to track snack bar events
 * @param onBackButtonClick to call on backwards button click
 */
@Composable
private fun ScreenContent(
  uiState: YourMeetingDetailsState,
  viewModelEvents: (YourMeetingDetailsEvents) -> Unit,
  context: Context,
  snackBarHostState: SnackbarHostState,
  onBackButtonClick: () -> Unit
) {
  // Cards render only when a meeting exists, and the title falls back to empty text. The snackbar
  // host is always added at the bottom. Add-to-calendar fills the title from a format resource
  // with the meeting title and type name, which is null when there is no type. It passes begin and
  // end times as epoch millis, or null if a time is missing. Open-map URL-encodes the address into
  // a geo query. Change-situation opens the financial web fragment only when a URL exists, but
  // always sends Reschedule.
  SebScaffold(
    topBar = {
      TopBar(
        title = uiState.meeting?.title.orEmpty(),
        onBackButtonClick = onBackButtonClick
      )
    },
    content = {

      uiState.meeting?.let { meeting ->

        MeetingDetailsCardUI(
          state = uiState,
          onMapClick = { viewModelEvents.invoke(YourMeetingDetailsEvents.MapClick(it)) },
          onAddToCalendar = {
            AnalyticsTracker.trackEvent("MEETING_ADD_CALENDAR", "your meeting", emptyMap())
            val title: String = context.getString(R.string.meeting_details_calendar_title).format(
              meeting.title,
              meeting.meetingType?.getName()?.let { context.getString(it) }
            )

            val intent = Intent(Intent.ACTION_INSERT)
              .setData(CalendarContract.Events.CONTENT_URI)
              .putExtra(CalendarContract.Events.TITLE, title)
              .putExtra(CalendarContract.Events.EVENT_LOCATION, meeting.location)
              .putExtra(CalendarContract.Events.DESCRIPTION, meeting.openingsHoursInformation.orEmpty())
              .putExtra(
                CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                meeting.fromTime?.convertApiStringToTimeStamp()?.toEpochMillis()
              )
              .putExtra(
                CalendarContract.EXTRA_EVENT_END_TIME,
                meeting.untilTime?.convertApiStringToTimeStamp()?.toEpochMillis()
              )
              .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
            context.startActivity(intent)
          },
          onEvent = { viewModelEvents.invoke(it) },
          onChangeSituationClick = {
            meeting.financialSituationUrl?.let { url ->
              (context as? Activity).launchFragment(
                FinancialSituationWebFragment.newInstance(url)
              )
            }
            viewModelEvents.invoke(YourMeetingDetailsEvents.Reschedule)
          },
          onOpenMapClick = {
            AnalyticsTracker.trackEvent("MEETING_OPEN_MAP", "your meeting", emptyMap())
            context.startActivity(
              Intent(
                Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=${URLEncoder.encode(meeting.address, StandardCharsets.UTF_8.toString())}")
              )
            )
          }
        )
      }
      SnackbarHost(hostState = snackBarHostState, modifier = Modifier.align(Alignment.BottomCenter))
    },
    backgroundColor = LocalColors.current.backgroundSecondary,
    isLoading = uiState.isLoading,
  )
}

/**
 * Animates the sheet to match showBottomSheet. The animation runs in the remembered scope instead
 * of the effect's own, so a key change relaunches the effect without cancelling a show or hide
 * already started. On first composition showBottomSheet is usually false, so hide() runs on an
 * already hidden sheet.
 */
@Composable
private fun BottomSheetState(
  uiState: YourMeetingDetailsState,
  modalBottomSheetState: ModalBottomSheetState,
  coroutineScope: CoroutineScope = rememberCoroutineScope()
) {
  LaunchedEffect(uiState.showBottomSheet) {
    coroutineScope.launch {
      if (uiState.showBottomSheet) {
        modalBottomSheetState.show()
      } else {
        modalBottomSheetState.hide()
      }
    }
  }
}

/**
 * The edit action with a reschedule URL sends Reschedule, then Join, then opens the reschedule web
 * fragment. The back action sends Refresh, then Join.
 */
@Composable
private fun BottomSheetContent(
  rescheduleUrl: String?,
  viewModel: YourMeetingDetailsViewModel,
  context: Context
) {
  EditFlows(
    edit = {
      if (rescheduleUrl != null) {
        viewModel.onEvent(YourMeetingDetailsEvents.Reschedule)
        viewModel.onEvent(YourMeetingDetailsEvents.Join)
        (context as? Activity).launchFragment(
          YourMeetingWebViewFragment.newInstance(rescheduleUrl, "your_meeting_reschedule_web", null),
          "",
          false
        )
      } else {
        // With no reschedule URL, the edit action logs the failure and sends Navigate instead of
        // opening a web page.
        AnalyticsTracker.trackEvent(
          "MEETING_SUPPORT_ERROR",
          "your meeting",
          mapOf(
            "type" to "RESCHEDULE_URL",
            "error" to "No reschedule url found."
          )
        )
        viewModel.onEvent(YourMeetingDetailsEvents.Navigate)
      }
    }, back = {
      viewModel.onEvent(YourMeetingDetailsEvents.Refresh)
      viewModel.onEvent(YourMeetingDetailsEvents.Join)
    }
  )
}

/**
 * Maps each cancellation message to its UI. Subtypes that are not listed render nothing.
 */
@Composable
private fun CancelMeetingStates(
  uiState: MeetingDetailsMessage,
  viewModel: YourMeetingDetailsViewModel,
  snackBarHostState: SnackbarHostState,
  coroutineScope: CoroutineScope
) {
  when (uiState) {
    is MeetingDetailsMessage.Empty -> {
      // This is tracked once each time the confirmation dialog is shown, not on every
      // recomposition.
      LaunchedEffect(uiState) {
        // Keyed on the message instance, so only a new Empty message logs again.
        AnalyticsTracker.trackEvent("MEETING_CANCEL", "your meeting", emptyMap())
      }
      CancelMeetingDialog(
        onDismiss = { viewModel.onEvent(YourMeetingDetailsEvents.Back) },
        onCancel = { viewModel.onEvent(YourMeetingDetailsEvents.Cancel) }
      )
    }
    is MeetingDetailsMessage.Loading -> {
      // Covers the screen while the cancellation request runs.
      FullScreenLoadingIndicator(
        loadingText = stringResource(R.string.meeting_details_cancelling_meeting)
      )
    }
    is MeetingDetailsMessage.Error -> {
      // Tracked once each time the failure dialog is shown, not on every recomposition.
      LaunchedEffect(uiState) {
        // A null message is logged as an empty string.
        AnalyticsTracker.trackEvent(
          "MEETING_SUPPORT_ERROR",
          "your meeting",
          mapOf("type" to "cancel", "error" to (uiState.message ?: ""))
        )
      }
      // Dismissing this error sends Back, which closes it rather than trying the cancellation
      // again.
      ErrorDialog(
        errorTitle = stringResource(R.string.meeting_details_edit_failed_title),
        errorDescription = stringResource(R.string.meeting_details_cancel_failed_description),
        positiveButton = stringResource(R.string.common_action_ok),
        onDismiss = { viewModel.onEvent(YourMeetingDetailsEvents.Back) },
      )
    }
    is MeetingDetailsMessage.Cancelled -> {
      // stringResource is composable, so the text is resolved here because it cannot be resolved
      // inside the effect.
      val message = stringResource(uiState.messageResId)
      // The key is the same remembered host on every composition, so the snackbar is shown once
      // while this branch stays in composition. A later, different Cancelled message does not show
      // it again unless the branch leaves composition first. Because it launches in the outer
      // scope, the snackbar keeps running after the message changes.
      LaunchedEffect(snackBarHostState) {
        coroutineScope.launch {
          snackBarHostState.showSnackbar(message)
        }
      }
    }
    else -> {}
  }
}
