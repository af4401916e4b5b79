/*
 * Keeps the global discoveredAccounts and selectedAccounts lists in step with one
 * AccountDiscoverAdapter row's checkbox. It also swaps that row's selectionLayout border between
 * the selected and plain drawables. Unlike AccountCheckListener, it neither touches a button nor
 * triggers a redraw.
 */
package app.fip.accounts;

import android.util.Log;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.model.AccountDiscover;

public class AccountSelectListener implements CompoundButton.OnCheckedChangeListener{

    public final AccountDiscover discover;
    public final int position;
    public final AccountDiscoverAdapter.AccountViewHolder holder;
    public AccountSelectListener(AccountDiscoverAdapter adapter,int position,AccountDiscover discover,AccountDiscoverAdapter.AccountViewHolder holder){
        this.position = position;
        this.discover = discover;
        this.holder =  holder;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        Log.v("BankAccAdapter","Account FIPAcc POS " + position);
        Log.v("BankAccAdapter","Account FIPAcc POS " + new Gson().toJson(discover));
        // On check, the account wrapper goes into discoveredAccounts and its inner account into
        // selectedAccounts, so the two lists grow together.
        if(b){
            discover.setSelected(true);
            holder.selectionLayout.setBackgroundResource(R.drawable.select_account_border);
            if(!OnemoneyApp.discoveredAccounts.contains(discover.getAccount().getData().getMaskedAccNumber())){
                OnemoneyApp.discoveredAccounts.add(discover);
                OnemoneyApp.selectedAccounts.add(discover.getAccount());
            }
            Log.v("BankAccAdapter","Account FIPAcc "+new Gson().toJson(discover));
        }else {
            holder.selectionLayout.setBackgroundResource(R.drawable.account_item_border);
            discover.setSelected(false);
            OnemoneyApp.discoveredAccounts.remove(discover);
            OnemoneyApp.selectedAccounts.remove(discover.getAccount());
        }
    }
}
