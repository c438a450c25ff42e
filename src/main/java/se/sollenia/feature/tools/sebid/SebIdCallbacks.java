package se.sollenia.feature.tools.sebid;

import se.sollenia.feature.tools.sebid.data.SebId;
import se.sollenia.feature.tools.sebid.data.YouthWithSebIds;

public interface SebIdCallbacks {
    void onCancel();
    void onWarning();
    void onProgress(int progress, long remainingTime);

    void onYouth(YouthWithSebIds youthWithSebIds);
    void onSebId(SebId sebId);

    /**
     * The result carries both the order id and the URL to forward to.
     */
    void onResult(String orderId, String forwardUrl);

    /** The screens' names for onYouth, onProgress and onSebId. */
    default void showSebIds(YouthWithSebIds youthWithSebIds) {
        onYouth(youthWithSebIds);
    }

    default void navigateTo(int progress, long remainingTime) {
        onProgress(progress, remainingTime);
    }

    /** A SEB id was removed: back to the list, which refreshes its ids (as after a warning). */
    default void onSebIdRemoved() {
        onWarning();
    }

    /** Back from a SEB id screen (as a cancel). */
    default void navigateBack() {
        onCancel();
    }

    default void onShowSebIdDetail(SebId sebId) {
        onSebId(sebId);
    }
}
