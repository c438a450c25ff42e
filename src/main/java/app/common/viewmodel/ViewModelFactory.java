/*
 * Builds a view model of type T from the saved state handle it is given.
 */
package app.common.viewmodel;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface ViewModelFactory<T extends ViewModel> {
    T create(SavedStateHandle savedStateHandle);
}
