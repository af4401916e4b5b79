/*
 * Ends the consent-reject screen with RESULT_OK and consent_action_type set to REJECT. The result
 * code is the same as for acceptance, so callers must read that extra to learn the choice.
 */
package app.accounts.discover;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.prilalia.android.commonsdk.activity.ConsentRejectActivity;

public class ConsentRejectAction implements Runnable
{
    public final ConsentRejectActivity activity;

    public ConsentRejectAction(ConsentRejectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {

        Intent intent = new Intent();
        intent.putExtra("consent_action_type", "REJECT");
        activity.setResult(AppCompatActivity.RESULT_OK, intent);
        activity.finish();
    }
}
