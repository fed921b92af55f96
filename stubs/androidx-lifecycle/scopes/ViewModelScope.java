// Stand-in for AndroidX Lifecycle (lifecycle-viewmodel): the name that
// auth/login/ActionClickListener.java gives viewModelScope; only the members its callers use, written
// from them.
package scopes;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * The click listeners' name for the {@code viewModelScope} of a view model.
 */
public final class ViewModelScope {

    private ViewModelScope() {
    }

    public static CoroutineScope of(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
