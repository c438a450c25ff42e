/*
 * Immutable data holding a count and its AttestCounts, extending BaseLayoutParams.
 */
package se.sollenia.core.app.main

import app.attest.pending.AttestCounts

internal data class BuntCountState(val count: Int, val buntCount: AttestCounts) : BaseLayoutParams()
