/*
 * Shows the reject-consent confirmation as a full-screen popup on the consent details screen and
 * wires its three buttons. The close icon gets ConsentDetailsCloseListener, the ok button gets
 * ConsentRejectClickListener, and go back gets ConsentDetailsDismissListener, each given the
 * activity.
 */
package app.accounts.discover;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;

public class RejectDialogClickListener implements View.OnClickListener {
    public final OnemoneyConsentDetailsActivity activity;

    public RejectDialogClickListener(OnemoneyConsentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.consent_reject_dialog, null);
        // The popup is created on the first tap, kept in activity.popupWindow and reused on later
        // taps.
        if (activity.popupWindow == null) {
            activity.popupWindow = new PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true
            );
        }
        // The popup is full-size and anchored at the bottom, so it covers the whole screen.
        activity.popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        AppCompatButton goBack = popupView.findViewById(R.id.go_back);
        AppCompatImageView close = popupView.findViewById(R.id.close_popup);
        AppCompatButton ok = popupView.findViewById(R.id.its_ok);

        close.setOnClickListener(new ConsentDetailsCloseListener(activity));

        ok.setOnClickListener(new ConsentRejectClickListener(activity));

        goBack.setOnClickListener(new ConsentDetailsDismissListener(activity));
    }
}
