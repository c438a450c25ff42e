package app.accountformat

import androidx.appcompat.app.DateFormatHolder

object BankFormats
{
    var formatter: DateFormatHolder? = null
    var dateFormatter: DateFormatHolder? = null

    object AccountFormats
    {
        private const val ACCOUNT_NUMBER_LENGTH = 11
        private const val BANK_GIRO_MIN_LENGTH = 7
        private const val BANK_GIRO_MID_LENGTH = 8

        /**
         * Format account number on the following pattern: "nnnn nnn nnnn"
         * @param accountNo Unformatted account number on the following pattern: "nnnnnnnnnnn"
         * @return Formatted account number
         */
        fun formatAccountNumber(accountNo: String): String
        {
            // Only the length is checked, not that the characters are digits. Any other length,
            // empty included, is returned unchanged.
            return if (accountNo.length != ACCOUNT_NUMBER_LENGTH)
            {
                accountNo
            }
            else
            {
                // 11 characters split 4-3-4, e.g. "12345678901" -> "1234 567 8901".
                val part1 = accountNo.substring(startIndex = 0, endIndex = 4)
                val part2 = accountNo.substring(startIndex = 4, endIndex = 7)
                val part3 = accountNo.substring(startIndex = 7)
                "$part1 $part2 $part3"
            }
        }

        // 7 characters split 3-4, e.g. "1234567" -> "123-4567", and 8 split 4-4, e.g. "12345678"
        // -> "1234-5678". Any other length gives "", unlike the account formatters, which return
        // the input unchanged.
        fun formatBankgiroNumber(bgNo: String): String = when
        {
            bgNo.length < BANK_GIRO_MIN_LENGTH -> ""
            else -> when (bgNo.length)
            {
                BANK_GIRO_MIN_LENGTH ->
                {
                    val part1 = bgNo.substring(startIndex = 0, endIndex = 3)
                    val part2 = bgNo.substring(startIndex = 3)
                    "$part1-$part2"
                }
                BANK_GIRO_MID_LENGTH ->
                {
                    val part1 = bgNo.substring(startIndex = 0, endIndex = 4)
                    val part2 = bgNo.substring(startIndex = 4)
                    "$part1-$part2"
                }
                else -> ""
            }
        }

        /**
         * Format account number on the following pattern: "nnnn nn nnn nn"
         * @param accountNo Unformatted account number on the following pattern: "nnnnnnnnnnn"
         * @return Formatted account number
         */
        fun formatAccountNumberGrouped(accountNo: String): String
        {
            return if (accountNo.length != ACCOUNT_NUMBER_LENGTH)
            {
                accountNo
            }
            else
            {
                // 11 characters split 4-2-3-2, e.g. "12345678901" -> "1234 56 789 01".
                val part1 = accountNo.substring(startIndex = 0, endIndex = 4)
                val part2 = accountNo.substring(startIndex = 4, endIndex = 6)
                val part3 = accountNo.substring(startIndex = 6, endIndex = 9)
                val part4 = accountNo.substring(startIndex = 9)
                "$part1 $part2 $part3 $part4"
            }
        }

        /**
         * Format card number on the following pattern: "nnnn nnnn nnnn nnnn"
         *
         * @param number Unformatted card number on the following pattern: "nnnnnnnnnnnnnnnn"
         * @return Formatted card number
         */
        fun formatCardNumber(number: String): String
        {
            // Only exactly 16 characters are grouped, e.g. "1234567812345678" -> "1234 5678 1234
            // 5678". Other lengths come back as given.
            return if (number.length != 16)
            {
                number
            }
            else
            {
                val part1 = number.substring(0, 4)
                val part2 = number.substring(4, 8)
                val part3 = number.substring(8, 12)
                val part4 = number.substring(12, 16)
                "$part1 $part2 $part3 $part4"
            }
        }
    }
}
