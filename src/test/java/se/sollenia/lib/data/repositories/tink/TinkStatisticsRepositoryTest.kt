/*
 * Tests TinkStatisticsRepository: which day it asks a period for, which months it requests
 * statistics for, how values are summed per category, its caching and reset, and the PFM gate. The
 * data source, profile and session are dynamic proxies that throw on any call the test does not
 * expect. The data source records each fetchByUrl argument in `days` and each StatisticsBody in
 * `bodies`. The day comes from the server time in BaseApplication.appConfig, so the test sets it
 * before fetching and clears it afterwards. observeErrors yields the statistics state itself:
 * Success, Idle or Error.
 */
package se.sollenia.lib.data.repositories.tink

import analytics.SessionSource
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkPortfolios
import se.sollenia.lib.domain.model.tink.TinkStatistics
import se.sollenia.network.api.tink.TinkDataSource
import se.sollenia.network.api.tink.model.NetworkTinkPeriod
import se.sollenia.network.api.tink.model.NetworkTinkStatistic
import se.sollenia.network.api.tink.model.StatisticsBody

/** Under Robolectric: the period's day is the server's (BaseApplication.now), whose clock runs on Android's. */
@RunWith(RobolectricTestRunner::class)
class TinkStatisticsRepositoryTest {
    /**
     * These are the only categories the profile knows. Statistics for any other category code are
     * dropped from the result.
     */
    private val food = TinkCategory("1", "expenses:food")
    private val home = TinkCategory("2", "expenses:home")
    private val days = mutableListOf<String>()
    private val bodies = mutableListOf<StatisticsBody>()

    /**
     * `pfm` drives isPfmEnabled, and `statistics` is the list that getStatistics answers with.
     */
    private fun repository(pfm: Boolean, statistics: List<NetworkTinkStatistic>): TinkStatisticsRepository {
        // fetchByUrl returns the same single MONTHLY period whatever URL it receives, and records
        // that URL argument.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TinkDataSource::class.java)) { _, method, args ->
            when (method.name) {
                "fetchByUrl" -> listOf(NetworkTinkPeriod(1L, 2L, "2024-03", "MONTHLY", true)).also { days += args[0] as String }
                "getStatistics" -> statistics.also { bodies += args[0] as StatisticsBody }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as TinkDataSource
        // The profile flow already holds a Success with the two categories, so the repository
        // never has to wait for it.
        val profile = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TinkProfileRepository::class.java)) { _, method, _ ->
            if (method.name == "observeProfile") MutableStateFlow(Result.Success(TinkPortfolios(listOf(food, home))))
            else throw UnsupportedOperationException(method.name)
        } as TinkProfileRepository
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionSource::class.java)) { _, method, _ ->
            if (method.name == "isPfmEnabled") pfm else throw UnsupportedOperationException(method.name)
        } as SessionSource
        return TinkStatisticsRepository(Dispatchers.Unconfined, profile, session, api)
    }

    @Test
    fun statisticsAreFetchedForThePeriodsMonthsAndSummedPerCategory() = runBlocking {
        val repository = repository(true, listOf(
            NetworkTinkStatistic("expenses:food", "2024-03", "MONTHLY", "expenses-by-category", -100.0),
            NetworkTinkStatistic("expenses:food", "2024-03", "MONTHLY", "expenses-by-category", -20.5),
            NetworkTinkStatistic("expenses:home", "2024-02", "MONTHLY", "expenses-by-category", -300.0),
            NetworkTinkStatistic("expenses:unknown", "2024-02", "MONTHLY", "expenses-by-category", -1.0),
        ))
        // The server's day, as its last answer told it (x-servertime), not the device's.
        BaseApplication.appConfig = materials.Session(serverTime = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-15 12:00"))
        // appConfig is cleared in finally, so a failing fetch cannot leak the server time into
        // later tests.
        try { repository.fetchStatistics(false) } finally { BaseApplication.appConfig = null }

        // The fetch ran on Dispatchers.Unconfined and has returned, so the first value read is
        // already the Success.
        val statistics = (repository.observeErrors().first() as Result.Success<TinkStatistics>).data
        // fetchByUrl was called exactly once, with the server's day formatted as yyyy-MM-dd.
        assertEquals("2024-03-15", days.single())
        // 36 months from the period's month back, newest first; the six before it, oldest first.
        assertEquals(36, statistics.months.size)
        // Months run backward from the period's month. With 36 entries, the last one is 35 months
        // before the first.
        assertEquals(listOf("2024-03", "2024-02"), statistics.months.take(2))
        assertEquals("2021-04", statistics.months.last())
        // recentMonths are the six months before the period's month, oldest first. The period's
        // own month is not included.
        assertEquals(listOf("2023-09", "2023-10", "2023-11", "2023-12", "2024-01", "2024-02"), statistics.recentMonths)
        // A single request covers all 36 months, with MONTHLY resolution and only the
        // expenses-by-category type.
        assertEquals(StatisticsBody(null, statistics.months, "MONTHLY", listOf("expenses-by-category"), false), bodies.single())
        // Entries with the same category and month are summed, so -100 and -20.5 give -120.5.
        // Months without an entry are absent, and the unknown category is dropped.
        assertEquals(mapOf(food to mapOf("2024-03" to -120.5), home to mapOf("2024-02" to -300.0)), statistics.expenses)

        // Fetched once: a second fetch without force keeps the state, and reset starts over.
        repository.fetchStatistics(false)
        // An unforced second fetch keeps the state and sends no new request.
        assertEquals(1, bodies.size)
        // reset returns the state to Idle.
        repository.reset()
        assertEquals(Result.Idle, repository.observeErrors().first())
    }

    @Test
    fun withoutPfmTheStatisticsAreAnError() = runBlocking {
        // With PFM off, the first state is already an Error even though fetchStatistics is never
        // called.
        val result = repository(false, emptyList()).observeErrors().first()
        assertTrue((result as Result.Error).exception is PfmNotEnabledException)
    }
}
