package registry

/** The registrations the bunt adapter keeps; it holds one and calls nothing on it yet. */
class MasRegistry
