package features

import analytics.SessionSource

/** The back end's status for the login and account screens, over the session repository (its callers only build it). */
class GetBackendStatusUseCase(private val sessionSource: SessionSource)
