package device.flag

/** Tells whether the BankID app is on the device, which a Mobile BankID login needs. */
interface BankIdInstallationChecker {
    fun isInstalled(): Boolean
}
