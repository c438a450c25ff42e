package se.sollenia.core.app.payment.edit

import app.presenter.MvpPresenter
import io.reactivex.Single
import kotlinx.coroutines.internal.AppHelpers
import se.sollenia.model.mas.adapter.task.SebTask

/**
 * The edit-payment screen's presenter: fetches the bunt task that the view edits, saves the
 * edited task and deletes the bunt task. Each subscription ends when the view detaches.
 */
class EditPaymentPresenter(model: EditPaymentInteractor) :
    MvpPresenter<EditPaymentView, EditPaymentInteractor>(model) {

    /** A copy of the task as last fetched or saved; null until the first fetch. */
    var task: SebTask? = null

    /** Reads the view's bunt task with its materials and shows it. */
    fun fetchTask() {
        val buntTask = view.buntTask
        val fetched = EditPaymentPresenterFetchTaskOnSuccess(buntTask, this)
        val failed = EditPaymentPresenterFetchTaskOnError(this)
        // zipBuntTasks gives the task with its recipients' ids filled in from the materials.
        @Suppress("UNCHECKED_CAST")
        val read = model.zipBuntTasks(buntTask) as Single<SebTask>
        AppHelpers.addTo(
            read.doOnSubscribe { EditPaymentPresenterFetchTaskOnSubscribe(this).invoke(it) }
                .subscribe({ fetched(it) }, { failed(it) }),
            AppHelpers.whileAttached(this)
        )
    }

    /** Saves the edited task; once saved it becomes the task that later edits are held against. */
    fun saveTask(edited: SebTask) {
        val saved = EditPaymentPresenterUpdateTaskOnSuccess(this)
        val failed = EditPaymentPresenterUpdateTaskOnError(this)
        AppHelpers.addTo(
            model.saveTask(edited)
                .toSingleDefault(edited)
                .doOnSubscribe { EditPaymentPresenterUpdateTaskOnSubscribe(this).invoke(it) }
                .doFinally(PresenterActionRunnable(this, 1))
                .subscribe({ saved(it) }, { failed(it) }),
            AppHelpers.whileAttached(this)
        )
    }

    /** Answers the view's bunt task, which takes it off the list, and shows it deleted. */
    fun deleteTask() {
        val failed = EditPaymentPresenterDeleteTaskOnError(this)
        AppHelpers.addTo(
            model.updateBuntTask(view.buntTask)
                .subscribe(PresenterActionRunnable(this, 0)) { failed(it) },
            AppHelpers.whileAttached(this)
        )
    }

    /** The payment the screen edits: the task as last fetched or saved. */
    val payment: SebTask? get() = task

    /** Opens a task on a screen (MultiDialogClickListener kind 12); no screen in the tree opens a SebTask. */
    interface TaskNavigator {
        fun openTask(task: SebTask?) {}
    }

    /** Nothing starts MultiDialogClickListener kind 12 and no route opens a SebTask, so this has no effect. */
    val navigator = object : TaskNavigator {}

    /** The delete confirmation's first step (MultiDialogClickListener 12): the bunt task is answered, as [deleteTask]. */
    fun prepareDeletion() = deleteTask()

    /** The saved task is the one on screen now: nothing is left to save. */
    fun onTaskUpdated() {
        view.hideProgress()
        view.setSaveEnabled(false)
    }
}
