package api.requests

/** The bunt adapter's connection to the bank services; it holds one and calls nothing on it yet. */
class MasConnection
