/*
 * Holds a one-element int array containing the state_edit attribute id.
 */
package se.sollenia.core.app.ui;

import se.sollenia.ungdom.R;

public interface EditStateSet
    {

    int[] EDIT_STATE = {R.attr.state_edit};
}
