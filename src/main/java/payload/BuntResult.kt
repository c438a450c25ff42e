package payload

/** The result of a bunt that a backend adapter hands to its MasBuntListener. */
class BuntResult
