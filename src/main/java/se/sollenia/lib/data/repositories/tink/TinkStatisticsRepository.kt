/*
 * Loads expense-by-category statistics for one Tink period and publishes them through a state flow
 * that starts as Idle. The fetch, re-emit and refresh entry points launch syncStatistics on the
 * repository's own scope. That method resolves the period once, builds the month list, calls the
 * statistics API, waits for the profile and maps the results. Reset clears the cached period and
 * months and returns the state to Idle.
 */
package se.sollenia.lib.data.repositories.tink

import androidx.appcompat.app.DateFormatHolder
import logging.logError
import il.Injector
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.awaitResult
import se.sollenia.lib.domain.model.result.payloadOf
import se.sollenia.lib.domain.model.tink.TinkPeriod
import se.sollenia.lib.domain.model.tink.TinkPortfolios
import se.sollenia.lib.domain.model.tink.TinkStatistics
import se.sollenia.network.api.tink.TinkDataSource
import se.sollenia.network.api.tink.model.StatisticsBody
import analytics.SessionSource

class TinkStatisticsRepository internal constructor(
    dispatcher: CoroutineDispatcher,
    private val portfolioRepository: TinkProfileRepository,
    private val pfmToggle: SessionSource,
    private val api: TinkDataSource,
) : TinkUiRepository {

    /**
     * Set by the first sync that reaches the period lookup; while it is null, the next sync looks
     * it up again from the server day.
     */
    private var period: TinkPeriod? = null
    private val scope = CoroutineScope(dispatcher)
    private val monthFormatter = DateFormatHolder(14).apply { setPattern("yyyy-MM") }
    private val dayFormatter = DateFormatHolder(14).apply { setPattern("yyyy-MM-dd") }

    /**
     * Holds up to six months just before the period start, oldest first, and is filled together
     * with months.
     */
    private val recentMonths = arrayListOf<String>()
    /**
     * Holds the period start month and then the 35 months before it, newest first, and is sent as
     * the request's month list.
     */
    private val months = arrayListOf<String>()

    private val state = MutableStateFlow<Result<TinkStatistics>>(Result.Idle)

    /**
     * Skips the sync after a first request unless force is set; reset makes the next call load
     * again.
     */
    override fun fetchStatistics(force: Boolean) {
        if (state.value is Result.Idle || force) {
            scope.launch { syncStatistics() }
        }
    }

    override fun fetchStatisticsOrReEmit(force: Boolean) {
        if (state.value !is Result.Idle && !force) {
            // Briefly emit a loading state so collectors receive the current value again
            val value = state.value
            state.value = Result.Loading(null)
            state.value = value
        } else scope.launch { syncStatistics() }
    }

    /** The dashboard settings' reset on leaving: the statistics load again on next use; no local override of them is held. */
    fun resetStatistics(undoOverrides: Boolean) = reset()

    override fun reset() {
        period = null
        state.value = Result.Idle
        months.clear()
        recentMonths.clear()
    }

    /**
     * When PFM is off, callers get a one-shot error flow that holds the current payload instead of
     * the live state.
     */
    override fun observeErrors(): Flow<Result<TinkStatistics>> = when {
        pfmToggle.isPfmEnabled() -> state
        else -> flowOf(Result.Error(PfmNotEnabledException(), state.value.payloadOf()))
    }

    override fun refreshStatistics() {
        scope.launch { syncStatistics() }
    }

    private suspend fun syncStatistics() {
        // Keeps the previous payload so that a reload does not blank what observers already show.
        state.value = Result.Loading(state.value.payloadOf())
        try {
            var period = period
            if (period == null) {
                period = getTinkPeriod((dayFormatter.dateFormat as SimpleDateFormat).format(Injector.masUtilsAbs.getServerTime()))
                this.period = period
            }
            populateMonths(period)
            val tinkPeriod = period.periodName
            val months = months
            val statisticsBody = StatisticsBody(null, months, tinkPeriod, listOf("expenses-by-category"), false)
            val statistics = api.getStatistics(statisticsBody)
            // Waits for the profile result; an Error from it fails the whole sync through the
            // catch below.
            val portfolios = portfolioRepository.observeProfile().awaitResult()
            if (portfolios is Result.Error) throw portfolios.exception
            state.value = Result.Success(TinkStatisticsMapper.toStatistics(period, statistics, portfolios.payloadOf(), recentMonths, this.months))
        } catch (e: Exception) {
            logError(e)
            // Any failure, including an empty period list, ends in an Error that still holds the
            // last payload.
            state.value = Result.Error(e, state.value.payloadOf())
        }
    }

    /**
     * Maps the response and takes the first entry, so an empty response throws
     * IndexOutOfBoundsException.
     */
    suspend fun getTinkPeriod(day: String): TinkPeriod {
        return api.fetchByUrl(day).map { model ->
            TinkPeriod(model.start, model.end, model.startDate, model.periodName, model.isDefault)
        }[0]
    }

    /**
     * Runs only while months is empty, so the lists are built once per reset. The stop point is
     * the start minus 35 months, and each pass steps back one month until it reaches that point. A
     * start of 2024-06 gives 36 entries, from 2024-06 down to 2021-07. Because recentMonthsLeft
     * drops before its check, the first six steps are inserted at index 0 of recentMonths, which
     * gives 2023-12 through 2024-05.
     */
    fun populateMonths(period: TinkPeriod) {
        if (months.isEmpty()) {
            recentMonths.clear()
            months.add(period.startDate)
            var comparisonDate = monthFormatter.parse(period.startDate)!!
            val calendar = Injector.CALENDAR_PROVIDER.get()
            calendar.time = comparisonDate
            calendar.add(Calendar.MONTH, -35)
            val timeToStopAdding = calendar.time.time
            var recentMonthsLeft = 6

            while (true) {
                if (comparisonDate.time <= timeToStopAdding) break
                val yearMonth = Injector.CALENDAR_PROVIDER.get()
                yearMonth.time = comparisonDate
                yearMonth.add(Calendar.MONTH, -1)
                comparisonDate = yearMonth.time
                recentMonthsLeft--
                val month = (monthFormatter.dateFormat as SimpleDateFormat).format(comparisonDate)
                months.add(month)
                if (recentMonthsLeft >= 0) recentMonths.add(0, month)
            }
        }
    }

}
