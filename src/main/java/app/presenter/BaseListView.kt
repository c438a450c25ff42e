package app.presenter

/**
 * The view side of an MVP screen: what a presenter is attached to.
 */
interface BaseListView
