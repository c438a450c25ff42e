package overview

/** The tasks picked for attest; the bunt adapter only clears its selection. */
class AttestSelection
