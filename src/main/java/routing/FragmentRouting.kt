package routing

/** The P27 payment screen's name for [injection.Injection]. */
typealias FragmentRouting = injection.Injection
