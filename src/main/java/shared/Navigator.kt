package shared

/**
 * What the older overview's screen contract hands out as its navigator. Its only implementation,
 * the older overview presenter, hands out none, and nothing reads it.
 */
interface Navigator
