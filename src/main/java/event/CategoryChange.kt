package event

/**
 * Tells the expenses screens that a transaction's category was changed, so that what they show
 * is read again.
 */
class CategoryChange
