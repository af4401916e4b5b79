/*
 * Handles a click on a consent row's checkbox. It adds the row's account to ConsentAdapter's
 * static selection list or removes it, and redraws that row's border to match.
 */
package app.fip.accounts;

import android.util.Log;
import android.view.View;

import com.prilalia.android.commonsdk.R;
import com.prilalia.custom.models.input.Account;

public class ConsentAccountClickListener implements View.OnClickListener{

    public final ConsentAdapter.ConsentViewHolder viewHolder;
    public final Account account;
    public final ConsentAdapter adapter;
    public ConsentAccountClickListener(ConsentAdapter adapter,ConsentAdapter.ConsentViewHolder holder,Account account){
        this.adapter = adapter;
        this.viewHolder = holder;
        this.account = account;
    }
    @Override
    public void onClick(View view) {
            Log.v("ConsentAdapter", "Select Account "+viewHolder.checkBox.isChecked());

            // A CompoundButton toggles itself before its click listener runs, so isChecked already
            // gives the new state.
            if(viewHolder.checkBox.isChecked()) {
                ConsentAdapter.selectedAccounts.add(account);
                viewHolder.itemLayout.setBackgroundResource(R.drawable.select_account_border);
            } else {
                ConsentAdapter.selectedAccounts.remove(account);
                // Unchecking any row clears the select-all box. Checking rows again never sets it
                // back, even when every account ends up selected.
                adapter.selectAllBox.setChecked(false);
                viewHolder.itemLayout.setBackgroundResource(R.drawable.account_item_border);
            }
    }
}
