/*
 * Holds a one-element int array containing the state_error attribute id.
 */
package se.sollenia.core.app.ui;

import se.sollenia.ungdom.R;

public interface ErrorStateSet
    {

    int[] ERROR_STATE = {R.attr.state_error};
}
