package se.sollenia.accounts.payments.details.old.add.mvp

/** The names of the files ticked in the add-files list: the files that [SmeAddFilesModel.addFiles] gives. */
class FileSelection {
    private var names: List<String> = emptyList()

    fun getSelectedFileNames(): List<String> = names

    fun select(names: List<String>) {
        this.names = names
    }
}
