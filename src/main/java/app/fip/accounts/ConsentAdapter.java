/*
 * Shows the accounts offered for consent, each with masked number, account type, a logo and a
 * checkbox. The static selectedAccounts list is the single record of the selection. The
 * constructor fills it with every account, and row clicks change it through
 * ConsentAccountClickListener. The select-all box changes it through ConsentCheckListener and
 * setAllSelected. Binding draws each row's box and border from that list, so a change followed by
 * a redraw keeps the rows and the list in agreement.
 */
package app.fip.accounts;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilalia.android.commonsdk.R;
import com.prilalia.custom.models.input.Account;
import com.prilalia.custom.models.output.Fip;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Lists accounts for consent; all start selected, the select-all box selects or clears them all
 * and each row shows whether its account is selected.
 */
public class ConsentAdapter extends RecyclerView.Adapter<ConsentAdapter.ConsentViewHolder> {
    public Context context;
    public List<Account> accounts;
    /**
     * Paired with accounts by index: binding reads fips.get(position) for each account row, so
     * this list needs at least as many entries as accounts.
     */
    public List<Fip> fips;
    public AppCompatCheckBox selectAllBox;
    /**
     * Static, so every adapter instance and both listeners share one list. Building a new adapter
     * replaces it with a fresh list.
     */
    public static ArrayList<Account> selectedAccounts;
    /**
     * Holder from the most recent onBindViewHolder call. setAllSelected writes to it before the
     * full redraw.
     */
    public ConsentViewHolder holder;
    public ConsentAdapter(Context context, List<Account> accounts, List<Fip> fips, AppCompatCheckBox selectAllBox){
        this.context = context;
        this.accounts = accounts;
        this.fips = fips;
        this.selectAllBox = selectAllBox;
        Log.v("CB Adapter ","FIP LIST  "+fips.size());
        Log.v("CB Adapter ","Account LIST  "+accounts.size());
        selectedAccounts = new ArrayList<>();
        for(int i=0;i<accounts.size();i++)
            selectedAccounts.add(accounts.get(i));
        // setChecked does not fire ConsentCheckListener, which listens for clicks, so this only
        // sets the box's starting look.
        selectAllBox.setChecked(true);

    }
    @NonNull
    @NotNull
    @Override
    public ConsentViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.consent_account_item, parent, false);
        return new ConsentViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ConsentViewHolder holder, int position) {
        this.holder = holder;
        Account account = accounts.get(position);
        holder.accountNumber.setText(account.getData().getMaskedAccNumber());
        holder.accountType.setText(""+account.getData().getAccType());
        // The linked marker is shown on every consent row.
        holder.linkedLayout.setVisibility(View.VISIBLE);
        Log.v("CB Adapter","FIP Logo :: "+fips.get(position));

        // The row shows whether its account is selected; select-all fills or empties the selection
        if (selectedAccounts.contains(account)) {
            this.holder.checkBox.setChecked(true);
            holder.itemLayout.setBackgroundResource(R.drawable.select_account_border);
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.account_item_border);
            this.holder.checkBox.setChecked(false);
        }

        // The logo is fetched fresh on each bind because Glide's memory and disk caches are both
        // skipped. The empty-state drawable shows until the image loads.
        Glide.with(context).load(fips.get(position).getSmallUrl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate()
                .placeholder(R.drawable.ic_empty_state).into(holder.logo);
        // A click listener is used rather than a checked-change listener, so the setChecked calls
        // above do not change the selection.
        holder.checkBox.setOnClickListener(new ConsentAccountClickListener(ConsentAdapter.this,holder,account));

        // Set again on each bind. Each call replaces the box's listener with an equivalent one for
        // this adapter.
        selectAllBox.setOnClickListener(new ConsentCheckListener(ConsentAdapter.this));
    }

    /**
     * Adds every missing account or removes all of them, then redraws rows from the selection.
     */
    public void setAllSelected(boolean allSelected) {

        // Example: with accounts A, B and C and only B selected, selecting all appends A and then
        // C. The list becomes B, A, C, so its order can differ from the display order.
        if (allSelected) {
            for (int i=0;i<accounts.size();i++) {
                // add those account which are not selected yet
                if (!selectedAccounts.contains(accounts.get(i))) {
                    selectedAccounts.add(accounts.get(i));
                    holder.checkBox.setChecked(true);

                }
            }
        }
        else {
            for (int i=0;i<accounts.size(); i++) {
                // Removes one occurrence of each account. Accounts that are not present leave the
                // list unchanged.
                selectedAccounts.remove(accounts.get(i));

                holder.checkBox.setChecked(false);
            }
        }

        // Rebinds every row from selectedAccounts, which is what finally decides every visible box
        // and border.
        notifyDataSetChanged();
    }


    public static class ConsentViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView logo;
        public AppCompatTextView accountNumber, accountType;
        public LinearLayout linkedLayout;
        public LinearLayout itemLayout;
        public AppCompatCheckBox checkBox;
        public ConsentViewHolder(@NonNull @NotNull View view) {
            super(view);
            logo = view.findViewById(R.id.bank_small_icon);
            accountNumber = view.findViewById(R.id.account_number);
            accountType = view.findViewById(R.id.account_type);
            checkBox = view.findViewById(R.id.check_account);
            linkedLayout = view.findViewById(R.id.linked_account_layout);
            itemLayout = view.findViewById(R.id.fip_linear);
        }
    }


}
