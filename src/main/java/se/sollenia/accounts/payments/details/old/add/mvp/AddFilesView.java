/*
 * Extends IkfBuntListModel with the file names to list and an RxJava Single that adds files and
 * emits the resulting MasFile list.
 */
package se.sollenia.accounts.payments.details.old.add.mvp;

import io.reactivex.internal.operators.single.SingleFlatMap;

import java.util.List;

import se.sollenia.accounts.payments.details.old.common.mvp.IkfBuntListModel;

public interface AddFilesView extends IkfBuntListModel {

    List<String> getFileNames();

    io.reactivex.Single<List<se.sollenia.model.mas.adapter.task.MasFile>> addFiles();
}
