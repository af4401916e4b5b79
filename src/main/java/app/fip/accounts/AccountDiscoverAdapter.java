/*
 * Binds a list of discovered account records to rows that show the masked number, the account
 * type, a linked marker and a checkbox. Each row's checkbox and container are handed to
 * AccountSelectListener and SelectAccountClickListener, together with this adapter and the row
 * position. When selectionMode is 1, binding also changes state: each bound row rewrites the
 * app-wide OnemoneyApp.discoveredAccounts and linkedAccounts lists, so the record at
 * selectedPosition ends up as their entry. The checked-change listener is removed before the
 * checkbox state is restored and is attached again afterwards.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.model.AccountDiscover;

import java.util.List;

/**
 * Lists one FIP's discovered accounts; checkable controls whether each row shows a checkbox or is
 * clicked as a whole row.
 */
public class AccountDiscoverAdapter extends RecyclerView.Adapter<AccountDiscoverAdapter.AccountViewHolder> {

    public boolean checkable;
    public List<AccountDiscover> accounts;
    public ProgressDialog progressDialog;

    public int selectionMode = 0; // 1 - allow only one selection

    /**
     * Overwritten by every onCreateViewHolder, so it holds the most recently created holder, which
     * is not necessarily the one bound or clicked last.
     */
    public AccountViewHolder lastViewHolder ;
    /**
     * Defaults to 0, so in single-selection mode the first row counts as selected until this is
     * changed.
     */
    public int selectedPosition;

    public AccountDiscoverAdapter(Context context,boolean checkable, List<AccountDiscover> accounts) {
        this.checkable = checkable;
        this.accounts = accounts;

        // Each adapter gets one please-wait dialog, built from the constructor's context; once
        // shown, a back press cannot dismiss it.
        progressDialog=new ProgressDialog(context);

        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.setCancelable(false);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never reads it.
        if (accounts == null)
            return 0;
        return accounts.size();
    }


    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder viewHolder, int position) {
        AccountDiscover accountDiscover = accounts.get(position);

        // Each record must carry an account with non-null data, or these reads throw.
        viewHolder.accountNumberView.setText(accountDiscover.getAccount().getData().getMaskedAccNumber());
        // Appending "" turns the type into a String, so a null type shows as the text null.
        viewHolder.accountTypeView.setText(accountDiscover.getAccount().getData().getAccType() + "");

        Log.v("Adapter", "Account :: " + new Gson().toJson(accounts.get(position)));

        if(accountDiscover.getAccount().getData().getLinkRefNumber() !=null){

            viewHolder.linkedLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linkedLayout.setVisibility(View.GONE);
        }

        // A recycled holder still carries the previous row's listener; removing it first keeps the
        // setChecked calls below from firing it for the wrong account.
        viewHolder.accountCheckBox.setOnCheckedChangeListener(null);

        // Example: with selectedPosition 2, binding row 2 empties both shared lists and adds its
        // own record and account. Binding row 0 or row 3 removes theirs. Rows that are never bound
        // leave the lists untouched.
        if(selectionMode == 1){

            if(selectedPosition == position){
                OnemoneyApp.discoveredAccounts.clear();
                OnemoneyApp.linkedAccounts.clear();

                OnemoneyApp.discoveredAccounts.add(accountDiscover);
                OnemoneyApp.linkedAccounts.add(accountDiscover.getAccount());

                viewHolder.selectionLayout.setBackgroundResource(R.drawable.select_account_border);
            }
            else{

                if (OnemoneyApp.discoveredAccounts.contains(accountDiscover))
                    OnemoneyApp.discoveredAccounts.remove(accountDiscover);

                if (OnemoneyApp.linkedAccounts.contains(accountDiscover.getAccount()))
                    OnemoneyApp.linkedAccounts.remove(accountDiscover.getAccount());

                viewHolder.selectionLayout.setBackgroundResource(R.drawable.account_item_border);
            }
        }

        // Linked accounts are forced to checked and made unclickable, so they cannot be unticked;
        // other accounts mirror their own selected flag.
        if (accountDiscover.isLinked()) {

            viewHolder.accountCheckBox.setChecked(accountDiscover.isLinked());
            viewHolder.accountCheckBox.setClickable(false);

        } else {
            viewHolder.accountCheckBox.setChecked(accountDiscover.isSelected());
            viewHolder.accountCheckBox.setClickable(true);
        }

        // When checkable is false the checkbox is hidden and the whole container takes clicks; when
        // true it is the other way round.
        if (!checkable) {

            viewHolder.accountCheckBox.setVisibility(View.GONE);
            viewHolder.containerLayout.setClickable(true);

        } else {
            viewHolder.accountCheckBox.setVisibility(View.VISIBLE);
            viewHolder.containerLayout.setClickable(false);
        }

        // Attached only after the checked state is set, and rebuilt on each bind so it captures
        // this row's position, record and holder.
        viewHolder.accountCheckBox.setOnCheckedChangeListener(new AccountSelectListener(AccountDiscoverAdapter.this,position, accountDiscover, viewHolder ));
        viewHolder.containerLayout.setOnClickListener(new SelectAccountClickListener( AccountDiscoverAdapter.this, position));
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent so it gets the parent's layout params, but not attached;
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_item, parent, false);
        lastViewHolder = new AccountViewHolder(v);
        return lastViewHolder;
    }

    public static class AccountViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView accountTypeView,accountNumberView;
        public AppCompatCheckBox accountCheckBox;
        public LinearLayout selectionLayout;
        public RelativeLayout containerLayout;
        public LinearLayout linkedLayout;

        public AccountViewHolder(View view) {
            super(view);

            containerLayout = view.findViewById(R.id.fip_relative);
            selectionLayout = view.findViewById(R.id.fip_linear);
            linkedLayout = view.findViewById(R.id.linked_account_layout);

            accountCheckBox = view.findViewById(R.id.check_account);
            accountNumberView = view.findViewById(R.id.account_number);
            accountTypeView = view.findViewById(R.id.account_type);
        }
    }
}
