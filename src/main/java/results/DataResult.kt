package results

/** Tells a MasDataUpdateListener that the data it waits for has been loaded; it carries nothing. */
class DataResult
