package bunt

/** The pending payment counts that the tab badges show. */
typealias BuntCountLiveData = app.attest.pending.AttestCounts
