/*
 * Fills the consent details screen from the SDK's consent details response, reading only the first
 * entry of getConsentDetails(). With at least one entry, it writes data types, purpose, expiry,
 * data life, data range and frequency to the activity's views. With no entries, it disables the
 * approve button, shows a failure popup and, after 5000 ms, runs InvalidConsentRunnable to close
 * the screen. Progress is dismissed at the end of both the success and failure paths.
 */
package app.accounts.discover;

import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.RequiresApi;

import app.dialog.AppUtils;
import app.dialog.SuccessFailurePopup;

import com.google.gson.Gson;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyConsentDetailsActivity;
import com.prilalia.custom.OnemoneyError;
import com.prilalia.custom.interfaces.ConsentDetailsListener;
import com.prilalia.custom.models.output.ConsentDetailsResponse;

import org.jetbrains.annotations.NotNull;

public class ConsentDetailsCallback implements ConsentDetailsListener {
    public final OnemoneyConsentDetailsActivity activity;

    public ConsentDetailsCallback(OnemoneyConsentDetailsActivity activity) {
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onSuccess(@NotNull ConsentDetailsResponse consentDetailsResponse) {
        Log.v("ConsentDetails", "Consent Data " + new Gson().toJson(consentDetailsResponse));
        // A null response skips every view update but still reaches dismissProgress below, so the
        // spinner does not stay up.
        if (consentDetailsResponse != null) {
            if (consentDetailsResponse.getConsentDetails().size() > 0) {
                Log.v("ConsentDetails", "Consent Data " + new Gson().toJson(consentDetailsResponse));
                Log.v("ConsentDetails", "Consent Data Types " + activity.describeDataTypes(consentDetailsResponse.getConsentDetails().get(0).getConsentTypes()));
                activity.consentDataView.setText(activity.describeDataTypes(consentDetailsResponse.getConsentDetails().get(0).getConsentTypes()));
                // Concatenating with "" makes the value a String, so a null text shows as "null"
                // instead of throwing inside setText.
                activity.purposeView.setText("" + consentDetailsResponse.getConsentDetails().get(0).getPurpose().getText());
                activity.consentValidView.setText("" + AppUtils.convertDate(consentDetailsResponse.getConsentDetails().get(0).getConsentExpiry(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy"));
                // Data life shows the value and the lower-cased unit followed by (s); for example,
                // value 2 and unit MONTH give " 2 - month(s)".
                activity.consentDataDeletedView.setText(" " + consentDetailsResponse.getConsentDetails().get(0).getDataLife().getValue() + " - " + consentDetailsResponse.getConsentDetails().get(0).getDataLife().getUnit().toLowerCase() + "(s)");
                activity.consentFromView.setText("" + AppUtils.convertDate(consentDetailsResponse.getConsentDetails().get(0).getFIDataRange().getFrom(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy"));
                activity.consentToView.setText(" " + AppUtils.convertDate(consentDetailsResponse.getConsentDetails().get(0).getFIDataRange().getTo(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy"));
                // Frequency reads as value, then " time(s) - ", then the lower-cased unit; for
                // example, value 3 and unit MONTH give "3 time(s) - month".
                activity.frequencyView.setText("" + consentDetailsResponse.getConsentDetails().get(0).getFrequency().getValue() + " time(s) - " + consentDetailsResponse.getConsentDetails().get(0).getFrequency().getUnit().toLowerCase());

            } else {
                // The button's drawable, clickability and enabled state are all switched off, so
                // it both looks and behaves inactive and no approval can start without details.
                activity.approveButton.setBackgroundResource(R.drawable.login_button_disable);
                activity.approveButton.setClickable(false);
                activity.approveButton.setEnabled(false);
                new SuccessFailurePopup(activity, "failure").setMessage(activity.getString(R.string.did_not_getconsent_data));
                // The Handler posts to the calling thread's Looper; after 5000 ms,
                // InvalidConsentRunnable returns an Invalid Consent result and finishes the
                // screen.
                new Handler().postDelayed(new InvalidConsentRunnable(activity), 5000);
            }


        }
        OnemoneyConsentDetailsActivity.dismissProgress(activity);
    }

    @Override
    public void onFailure(@NotNull OnemoneyError onemoneyError) {
        OnemoneyConsentDetailsActivity.dismissProgress(activity);
        // runOnUiThread runs the popup code directly when already on the UI thread and queues it
        // otherwise.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new SuccessFailurePopup(activity, "failure").setMessage(onemoneyError.getMessage());
            }
        });
    }
}
