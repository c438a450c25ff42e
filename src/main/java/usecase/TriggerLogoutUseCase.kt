package usecase

import analytics.SessionSource
import logout.LogoutReason

/** Ends the session for the given reason, optionally going back to the start screen. */
class TriggerLogoutUseCase(private val repository: SessionSource) {
    operator fun invoke(reason: LogoutReason, navigateToHome: Boolean) =
        repository.triggerLogout(reason, navigateToHome)
}
