/*
 * Binds discovered accounts into rows that show the masked number, the FI type and a linked
 * marker, with a checkbox only when checkable is true. In checkable lists each checkbox gets an
 * AccountCheckListener, which keeps the app-wide selection lists and the link button up to date.
 * In other lists a row tap runs SelectClickListener, which sets mode to 1 and selectedPosition and
 * then redraws. The next bind then rebuilds the shared discoveredAccounts and selectedAccounts
 * lists around that one row. Those lists are static and shared with the listeners, so whichever
 * code binds or toggles last decides their contents.
 */
package app.fip.accounts;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.model.AccountDiscover;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder> {
    public List<AccountDiscover> accounts;
    public ProgressDialog progressDialog;
    /**
     * Index of the row picked by a tap. It starts at 0 and is read only after mode has become 1.
     */
    public int selectedPosition;
    public boolean checkable;
    public AppCompatButton button;
    /**
     * Stays 0 until a row tap in a non-checkable list sets it to 1. From then on, each bind treats
     * selectedPosition as the single selected account.
     */
    public int mode = 0;
    /**
     * Each onCreateViewHolder call overwrites this, so it refers to the most recently inflated
     * row.
     */
    public AccountViewHolder holder;

    public AccountAdapter(Context context, boolean checkable, List<AccountDiscover> accounts, AppCompatButton button) {
        this.checkable = checkable;
        this.accounts = accounts;
        this.button = button;
        // This class only builds the dialog, with the wait message and no user cancel. Showing and
        // dismissing it is up to code that holds this field.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.account_item, viewGroup, false);
        holder = new AccountViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, final int i) {

        final AccountDiscover discover = accounts.get(i);
        holder.accountNumber.setText(discover.getAccount().getData().getMaskedAccNumber());
        // Concatenating with an empty string turns any FI type value into text. A null value is
        // shown as the text null.
        holder.accountType.setText(discover.getAccount().getData().getFiType()+"");

        // Serialises the whole account to JSON with Gson for the verbose log on every bind.
        Log.v("Adapter","Account :: "+new Gson().toJson(accounts.get(i)));
        //If account is already linked, show the icon as linked bank account
        if(discover.getAccount().getData().getLinkRefNumber()!=null){
            holder.linkedLayout.setVisibility(View.VISIBLE);
        }else{
            holder.linkedLayout.setVisibility(View.GONE);
        }


        // detach the previous listener so setChecked below does not trigger it
        holder.checkBox.setOnCheckedChangeListener(null);

        // In single-selection mode only the tapped account stays selected
        if(mode==1){
            // Example: after a tap on row 2, binding row 2 leaves both global lists holding only
            // that account and draws the selected border. Rows 0, 1 and 3 each remove their own
            // entry if it is present.
            if(selectedPosition==i){
                // clear the selected array.
                OnemoneyApp.discoveredAccounts.clear();
                OnemoneyApp.selectedAccounts.clear();
                // add into that array
                OnemoneyApp.discoveredAccounts.add(discover);
                OnemoneyApp.selectedAccounts.add(discover.getAccount());
                holder.container.setBackgroundResource(R.drawable.select_account_border);
            }else{
                if(OnemoneyApp.discoveredAccounts.contains(discover))
                    OnemoneyApp.discoveredAccounts.remove(discover);

                if(OnemoneyApp.selectedAccounts.contains(discover.getAccount()))
                    OnemoneyApp.selectedAccounts.remove(discover.getAccount());

                holder.container.setBackgroundResource(R.drawable.account_item_border);
            }
        }


       // Already-linked accounts are shown checked and cannot be toggled. Other accounts show
       // their selected flag, which AccountCheckListener sets, so the box survives view recycling.
       // The listener was detached above, so these setChecked calls do not call back into it.
       if (discover.isLinked()) {
            holder.checkBox.setChecked(discover.isLinked());
            holder.checkBox.setClickable(false);
        } else {
            holder.checkBox.setChecked(discover.isSelected());
            holder.checkBox.setClickable(true);
        }


        // Checkable lists select through the checkbox. Non-checkable lists hide the checkbox and
        // rely on the row tap for single selection, which SelectClickListener ignores while
        // checkable is true.
        if(!checkable){
            holder.checkBox.setVisibility(View.GONE);
            holder.rowLayout.setClickable(true);
        }else{
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.rowLayout.setClickable(false);
        }


        // Both listeners are attached last, after every setChecked call. They are rebuilt on each
        // bind so they carry this row's current position, account and holder.
        holder.checkBox.setOnCheckedChangeListener(new AccountCheckListener(AccountAdapter.this, i, discover, holder));
        holder.rowLayout.setOnClickListener(new SelectClickListener(this,i));

    }





    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return accounts==null?0:accounts.size();
    }



    /**
     * Looks up each row view once per inflated item, so binding can reuse the references without
     * searching the view tree again.
     */
    public static class AccountViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView accountNumber, accountType;
        public RelativeLayout rowLayout;
        public AppCompatCheckBox checkBox;
        public LinearLayout container;
        public LinearLayout linkedLayout;
        public AccountViewHolder(View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.fip_relative);
            container = itemView.findViewById(R.id.fip_linear);
            linkedLayout = itemView.findViewById(R.id.linked_account_layout);
            checkBox = itemView.findViewById(R.id.check_account);
            accountNumber = itemView.findViewById(R.id.account_number);
            accountType = itemView.findViewById(R.id.account_type);
        }
    }
}
