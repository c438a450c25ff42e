package metrics

/**
 * What OfflineRequestHandler.countMatchingValues counts: the characters of the compared values
 * ([total]) and those of the values that are equal in both maps ([matched]).
 */
class Counts(@JvmField val total: Int, @JvmField val matched: Int)
