/*
 * Drives EInvoiceDetailsPresenterImpl with a fake EinvoiceConnectionPresenter and a view that
 * records what it is shown. The presenter is attached, restored with no state and started at
 * construction, which shows the connected provider. deleteConnectedProvider then calls connect
 * with that provider. Once the main looper is drained, the view shows empty when the returned
 * Completable completes, or the error's message when it fails.
 */
package se.sollenia.feature.tools.einvoice.detail.mvp

import android.os.Looper
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider

@RunWith(RobolectricTestRunner::class)
class EInvoiceDetailsPresenterImplTest {
    private val provider = EinvoiceConnectedProvider("p1", "Elbolaget", "123456", "2024-05-01")
    /**
     * Chooses the Completable that connect hands back; it completes at once unless a test replaces
     * it before deleting.
     */
    private var result: Completable = Completable.complete()
    private val deleted = mutableListOf<String>()
    private val shown = mutableListOf<String>()
    private val screen = object : EinvoiceDetailView {
        override fun showError(throwable: Throwable) { shown += "error ${throwable.message}" }
        override fun showConnected(provider: EinvoiceConnectedProvider) { shown += "connected ${provider.name}" }
        override fun showEmpty() { shown += "empty" }
    }
    private val presenter = EInvoiceDetailsPresenterImpl(object : EinvoiceConnectionPresenter {
        override fun connect(provider: EinvoiceConnectedProvider): CompletableObserveOn {
            // Records the id of every provider passed to connect, so tests can check what was
            // asked to be removed.
            deleted += provider.id
            // observeOn on the trampoline scheduler yields a CompletableObserveOn at runtime; the
            // cast only narrows the static type to what the interface returns.
            return result.observeOn(Schedulers.trampoline()) as CompletableObserveOn
        }
    }, provider).apply {
        attach(screen)
        restoreState(null)
        start()
    }

    @Test
    fun theConnectedProviderIsShownAndDeletingItLeavesTheScreenEmpty() {
        presenter.deleteConnectedProvider()
        // Runs work queued on the main looper, so the view calls are recorded before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("p1"), deleted)
        assertEquals(listOf("connected Elbolaget", "empty"), shown)
    }

    @Test
    fun aFailedDeleteShowsTheError() {
        result = Completable.error(IllegalStateException("nekad"))
        presenter.deleteConnectedProvider()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("connected Elbolaget", "error nekad"), shown)
    }
}
