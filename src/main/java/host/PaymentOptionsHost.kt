package host

/** The activity that opens the new payment screen, under the name the to-send list's add item reaches it by. */
typealias PaymentOptionsHost = app.lorvevia.navigation.BuntNavigator
