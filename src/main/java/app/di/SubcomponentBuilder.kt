package app.di

/** Hands the application graph to a subcomponent that is being built. */
class SubcomponentBuilder(val component: AppComponent)
