package se.sollenia.bankidandsecurity.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.n_2;
import kotlinx.coroutines.flow.o_2;

import kotlin.Unit;

public interface ItemRepository {
    public abstract o_2 observeById(String id);
    
    public abstract n_2 observeAll();
    /**
     * Suspend-style call: the caller's continuation resumes once the latest data has been fetched.
     */
    public abstract Object fetchLatest(Continuation<? super Unit> continuation);
}
