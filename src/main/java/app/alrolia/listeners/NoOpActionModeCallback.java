/*
 * ActionMode.Callback that does nothing: every hook is either empty or returns false.
 */
package app.alrolia.listeners;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class NoOpActionModeCallback implements ActionMode.Callback {

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // False reports the click as not handled.
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Returning false tells Android to abort starting the action mode.
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {

    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }
}
