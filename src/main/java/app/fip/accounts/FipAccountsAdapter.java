/*
 * Shows one row per FIP with its name, its logo and a nested list of that FIP's accounts. On each
 * bind the flat accounts list is scanned, and every account whose FIP id matches the row's FIP,
 * ignoring case, is wrapped in a fresh unlinked, unselected AccountDiscover record for a new
 * AccountDiscoverAdapter. The row's link button gets a FipLinkClickListener with an empty list and
 * the row index. That listener reads context, fips and title from this adapter and writes
 * refNumber back to it.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.prilalia.android.commonsdk.OnemoneyApp;
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.model.AccountDiscover;
import com.prilalia.custom.models.input.Account;
import com.prilalia.custom.models.output.Fip;

import java.util.ArrayList;
import java.util.List;

public class FipAccountsAdapter extends RecyclerView.Adapter<FipAccountsAdapter.FipViewHolder> {

    public List<Account> accounts = new ArrayList<>();
    public List<Fip> fips;
    public Context context;

    /**
     * Written by FipLinkClickListener when an OTP request succeeds; one field serves all rows, so
     * it holds the latest reference.
     */
    public String refNumber;

    public String title;


    /**
     * Passed to each nested adapter as its checkable flag, and also used to decide whether the
     * link button is visible.
     */
    public boolean allowLinking;

    public FipAccountsAdapter(Context context, List<Account> accounts, List<Fip> fips, String title, boolean allowLinking) {
        this.context = context;
        this.accounts = accounts;
        this.fips = fips;
        this.title = title;
        this.allowLinking = allowLinking;
    }

    @Override
    public int getItemCount() {

        // fips must be non-null; its size alone sets the row count.
        return fips.size();

    }

    @Override
    public void onBindViewHolder(@NonNull FipViewHolder viewHolder, int position) {

        viewHolder.accountsList.setHasFixedSize(true);
        viewHolder.accountsList.setLayoutManager(new LinearLayoutManager(context));

        // Built anew on every bind, so selected flags on earlier records for this row are not
        // carried over.
        List<AccountDiscover> fipAccounts = new ArrayList<>();

        viewHolder.fipNameView.setText(fips.get(position).getFipName()+"");

        // Both disk and memory caches are skipped, so the logo is fetched again on every bind; the
        // placeholder shows in the meantime.
        Glide.with(context).load(fips.get(position).getLogoUrl()).
                diskCacheStrategy(DiskCacheStrategy.NONE).
                skipMemoryCache(true).
                dontAnimate().
                placeholder(R.drawable.ic_empty_state).
                into(viewHolder.fipLogo);

        for (Account account : accounts) {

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

        AccountDiscoverAdapter accountAdapter = new AccountDiscoverAdapter(context, allowLinking, fipAccounts);
        viewHolder.accountsList.setAdapter(accountAdapter);

        // Hidden only when there is at most one FIP name and linking is off. One name with linking
        // on shows it, and so do three names with linking off.
        if(OnemoneyApp.fipNames.size() <=1 && !allowLinking){

            viewHolder.linkButton.setVisibility(View.GONE);
        }else {

            viewHolder.linkButton.setVisibility(View.VISIBLE);
        }

        // A new list per bind for the listener to clear and fill on each click.
        List selectedAccounts = new ArrayList();

        viewHolder.linkButton.setOnClickListener(new FipLinkClickListener(FipAccountsAdapter.this,selectedAccounts,position));

    }


    @NonNull
    @Override
    public FipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_account_list, parent, false);
        return new FipViewHolder(v);
    }

    public static class FipViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView fipNameView;
        public AppCompatImageView fipLogo;
        public RecyclerView accountsList;
        public AppCompatButton linkButton;

        public FipViewHolder(View view) {
            super(view);

            fipNameView = view.findViewById(R.id.fip_name);
            fipLogo = view.findViewById(R.id.fip_image);

            linkButton = view.findViewById(R.id.link_account);

            accountsList = view.findViewById(R.id.recycler_accounts);
        }
    }
}
