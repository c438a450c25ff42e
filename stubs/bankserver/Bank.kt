/*
 * Stand-in of the bank's backend (not the bank's code): the state it keeps and computes every answer
 * from, with its start data, one youth customer and a company customer. Each area keeps its own
 * state in a class of its own file, held here.
 */
package bankserver

import java.math.BigDecimal
import java.time.LocalDate

class Bank {

    class Customer(
        val personalNumber: String,
        val customerNo: String,
        val firstName: String,
        val lastName: String,
        /** The code the customer's Digipass shows: six digits. */
        val digipassCode: String,
        val companies: List<Company> = emptyList(),
    )

    class Company(val id: String, val name: String, val organisationNumber: String)

    class Transaction(
        val id: String,
        val date: LocalDate,
        val text: String,
        val amount: BigDecimal,
        /** Reserved (not yet booked) transactions have no booking date at the bank yet. */
        val booked: Boolean = true,
    )

    class Account(
        val id: String,
        val owner: String,
        val number: String,
        var name: String,
        val product: String,
        var balance: BigDecimal,
        val currency: String = "SEK",
        val transactions: MutableList<Transaction> = mutableListOf(),
    ) {
        /** What can be spent: the balance less what is reserved. */
        val available: BigDecimal get() = transactions.filter { !it.booked }.fold(balance) { sum, t -> sum + t.amount }
    }

    val customers = mutableListOf(
        Customer("200501012384", "10000001", "Ella", "Lind", "123456"),
        Customer("197203154411", "10000002", "Omar", "Berg", "654321",
            listOf(Company("C1", "Berg Bygg AB", "5561234567"), Company("C2", "Berg Konsult AB", "5569876543"))),
    )

    val accounts = mutableListOf(
        Account("A1", "10000001", "5000 11 223 34", "Privatkonto", "PRIVATKONTO", BigDecimal("2450.50")).apply {
            transactions += Transaction("T1", LocalDate.now().minusDays(1), "ICA Nära", BigDecimal("-89.90"))
            transactions += Transaction("T2", LocalDate.now().minusDays(3), "Lön sommarjobb", BigDecimal("3200.00"))
            transactions += Transaction("T3", LocalDate.now().minusDays(6), "SL Access", BigDecimal("-660.00"))
            transactions += Transaction("T4", LocalDate.now(), "Spotify", BigDecimal("-59.00"), booked = false)
            transactions += Transaction("T6", LocalDate.now().minusDays(9), "ICA Nära", BigDecimal("-142.50"))
        },
        Account("A2", "10000001", "5000 11 998 76", "Sparkonto", "SPARKONTO", BigDecimal("12000.00")).apply {
            transactions += Transaction("T5", LocalDate.now().minusDays(20), "Överföring", BigDecimal("500.00"))
        },
        // The company customer's companies' own business accounts (their upcoming payments: AccountsState.events).
        Account("B1", "C1", "5000 22 100 01", "Företagskonto", "FORETAGSKONTO", BigDecimal("184500.00")).apply {
            transactions += Transaction("T7", LocalDate.now().minusDays(2), "Byggmaterial Järn AB", BigDecimal("-12480.00"))
            transactions += Transaction("T8", LocalDate.now().minusDays(4), "Kund: Brf Linden", BigDecimal("56000.00"))
        },
        Account("B2", "C2", "5000 22 200 02", "Konsultkonto", "FORETAGSKONTO", BigDecimal("42300.00")),
    )

    /** The accounts area's state (AccountsRoutes.kt). */
    val accountsState = AccountsState()

    private var lastId = 100

    /** A new id for a transaction or the like: [prefix] and a number no earlier id had. */
    @Synchronized
    fun nextId(prefix: String): String = "$prefix${++lastId}"

    val sessions = Sessions()
    val payments = Payments(this)
    val savings = Savings()
    val contact = Contact()
    val cards = Cards()
    val tools = Tools()

    fun customer(personalNumber: String): Customer? = customers.firstOrNull { it.personalNumber == personalNumber }

    fun accountsOf(customerNo: String): List<Account> = accounts.filter { it.owner == customerNo }
}
