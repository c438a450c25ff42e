package repository

/** The store of the bunt adapter's loaded bunts; the adapter holds one and calls nothing on it yet. */
class BuntRepository
