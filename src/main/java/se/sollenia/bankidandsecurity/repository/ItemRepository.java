package se.sollenia.bankidandsecurity.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

public interface ItemRepository {
    public abstract Flow observeById(String id);
    
    public abstract StateFlow observeAll();
    /**
     * Suspend-style call: the caller's continuation resumes once the latest data has been fetched.
     */
    public abstract Object fetchLatest(Continuation<? super Unit> continuation);
}
