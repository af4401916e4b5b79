package app.accounts.discover;

import android.content.Intent;
import android.view.View;

import com.prilalia.android.commonsdk.activity.ConsentApproveActivity;

/**
 * Android tile of the approval screen: starts the appPackageName app through its launch intent,
 * when that app is installed.
 */
public class ApproveAndroidClick implements View.OnClickListener {

    public final ConsentApproveActivity activity;

    public ApproveAndroidClick(ConsentApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.appPackageName);
        if (launch != null) {
            activity.startActivity(launch);
        }
    }
}
