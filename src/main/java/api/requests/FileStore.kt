package api.requests

/** The bunt adapter's store of payment files; it holds one and calls nothing on it yet. */
class FileStore
