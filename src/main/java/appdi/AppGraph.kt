package appdi

/** The application's dependency graph, as the application hands it to the app's screens. */
interface AppGraph
