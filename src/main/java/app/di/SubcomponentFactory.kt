package app.di

/** Creates subcomponents over the application graph. */
class SubcomponentFactory(val component: AppComponent)
