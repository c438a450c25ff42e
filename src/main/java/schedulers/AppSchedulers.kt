package schedulers

/** The app's schedulers (scheduling.AppSchedulers). */
typealias AppSchedulers = scheduling.AppSchedulers
