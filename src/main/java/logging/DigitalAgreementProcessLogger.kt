package logging

/** The digital agreement process's log: its messages go to the app's log ([TimberLogger]). */
object DigitalAgreementProcessLogger : TimberLogger.Delegate() {
    fun log(message: String) = d(message)
}
