/*
 * Keeps the login pager's dot indicator in step with the current page. On each selection it first
 * resets the first dotCount dots to the inactive drawable, then marks the selected position's dot
 * active. Scroll callbacks are ignored.
 */
package app.accounts.discover;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.activity.OnemoneyLoginActivity;

public class LoginPageChangeListener implements ViewPager.OnPageChangeListener {

    public final OnemoneyLoginActivity activity;

    public LoginPageChangeListener(OnemoneyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        for (int i = 0; i < activity.dotCount; i++) {
            activity.dotViews[i].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.non_active_dot));
        }

        // The position indexes dotViews directly, so dotViews needs an entry for every page.
        activity.dotViews[position].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.active_dot));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
