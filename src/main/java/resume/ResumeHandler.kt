package resume

import se.sollenia.core.app.main.AbstractBankActivity

/** An activity's resume step: starts the startup task once per process and has the activity hear its end. */
class ResumeHandler(private val activity: AbstractBankActivity) {
    fun onResume() = activity.ensureSessionAndLaunch()
}
