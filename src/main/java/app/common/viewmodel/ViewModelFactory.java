package app.common.viewmodel;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.j0_2;

public interface ViewModelFactory<T extends j0_2> {
    /**
     * Builds one T per call from the given savedStateHandle.
     */
    T create(f0_2 savedStateHandle);
}
