package app.presenter

/**
 * The model side of an MVP screen: where a presenter gets its data.
 */
interface MvpModel
