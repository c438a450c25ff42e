package services

/** The module of the application graph's mapped services (BaseApplication passes kind 11). */
class ServiceModule(val kind: Int)
