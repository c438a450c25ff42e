package dispatch

/** A step of a dispatch state machine that the bunt adapter names; nothing calls into it yet. */
class AbstractDispatchStep
