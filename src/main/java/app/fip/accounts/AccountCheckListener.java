/*
 * Responds to a discovered-account checkbox flip by setting the account's selected flag, which the
 * adapter reads on its next bind. An account goes into the to-link accounts list only when it has
 * no link reference number, so the link button follows unlinked selections alone. Each change ends
 * with a full redraw through the adapter.
 */
package app.fip.accounts;

import android.util.Log;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.model.AccountDiscover;

/**
 * Checkbox listener for one discovered-account row; keeps the global selected and to-link lists
 * and the adapter's link button in step with the row's checked state.
 */
public class AccountCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AccountAdapter adapter;
    public final int position;
    public final AccountDiscover discover;
    public final AccountAdapter.AccountViewHolder holder;
    public AccountCheckListener(AccountAdapter adapter, int position, AccountDiscover discover, AccountAdapter.AccountViewHolder holder){
        this.adapter = adapter;
        this.position =position;
        this.discover = discover;
        this.holder = holder;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Log.v("BankAccAdapter","Account FIPAcc POS " + position);
        Log.v("BankAccAdapter","Account FIPAcc POS " + new Gson().toJson(discover));
        // b is the checkbox's new checked state.
        if(b){
            discover.setSelected(true);
            Log.v("BankAccAdapter","Account Selected POS "+OnemoneyApp.selectedAccounts.size());
            holder.container.setBackgroundResource(R.drawable.select_account_border);
            if(!OnemoneyApp.selectedAccounts.contains(discover.getAccount().getData().getFipId())){
                OnemoneyApp.selectedAccounts.add(discover.getAccount());
                // only accounts that are not linked yet are queued for linking
                if(discover.getAccount().getData().getLinkRefNumber()==null) {
                    OnemoneyApp.accounts.add(discover.getAccount());
                    // Any single unlinked selection is enough to make the button enabled,
                    // clickable and drawn with the active border.
                    adapter.button.setEnabled(true);
                    adapter.button.setClickable(true);
                    adapter.button.setBackgroundResource(R.drawable.link_acc_border);
                }
            }
            Log.v("BankAccAdapter","Account FIPAcc "+new Gson().toJson(discover));
        }else {
            holder.container.setBackgroundResource(R.drawable.account_item_border);
            discover.setSelected(false);
            // List.remove leaves the list unchanged when the account is absent.
            OnemoneyApp.selectedAccounts.remove(discover.getAccount());

            if(discover.getAccount().getData().getLinkRefNumber()==null){
                OnemoneyApp.accounts.remove(discover.getAccount());
                // The button is turned off only once the to-link list is empty. For example, with
                // two unlinked accounts checked, unchecking one keeps it enabled and unchecking
                // the second disables it.
                if(OnemoneyApp.accounts.size()<=0){
                    adapter.button.setEnabled(false);
                    adapter.button.setClickable(false);
                    adapter.button.setBackgroundResource(R.drawable.disable_link_acc_border);
                }
            }
        }
        // Rebinds every row. onBindViewHolder detaches the checkbox listener before calling
        // setChecked, so this redraw does not run this method again.
        adapter.notifyDataSetChanged();
    }
}
