/*
 * Screen for the reject layout. It blocks screen capture, spins a loading image, and after three
 * seconds runs ConsentRejectAction with this activity. Back presses are ignored, so the delayed
 * action decides what happens next.
 */
package com.prilalia.android.commonsdk.activity;

import app.accounts.discover.ConsentRejectAction;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilalia.android.commonsdk.R;

public class ConsentRejectActivity extends AppCompatActivity {
    public AppCompatImageView loadingImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots and recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.consent_reject_layout);

        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // The intent must carry extras, because getExtras returns null otherwise. A missing
        // Consent_Duration reads as 0.
        int consentDuration = bundle.getInt("Consent_Duration");
        AppCompatImageView fiuLogo = findViewById(R.id.fiu_logo);
        AppCompatImageView rejectedLogo = findViewById(R.id.consent_reject_logo);
        AppCompatTextView rejectedMessage = findViewById(R.id.redirect_in_seconds);
        loadingImage = findViewById(R.id.loading_image);
        /**
         * Rotate the animation
         * */
        RotateAnimation animation = new RotateAnimation(
                0.0f,
                360.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );

        animation.setDuration(5000);
        animation.setRepeatCount(Animation.INFINITE);
        loadingImage.startAnimation(animation);

        // Runs once, 3000 ms after creation, on the main thread's Looper.
        new Handler().postDelayed(new ConsentRejectAction(this),3000);
    }

    @Override
    public void onBackPressed() {
        // Disable going back by overriding the method.
    }

}
