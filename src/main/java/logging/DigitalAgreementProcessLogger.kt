package logging

/** The digital agreement process's log: its messages go to the app's log ([Logger2]). */
object DigitalAgreementProcessLogger : Logger2.Delegate() {
    fun log(message: String) = d(message)
}
