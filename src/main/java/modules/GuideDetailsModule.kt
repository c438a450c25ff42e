package modules

/** The guide details graph's module: ServiceFactory's last kind reads from it whether the user is logged in. */
class GuideDetailsModule
