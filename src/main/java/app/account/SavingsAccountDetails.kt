package app.account

/** The details of a savings account of one kind (fund, IPS, traditional insurance), loaded on demand. */
abstract class SavingsAccountDetails {
    /** Forgets the loaded details. */
    abstract fun reset()
}
