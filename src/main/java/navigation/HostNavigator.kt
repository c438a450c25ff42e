package navigation

/** The host activity's navigator, under the name the settings screens give it. */
typealias HostNavigator = app.lorvevia.navigation.BuntNavigator
