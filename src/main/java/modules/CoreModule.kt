package modules

/**
 * The core module of a graph: the application graph takes it first (BaseApplication passes kind
 * 14), and the digital agreement process repository is read through its factory. A screen's own
 * graph makes one with no kind.
 */
class CoreModule(val kind: Int = 0)
