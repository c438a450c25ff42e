package se.sollenia.accounts.payments.repository

import io.reactivex.Single
import mas.presentation.AccountResult
import org.junit.Test
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.model.MasError

/** Signing a private bunt: the backend's answer settles the Single that waits for it. */
class BuntSignCallbackTest {

    private fun sign(result: AccountResult) =
        Single.create<IkpBunt> { BuntSignCallback(it).onBuntResult(result) }.test()

    @Test
    fun theSignedBuntOrTheErrorReachesTheWaitingSingle() {
        val bunt = IkpBunt()
        sign(AccountResult(0, bunt, null)).assertValue { it === bunt }

        val error = MasError()
        sign(AccountResult(0, bunt, error)).assertError { it === error }
    }
}
