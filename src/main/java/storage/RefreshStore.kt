package storage

/** The app's shared feature switches, under the name the update sheet's rows ask whether a bank may be refreshed again. */
typealias RefreshStore = app.core.EnvironmentInfo
