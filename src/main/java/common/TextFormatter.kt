package common

/** The app's formatting under the name the ISK details screen imports (getInstance().format writes a name). */
typealias TextFormatter = app.util.Formats
