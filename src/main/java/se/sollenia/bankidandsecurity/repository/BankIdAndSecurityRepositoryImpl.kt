package se.sollenia.bankidandsecurity.repository

import bankid.BankIdState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import result.OtpResult
import result.dataOrNull
import se.sollenia.bankidandsecurity.api.BankIdAndSecurityService

/**
 * Keeps the customer's one BankID and security state: [fetchLatest] loads it into the flow that
 * [observeAll] gives, keeping the last state while loading and on a failure.
 */
class BankIdAndSecurityRepositoryImpl(private val service: BankIdAndSecurityService) : ItemRepository {

    private val state = MutableStateFlow<OtpResult<BankIdState>>(OtpResult.Idle)

    override fun observeAll(): StateFlow<OtpResult<BankIdState>> = state.asStateFlow()

    /** There is one state, so every id observes it. */
    override fun observeById(id: String): Flow<*> = observeAll()

    override suspend fun fetchLatest() {
        // No Loading in between: the page takes every state but a success or an error for one.
        val last = state.value.dataOrNull()
        state.value = try {
            OtpResult.Success(service.getBankIdState())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            OtpResult.Error(e, last)
        }
    }

    override suspend fun getBankIdLogoutStatus(logoutStatusUrl: String): OtpResult<Boolean> =
        try {
            OtpResult.Success(service.isLoggedOut(logoutStatusUrl))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            OtpResult.Error(e)
        }
}
