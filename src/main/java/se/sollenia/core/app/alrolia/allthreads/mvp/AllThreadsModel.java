package se.sollenia.core.app.alrolia.allthreads.mvp;

import java.util.List;

import io.reactivex.Single;

import app.presenter.MvpModel;

import se.sollenia.core.app.alrolia.models.AlroLiaThread;

/**
 * Model behind the all-threads list. loadThreads delivers the whole list through one Single.
 */
public interface AllThreadsModel extends MvpModel {

    void clearCache();

    Single<List<AlroLiaThread>> loadThreads(boolean forced);

    boolean hasMoreThreads();
}
