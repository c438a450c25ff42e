package pickermodel

import app.presenter.MvpModel
import banks.RecipientPattern
import kotlinx.coroutines.flow.Flow
import materials.MaterialsCollection
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.model.SebBgPgInfo
import transfer.TransferAccounts

/**
 * Where the P27 account pickers get their data: the task material with the saved recipients, the
 * customer's accounts, the banks' account number patterns and the bankgiro or plusgiro behind a
 * typed number.
 */
interface P27AccountPickerModel : MvpModel {
    fun getBanks(): List<RecipientPattern>

    suspend fun getTaskMaterial(): MaterialsCollection

    suspend fun getBgInfo(bankgiro: String): List<SebBgPgInfo>

    suspend fun getPlusgiroInfo(plusgiro: String): List<SebBgPgInfo>

    suspend fun observeAccountsAndCards(): Flow<Result<TransferAccounts>>

    /** The accounts, under the name the sender picker reads them by. */
    suspend fun getAccounts(): Flow<Result<TransferAccounts>> = observeAccountsAndCards()
}
