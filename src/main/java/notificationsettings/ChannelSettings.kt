package notificationsettings

/** Whether each of the four Tink notification channels is enabled on this device. */
data class ChannelSettings(val einvoices: Boolean, val doubleCharge: Boolean, val largeExpense: Boolean, val lowBalance: Boolean)
