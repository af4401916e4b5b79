/*
 * Builds and shows a two-button alert in one step. The constructor stores the callback and wires
 * both buttons, then setupAndShow applies title, message and cancelability, creates the dialog and
 * shows it. Each button click calls the stored callback first and then dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.callback.DialogCallback;

public class NoInternetDialog extends AlertDialog.Builder {

    public DialogCallback listener;

    public NoInternetDialog(@NonNull Context context,
                            int themeId,
                            String title,
                            String message,
                            Boolean cancellable,
                            String positive,
                            String negative,
                            DialogCallback callback
    ) {
        super(context, themeId);
        listener = callback;
        this.setPositiveButton(positive, this::onPositiveClick);
        this.setNegativeButton(negative, this::onNegativeClick);
        setupAndShow(title, message, cancellable);
    }

    private void onNegativeClick(DialogInterface d, int i) {
        listener.onNegativeButtonClick();
        d.dismiss();
    }

    private void onPositiveClick(DialogInterface d, int i) {
        listener.onPositiveButtonClick();
        d.dismiss();
    }

    /**
     * Each call creates and shows a new AlertDialog from this builder.
     */
    public final void setupAndShow(String title, String message, Boolean cancellable) {
        this.setTitle(title);
        this.setMessage(message);
        this.setCancelable(cancellable);
        AlertDialog alert = this.create();
        // AlertDialog buttons exist only after show(), so the button-bar change below must follow
        // it.
        alert.show();

        // Align the button bar to the end and hide its spacer
        LinearLayout layout = (LinearLayout) alert.getButton(AlertDialog.BUTTON_NEUTRAL).getParent();
        layout.setGravity(Gravity.END);
        layout.getChildAt(1).setVisibility(View.GONE);
    }

}
