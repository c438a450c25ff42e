package app.insights

import analytics.SessionSource

/** The session's insights, as the domain component builds them around the session; nothing reads them yet. */
class InsightsRepository(sessions: SessionSource)
