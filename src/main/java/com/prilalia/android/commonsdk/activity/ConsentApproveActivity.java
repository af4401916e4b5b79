/*
 * Screen for the approve layout. It blocks screen capture, spins a loading image, and after three
 * seconds runs ConsentAcceptAction with this activity. Meanwhile the web and Android layouts each
 * get a click handler that also receives the activity. The back key does nothing, so the screen
 * stays until the delayed action or a click handler acts.
 */
package com.prilalia.android.commonsdk.activity;

import app.accounts.discover.ConsentAcceptAction;
import app.accounts.discover.ApproveWebClick;
import app.accounts.discover.ApproveAndroidClick;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.prilalia.android.commonsdk.R;

public class ConsentApproveActivity extends AppCompatActivity {
    public AppCompatImageView loadingImage;
    public LinearLayout androidLayout, webLayout;
    public String appPackageName = "com.prilalia.app";
    public String redirectUrl = "https://consent.example/";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots, screen recordings and
        // non-secure displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

        setContentView(R.layout.approve_aconsent_layout);

        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry extras, because getExtras returns null otherwise. getInt
        // gives 0 when Consent_Duration is absent.
        int consentDuration = bundle.getInt("Consent_Duration");

        AppCompatImageView fiuLogo = findViewById(R.id.fiu_logo);
        AppCompatImageView approvedLogo = findViewById(R.id.consent_approved_logo);
        AppCompatTextView approvedMessage = findViewById(R.id.redirect_in_seconds);
        loadingImage = findViewById(R.id.loading_image);
        androidLayout = findViewById(R.id.android_layout);
        webLayout = findViewById(R.id.web_layout);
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

        // onCreate runs on the main thread, so Handler() binds to the main Looper. The action runs
        // once, 3000 ms after creation.
        new Handler().postDelayed(new ConsentAcceptAction(this), 3000);

        webLayout.setOnClickListener(new ApproveWebClick(this));
        androidLayout.setOnClickListener(new ApproveAndroidClick(this));
    }

    @Override
    public void onBackPressed() {
        // Disable going back by overriding the method.
    }
}
