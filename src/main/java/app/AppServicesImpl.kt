package app

/** The app graph's implementation, under the name the notifications onboarding screen casts it to. */
typealias AppServicesImpl = app.di.AppComponent
