/*
 * Shows one row per FIP with its name, its logo and a nested list of that FIP's accounts. Each
 * bind wraps every account whose FIP id matches the row's, ignoring case, in a fresh unlinked,
 * unselected AccountDiscover record. The list goes to an AccountAdapter along with allowLinking
 * and the row's link button. The link button is wired to a LinkedAccountsClickListener that holds
 * an empty list and the row index. That listener reads context, fips and title from this adapter
 * and writes refNumber back.
 */
package app.fip.accounts;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.model.AccountDiscover;
import com.prilalia.custom.models.input.Account;
import com.prilalia.custom.models.output.Fip;

import java.util.ArrayList;
import java.util.List;

public class LinkedFipAccountsAdapter extends RecyclerView.Adapter<LinkedFipAccountsAdapter.LinkedFipViewHolder> {

    public List<Account> accounts = new ArrayList<>();
    public List<Fip> fips;
    public Context context;

    /**
     * Set by LinkedAccountsClickListener after a successful OTP request; one field serves all
     * rows, so it keeps the latest reference.
     */
    public String refNumber;

    public String title;

    public boolean allowLinking;

    public LinkedFipAccountsAdapter(Context context, List<Account> accounts, List<Fip> fips, String title, boolean allowLinking, AppCompatButton linkButton) {
        this.context = context;
        this.accounts = accounts;
        this.fips = fips;
        this.title = title;
        this.allowLinking = allowLinking;
    }

    @Override
    public int getItemCount() {

        // The row count is the number of FIPs, so fips must be non-null.
        return fips.size();

    }

    @Override
    public void onBindViewHolder(@NonNull LinkedFipViewHolder viewHolder, int position) {

        viewHolder.accountsList.setHasFixedSize(true);
        viewHolder.accountsList.setLayoutManager(new LinearLayoutManager(context));

        List<AccountDiscover> fipAccounts = new ArrayList<>();

        viewHolder.fipNameView.setText(fips.get(position).getFipName()+"");

        // No cache options are set here, so Glide applies its default caching to the logo; the
        // placeholder shows while it loads.
        Glide.with(context).load(fips.get(position).getLogoUrl()).
                dontAnimate().placeholder(R.drawable.ic_empty_state).into(viewHolder.fipLogo);

        for (Account account : accounts) {

            // Example: the FIP id ABC matches an account whose fipId is abc.
            if (fips.get(position).getFipID().equalsIgnoreCase(account.getData().getFipId())) {
                AccountDiscover accountDiscover = new AccountDiscover();

                accountDiscover.setLinked(false);
                accountDiscover.setSelected(false);
                accountDiscover.setAccount(account);
                fipAccounts.add(accountDiscover);
            }
        }

        Log.v("MutliAdapter", "Fip Accounts size  " + fipAccounts.size());

        Log.v("MutliAdapter", "Fip Accounts  " + new Gson().toJson(fipAccounts));

        // The nested adapter is rebuilt on each bind, so the selected flag of every record starts
        // false again.
        AccountAdapter accountAdapter = new AccountAdapter(context,allowLinking, fipAccounts, viewHolder.linkButton);
        viewHolder.accountsList.setAdapter(accountAdapter);

        // Shown only with more than one FIP and linking allowed. Two FIPs with linking on show it,
        // while one FIP or linking off hides it.
        if(fips.size() > 1 && allowLinking){

            viewHolder.linkButton.setVisibility(View.VISIBLE);

        }else {

            viewHolder.linkButton.setVisibility(View.GONE);
        }

        // A new raw list per bind; the listener clears and refills it on each click.
        List selectedAccounts = new ArrayList();

        viewHolder.linkButton.setOnClickListener(new LinkedAccountsClickListener(this, selectedAccounts,position));

    }


    @NonNull
    @Override
    public LinkedFipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_account_list, parent, false);
        return new LinkedFipViewHolder(v);
    }

    public static class LinkedFipViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView fipNameView;
        public AppCompatImageView fipLogo;
        public RecyclerView accountsList;
        public AppCompatButton linkButton;

        public LinkedFipViewHolder(View view) {
            super(view);

            fipNameView = view.findViewById(R.id.fip_name);
            fipLogo = view.findViewById(R.id.fip_image);

            linkButton = view.findViewById(R.id.link_account);

            accountsList = view.findViewById(R.id.recycler_accounts);
        }
    }
}
