/*
 * Relays bottom-sheet events to its fragment. Each slide stores the offset on the fragment and
 * then repositions the button, and hiding the sheet calls the fragment's hidden handler.
 */
package se.sollenia.core.app.aggregation.updatesheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class UpdateProvidersSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final UpdateProvidersSheetFragment sheet;

    public UpdateProvidersSheetCallback(UpdateProvidersSheetFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSlide(View view, float offset) {
        // Set before updateButtonPosition runs, so the fragment holds the latest offset by then.
        sheet.sheetOffset = offset;
        sheet.updateButtonPosition();
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // React to state change
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            sheet.onSheetHidden();
        }
    }
}
