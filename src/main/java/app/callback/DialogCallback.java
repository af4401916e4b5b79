package app.callback;

/**
 * Button clicks of NoInternetDialog.
 */
public interface DialogCallback {
    void onNegativeButtonClick();

    void onPositiveButtonClick();
}
