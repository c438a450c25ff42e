/*
 * Callback that receives true when the keyboard is judged open and false when it closes.
 */
package se.sollenia.common.util;

public interface KeyboardVisibilityListener {
    void onKeyboardVisibilityChanged(boolean visible);
}
