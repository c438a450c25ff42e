/*
 * Puts the observer and relay classes around RxJava emitters made by Single.create and
 * Completable.create, then inspects them with test observers. YouthWithSebIdsObserver turns a
 * YouthsResult with ids and person info into one YouthWithSebIds, and signals the result's
 * MasError when one is present. ErrorRelay and CompletableErrorRelay pass an error on to their
 * emitter, each from a different callback.
 */
package se.sollenia.feature.tools.sebid

import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.feature.tools.sebid.data.YouthWithSebIds
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas2.api.PersonInfo
import se.sollenia.model.mas2.api.SebId
import z2.YouthsResult

class SebIdObserversTest {

    @Test
    fun youthAnswerBecomesTheYouthWithItsIds() {
        val answer = YouthsResult(
            listOf(SebId("id1", "req1", "2024-01-02", "active", "Phone (123456 7.05)")),
            PersonInfo("Kim", "200501011234"),
            null
        )
        // test() subscribes at once; values().single() fails unless exactly one YouthWithSebIds
        // was emitted.
        val youth = Single.create<YouthWithSebIds> { YouthWithSebIdsObserver(it).onSebIdsLoaded(answer) }
            .test().values().single()
        assertEquals("Kim", youth.name)
        assertEquals("200501011234", youth.psn)
        assertEquals(listOf("id1"), youth.sebIds.map { it.id })
        // The formatted id keeps only the bracketed part of the display name after its prefix.
        assertEquals("SEB ID (123456 7.05)", youth.sebIds.single()._formattedIdString.value)
    }

    @Test
    fun failedAnswersReachTheCaller() {
        val error = MasError("title", "failed")
        // With null ids and person info and an error present, the Single fails with that same
        // MasError instance.
        Single.create<YouthWithSebIds> { YouthWithSebIdsObserver(it).onSebIdsLoaded(YouthsResult(null, null, error)) }
            .test().assertError(error)
        // Removing all ids fails through onMessage, removing one through onError; the other
        // callback leaves the request waiting.
        Completable.create { ErrorRelay(it).onMessage(error) }.test().assertError(error)
        Completable.create { CompletableErrorRelay(it).onError(error) }.test().assertError(error)
        Completable.create { ErrorRelay(it).onError(error) }.test().assertNotComplete().assertNoErrors()
    }
}
