/*
 * Loads a bunt's addable files and returns those whose names are in the current selection.
 * loadIkfBunt supplies a new empty IkfBunt, getFiles reads addableFiles from the base class's
 * loadBunt, and addFiles joins that list with the names held in fileSelection.
 */
package se.sollenia.accounts.payments.details.old.add.mvp

import app.core.BackendProvider
import io.reactivex.Single
import rxbridge.DrawableFactories
import rxsource.ObservableSources
import se.sollenia.accounts.payments.details.old.common.mvp.AbsSmeBuntListModel
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.util.RxSchedulers
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.task.MasFile

class SmeAddFilesModel(
    masAdapter: MasAdapter,
    sebInjector: BackendProvider,
    engineeringPreferences: EngineeringPreferences,
    getAccountsUseCase: GetP27AccountsUseCase
) : AbsSmeBuntListModel(masAdapter, sebInjector, engineeringPreferences, getAccountsUseCase),
    AddFilesView {

    /** The files ticked in the list, which [addFiles] keeps. */
    val fileSelection = FileSelection()

    /**
     * Returns a newly constructed IkfBunt on each call, never null.
     */
    override suspend fun loadIkfBunt(resultCallback: LockableActivity.ResultCallback): IkfBunt? {
        return IkfBunt()
    }

    override suspend fun getFiles(): List<MasFile> {
        return loadBunt(false).addableFiles
    }

    override fun getFileNames(): List<String> {
        return fileSelection.getSelectedFileNames()
    }

    // Loads the files and keeps those whose names are selected
    override fun addFiles(): Single<List<MasFile>> {
        // getFileNames is read once per file and names match by equality; with files a, b, c and
        // selection [b, c] the result is [b, c] in load order, an empty selection gives an empty
        // list, and files sharing a selected name are all kept.
        return DrawableFactories.singleFrom { getFiles() }
            .flatMapObservable<MasFile> { ObservableSources.fromIterable(it) }
            .filter { file: MasFile -> getFileNames().contains(file.getFileName()) }
            .toList()
            .flatMap<List<MasFile>> { selectedFiles: List<MasFile> ->
                RxSchedulers.scheduleSingle<List<MasFile>>({ observer: io.reactivex.SingleEmitter<List<MasFile>> ->
                    observer.onSuccess(selectedFiles)
                })
            }
    }
}
