/*
 * Exposes two state flows to the BankID web screen: bankIdState passes through the repository's
 * observed BankID state, and state holds the result of the latest logout status request; each
 * public method starts its repository call in viewModelScope.
 */
package se.sollenia.feature.tools.bankidandsecurity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import result.OtpResult

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import se.sollenia.bankidandsecurity.repository.ItemRepository

import bankid.BankIdState

class BankIdAndSecurityViewModel(private val repository: ItemRepository): ViewModel() {

    /**
     * Starts as Initial, which the fragment's logout collector ignores, so nothing happens until a
     * status request completes.
     */
    private val _state: MutableStateFlow<OtpResult<Boolean>> = MutableStateFlow(OtpResult.Initial)
    val state: StateFlow<OtpResult<Boolean>> = _state.asStateFlow()

    /**
     * Fetch results arrive through this repository flow, not from fetchLatest.
     */
    val bankIdState: StateFlow<OtpResult<BankIdState>> = repository.observeAll()

    fun fetchBankIdAndSecurityState() {
        viewModelScope.launch {
            // The return value is not used here, so callers only see the outcome through
            // bankIdState.
            repository.fetchLatest()
        }
    }

    fun getBankIdLogoutStatus(logoutStatusUrl: String) {
        viewModelScope.launch {
            // Each call replaces the previous result; a repeated request with an equal result may
            // not re-trigger StateFlow collectors.
            _state.value = repository.getBankIdLogoutStatus(logoutStatusUrl)
        }
    }

}
