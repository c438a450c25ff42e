/*
 * Runs EditPaymentPresenter against a FakeView that logs each callback name into calls, and a
 * FakeInteractor built from one canned read and one canned write. The read answers zipBuntTasks
 * through a single-source SingleZipArray. The write answers both saveTask and updateBuntTask
 * through CompletableObserveOn on the trampoline scheduler. These are plain JUnit tests with no
 * scheduler to advance, so each one asserts straight after the presenter call. Passing
 * Single.error and Completable.error instead sends every operation down its failure path.
 */
package se.sollenia.core.app.payment.edit

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableObserveOn
import io.reactivex.internal.operators.single.SingleZipArray
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import se.sollenia.model.mas.adapter.task.IkfTaskSekTransfer
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.adapter.task.TaskCategory

class EditPaymentPresenterTest {

    private class FakeView(private val buntTask: SebBuntTask) : EditPaymentView {
        val calls = mutableListOf<String>()
        var shown: SebTask? = null
        var error: Throwable? = null
        override fun showProgress() { calls += "progress" }
        override fun hideProgress() { calls += "hideProgress" }
        override fun showSaved() { calls += "saved" }
        override fun showDeleted() { calls += "deleted" }
        override fun onError(error: Throwable) { calls += "error"; this.error = error }
        override fun showTask(sebTask: SebTask) { calls += "task"; shown = sebTask }
        override fun setSaveEnabled(enabled: Boolean) { calls += "saveEnabled=$enabled" }
        override fun hideKeyboard() { calls += "hideKeyboard" }
        /**
         * The presenter takes the bunt task from the view; deleting hands this same instance to
         * updateBuntTask.
         */
        override fun getBuntTask() = buntTask
    }

    private class FakeInteractor(private val read: Single<SebTask>, private val write: Completable) : EditPaymentInteractor {
        val tasks = mutableListOf<SebTask?>()
        var loaded = 0
        var answered: SebBuntTask? = null
        override fun zipBuntTasks(sebTask: SebBuntTask) =
            SingleZipArray(arrayOf<SingleSource<SebTask>>(read), Function<Array<Any>, SebTask> { it[0] as SebTask })
        /**
         * Ignores the task it is given; every save completes or fails exactly as write does.
         */
        override fun saveTask(sTask: SebTask) = CompletableObserveOn(write, Schedulers.trampoline())
        override fun updateBuntTask(sebBuntTask: SebBuntTask): CompletableObserveOn {
            answered = sebBuntTask
            return CompletableObserveOn(write, Schedulers.trampoline())
        }
        override fun setTask(task: SebTask?) { tasks += task }
        override fun onTaskLoaded() { loaded++ }
    }

    /**
     * Its attestable category is what fetching copies onto the loaded task.
     */
    private val buntTask = IkfTaskSekTransfer().apply { category = TaskCategory.attestable }

    private fun presenter(view: FakeView, model: FakeInteractor) =
        EditPaymentPresenter(model).apply { attach(view) }

    @Test
    fun fetchShowsTheTaskWithTheBuntTasksCategoryAndKeepsACopy() {
        val task = SebTask()
        val view = FakeView(buntTask)
        val model = FakeInteractor(Single.just(task), Completable.complete())
        val presenter = presenter(view, model)

        presenter.fetchTask()

        assertEquals(listOf("progress", "task"), view.calls)
        assertSame(task, view.shown)
        // The fetched task takes the bunt task's category in place.
        assertEquals(TaskCategory.attestable, task.category)
        assertEquals(listOf<SebTask?>(task), model.tasks)
        assertEquals(1, model.loaded)
        // presenter.task is a separate object from the one shown and handed to setTask.
        assertNotSame(task, presenter.task)
    }

    @Test
    fun saveHandsTheSavedTaskOnAndDisablesSaving() {
        val edited = SebTask()
        val view = FakeView(buntTask)
        val model = FakeInteractor(Single.just(SebTask()), Completable.complete())
        val presenter = presenter(view, model)

        presenter.saveTask(edited)

        // Saving shows no progress; saved comes first, then saving is disabled and the keyboard
        // hidden.
        assertEquals(listOf("saved", "hideProgress", "saveEnabled=false", "hideKeyboard"), view.calls)
        // setTask receives the presenter's own task, not the edited instance passed in.
        assertSame(presenter.task, model.tasks.single())
        assertNotSame(edited, presenter.task)
    }

    @Test
    fun deleteAnswersTheBuntTaskAndShowsItDeleted() {
        val view = FakeView(buntTask)
        val model = FakeInteractor(Single.just(SebTask()), Completable.complete())

        presenter(view, model).deleteTask()

        assertSame(buntTask, model.answered)
        assertEquals(listOf("deleted"), view.calls)
    }

    @Test
    fun failuresOfFetchSaveAndDeleteGoToTheView() {
        val failure = IllegalStateException("backend")
        val view = FakeView(buntTask)
        val model = FakeInteractor(Single.error(failure), Completable.error(failure))
        val presenter = presenter(view, model)

        presenter.fetchTask()
        presenter.saveTask(SebTask())
        presenter.deleteTask()

        // Fetch gives progress, error; save gives saved, error, hideKeyboard; delete gives error.
        assertEquals(listOf("progress", "error", "saved", "error", "hideKeyboard", "error"), view.calls)
        assertSame(failure, view.error)
        // When a step fails, nothing reaches onTaskLoaded or setTask.
        assertEquals(0, model.loaded)
        assertEquals(emptyList<SebTask?>(), model.tasks)
    }
}
