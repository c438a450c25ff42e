package bankid

/** The BankID app's start with an autostart token, under the name the to-send list launches it by. */
typealias BankIdAutoStartActivityLauncher = BankIdContract
