package session

/** The older overview presenter's name for the navigator its screen contract hands out. */
typealias QuickTransferConfig = shared.Navigator
