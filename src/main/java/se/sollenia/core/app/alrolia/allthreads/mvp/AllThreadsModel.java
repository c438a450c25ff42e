package se.sollenia.core.app.alrolia.allthreads.mvp;

import java.util.List;

import reactive.SingleSource;

import app.presenter.MvpModel;

import se.sollenia.core.app.alrolia.models.AlroLiaThread;

/**
 * Model behind the all-threads list. loadThreads delivers the whole list through one SingleSource.
 */
public interface AllThreadsModel extends MvpModel {

    void clearCache();

    SingleSource<List<AlroLiaThread>> loadThreads(boolean forced);

    boolean hasMoreThreads();
}
