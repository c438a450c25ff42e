package app.account

class AccountGroupDraft {
    private lateinit var groupKey: String
    val accounts = ArrayList<se.sollenia.model.mas.adapter.account.SebAccount>()

    var sum = java.math.BigDecimal("0")

    /**
     * Throws UninitializedPropertyAccessException if called before groupKey is assigned.
     */
    override fun toString(): String =
        "{ groupKey: $groupKey, sum: $sum }"
}
