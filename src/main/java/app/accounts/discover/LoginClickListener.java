/*
 * Handles the login button. A registered user is logged in with the activity's mobile number and
 * answered through a LoginSessionListener. Otherwise a sign-up is sent with that number, the terms
 * flag and an id made by appending a fixed suffix to the number, and the answer goes to a
 * SignUpDetailsListener. Both paths show the progress dialog first.
 */
package app.accounts.discover;

import android.view.View;

import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;

public class LoginClickListener implements View.OnClickListener
{
    public final OnemoneyLoginActivity activity;

    public LoginClickListener(OnemoneyLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.registered)
        {
            activity.showProgressDialog();
            OnemoneyApp.sdk.loginUser(activity.mobileNumber, new LoginSessionListener(this));
        }
        else
        {
            activity.showProgressDialog();
            OnemoneyApp.sdk.signUpUser("user", activity.mobileNumber, activity.termsAccepted, activity.mobileNumber + "@onemoney", new SignUpDetailsListener(this));
        }
    }

}
