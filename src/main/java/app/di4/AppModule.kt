package app.di4

/** The module of the application graph (navigation and the session's repositories); SebApplication builds it. */
class AppModule
