/*
 * Passed by AppUtils.showNoInternetDialog; NoInternetDialog's click handlers require exactly this
 * type.
 */
package app.dialog;

import app.callback.DialogCallback;

/**
 * Dialog callback that does nothing on button clicks.
 */
public final class DefaultDialogCallback implements DialogCallback {
    public void onNegativeButtonClick() {
    }

    public void onPositiveButtonClick() {
    }
}
