package se.sollenia.support.support

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.lorvevia.navigation.AppNavigator
import extensions.appComponent
import kotlinx.coroutines.launch
import navigation.showFragment
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.yourmeeting.YourMeetingsService
import se.sollenia.support.yourmeeting.YourMeetingsRepository
import se.sollenia.support.yourmeeting.details.MeetingDetailsFragmentCompose
import se.sollenia.support.yourmeeting.model.State

/** The booked meetings row: the meetings are fetched, and the first booked one's details open. */
internal fun AppNavigator.SupportNavigator.navigateToBookedPersonalMeetingSupport(source: FragmentActivity) {
    val services = BaseApplication.getComponentFrom(source)
    val repository = YourMeetingsRepository(services.retrofit.create(YourMeetingsService::class.java), services.appConfig)
    source.lifecycleScope.launch {
        repository.fetchYourMeetings(false)
        val meeting = (repository.meetings.value as? Result.Success)?.data?.items?.firstOrNull { it.state == State.BOOKED }
        source.showFragment(MeetingDetailsFragmentCompose().apply { arguments = bundleOf("args.selected_meeting_details" to meeting) })
    }
}

/** Before the login sheet opens: the app graph's login sheet helper (the sheet itself opens through startLoginSheet). */
internal fun Fragment.openLoginSheet() = appComponent.loginSheetProviderGet()
