/*
 * Ends the consent-approve screen with RESULT_OK and an intent whose consent_action_type extra is
 * ACCEPT, so the activity that started it can tell an acceptance from a rejection.
 */
package app.accounts.discover;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.prilalia.android.commonsdk.activity.ConsentApproveActivity;

public class ConsentAcceptAction implements Runnable
{
    public final ConsentApproveActivity activity;

    public ConsentAcceptAction(ConsentApproveActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent();
        intent.putExtra("consent_action_type", "ACCEPT");
        activity.setResult(AppCompatActivity.RESULT_OK, intent);
        activity.finish();
    }
}
