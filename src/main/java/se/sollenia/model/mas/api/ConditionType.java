package se.sollenia.model.mas.api;

/**
 * List of valid MAS conditions.
 */
public enum ConditionType {
	/**
	 * Equal to.
	 */
	EQ,
	/**
	 * Not equal to.
	 */
	NE,
	/**
	 * Greater than.
	 */
	GT,
	/**
	 * Less than.
	 */
	LT,
	/**
	 * Greater or equal to.
	 */
	GE,
	/**
	 * Less or equal to.
	 */
	LE,
	/**
	 * Like.
	 */
	LK,
	/**
	 * Unknown ConditionType.
	 */
	UNKNOWN,

	/**
	 * Kept last, since moving these earlier would shift the named conditions' ordinals.
	 */
	_1, _2, _3, _4;
}
