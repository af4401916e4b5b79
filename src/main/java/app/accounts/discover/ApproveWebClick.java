package app.accounts.discover;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.prilalia.android.commonsdk.activity.ConsentApproveActivity;

/**
 * Web tile of the approval screen: opens the activity's redirectUrl in a browser.
 */
public class ApproveWebClick implements View.OnClickListener {

    public final ConsentApproveActivity activity;

    public ApproveWebClick(ConsentApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.redirectUrl)));
    }
}
