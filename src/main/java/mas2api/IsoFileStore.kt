package mas2api

/** The bunt adapter's store of ISO 20022 files; it holds one and calls nothing on it yet. */
class IsoFileStore
