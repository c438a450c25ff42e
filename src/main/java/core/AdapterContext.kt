package core

/** The context the bunt adapter runs in; it holds one and calls nothing on it yet. */
class AdapterContext
