/*
 * Top-anchored popup. Each instance builds one dialog around an inflated layout whose background
 * and icon follow the type given at construction. Each setMessage call writes the text and reshows
 * the dialog, which then closes itself after five seconds. Order in the constructor matters: views
 * are bound before the dialog is built, and styling comes last because it uses the bound views.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prilalia.android.commonsdk.R;

/**
 * Success or Failure popup for this code block specific
 */
public class SuccessFailurePopup {

    public AlertDialog dialog;
    public ImageView iconView;
    public View contentView;
    public TextView messageView;
    public RelativeLayout parentLayout;

    public String type;

    /**
     * Posts the timed dismissal, so that a later showDialog can drop the earlier one.
     */
    public final Handler handler = new Handler();

    /**
     * Inflates with a null parent, so the root's layout params are ignored. The window is then
     * made fully transparent, left undimmed, given the animation style, stretched to full width
     * and pinned to the top.
     */
    public SuccessFailurePopup(Context context, String type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.type = type;
        contentView = inflater.inflate(R.layout.success_failure_layout, null);
        bindViews();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialog = builder.setView(contentView).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0f);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.TOP);
        applyTypeStyle();
    }

    /**
     * Runs from the delayed timer posted by showDialog. Any exception from dismiss is caught and
     * ignored, so the timer callback doesn't throw.
     */
    private void dismissIfShowing() {
        if (dialog.isShowing()) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Both overloads set the text and then show the popup, so calling either one displays it.
     */
    public void setMessage(int resId) {
        messageView.setText(resId);
        showDialog();
    }

    public void setMessage(String message) {
        messageView.setText(message);
        showDialog();
    }

    public final void bindViews() {
        iconView = contentView.findViewById(R.id.iv_success);
        messageView = contentView.findViewById(R.id.tv_success);
        parentLayout = contentView.findViewById(R.id.relative_parent);
    }

    /**
     * Only the exact strings success and failure change the look. Any other value keeps the
     * layout's own background and icon, and a null type throws NullPointerException.
     */
    public final void applyTypeStyle() {
        if (type.equals("success")) {
            parentLayout.setBackgroundResource(R.drawable.success_drawable);
            iconView.setImageResource(R.drawable.ic_success_popup);
        } else if (type.equals("failure")) {
            parentLayout.setBackgroundResource(R.drawable.drawable_failure);
            iconView.setImageResource(R.drawable.ic_error_popup);
        }
    }

    /**
     * Closes a popup that is already on screen before showing it again with the new text. It then
     * replaces any pending dismissal with one 5000 ms later. The handler binds to the constructing
     * thread's Looper, so this must run on a thread that has one, such as the main thread.
     */
    public final void showDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
        if (dialog != null) {
            dialog.show();
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::dismissIfShowing, 5000);
        }
    }
}
