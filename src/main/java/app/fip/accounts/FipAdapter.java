/*
 * Shows FIPs with a logo, a name wrapped every ten characters and a checkbox that is visible only
 * when checkable is true. Selection lives in each FipSelect's select flag, in the caller's
 * selectedIds list of FIP IDs and, in single mode, in selectedPosition. FipClickListener changes
 * the flag or switches to single mode and then redraws. Each bind brings that row's ID in
 * selectedIds in line with the flag or, when mode is 1, with selectedPosition.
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
import com.prilalia.android.commonsdk.R;
import com.prilalia.android.commonsdk.model.FipSelect;
import com.prilalia.custom.models.output.FipList;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class FipAdapter extends RecyclerView.Adapter<FipAdapter.FipViewHolder>{
    public Context context;
    public boolean checkable;
    public int selectedPosition;
    public FipList fipList;
    /**
     * The caller's own list, not a copy. IDs added or removed during binding are therefore visible
     * to whoever passed it in.
     */
    public ArrayList<String> selectedIds;
    public int mode = 0;
    public ArrayList<FipSelect> fips;
    public FipAdapter(Context context , boolean checkable, ArrayList<FipSelect> fips,ArrayList<String> ids,FipList fipList){
        this.context = context;
        this.checkable = checkable;
        this.fips = fips;
        this.selectedIds = ids;
        this.fipList = fipList;
        // fipList must be non-null, since its FIP count is logged here.
        Log.v("BanksListAdpater","Adapter  "+fipList.getFips().size());
    }

    @Override
    public int getItemCount() {
        return  fips.size();
    }

    @NonNull
    @NotNull
    @Override
    public FipViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fip_item_select, parent, false);
        FipViewHolder holder = new FipViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull FipViewHolder holder, int position) {
        final FipSelect fipSelect = fips.get(position);
        Glide.with(context)
                .load(fipSelect.getFip().getSmallUrl())
                .dontAnimate()
                .placeholder(R.drawable.ic_empty_state)
                .into(holder.logo);

        // Example: a 23-character name becomes the first 10 characters, a newline, the next 10, a
        // newline and the last 3. A name of exactly 10 characters stays on one line.
        StringBuilder builder = new StringBuilder();
        String s = fipSelect.getFip().getFipName();
        String newStr = "";
        // logic to add new string in new line if name of fip has more than 10 character
        while (s.length() > 10) {
            newStr = s.substring(0, 10);
            builder.append(newStr).append("\n");
            s = s.substring(10);
        }
        builder.append(s.substring(0));
        holder.nameView.setText(builder.toString());

        // Detached so the setChecked calls below cannot fire a listener left from an earlier bind.
        // Taps are handled by FipClickListener on the container, not by the checkbox.
        holder.checkBox.setOnCheckedChangeListener(null);
        if(checkable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.container.setClickable(false);
        }else{
            holder.checkBox.setVisibility(View.GONE);
            holder.container.setClickable(true);

        }
        Log.v("BanksListAdpater","Small Bank Icon" + fipSelect.getFip().getSmallUrl());
        Log.v("BanksListAdpater","Large Bank Logo " + fipSelect.getFip().getLogoUrl());
        Log.v("BanksListAdpater","Adapter FipId  "+fips.get(position).getFip().getFipID());
        // Single mode: only the row at selectedPosition is checked, and its ID is added if
        // missing. Every other bound row is unchecked and its ID removed.
        if(mode==1){
            if(selectedPosition==position){

                // The contains check keeps repeated binds from adding the same ID twice.
                if(selectedIds.contains(fips.get(position).getFip().getFipID())){
                    holder.checkBox.setChecked(true);
                    holder.container.setBackgroundResource(R.drawable.ic_fip_select_border);
                }else{
                    selectedIds.add(fips.get(position).getFip().getFipID());
                    holder.checkBox.setChecked(true);
                    holder.container.setBackgroundResource(R.drawable.ic_fip_select_border);
                }
            }else{
                holder.checkBox.setChecked(false);
                selectedIds.remove(fips.get(position).getFip().getFipID());
                holder.container.setBackgroundResource(R.drawable.ic_fip_border);
            }
        } else {
            // Multi mode: the row's select flag decides. A selected row adds its ID if missing,
            // and an unselected row removes it.
            if(fipSelect.isSelect()){
                if(selectedIds.contains(fips.get(position).getFip().getFipID())){
                    holder.checkBox.setChecked(true);
                    holder.container.setBackgroundResource(R.drawable.ic_fip_select_border);
                }else{
                    selectedIds.add(fips.get(position).getFip().getFipID());
                    holder.checkBox.setChecked(true);
                    holder.container.setBackgroundResource(R.drawable.ic_fip_select_border);
                }
            }else{
                fipSelect.setSelect(false);
                holder.checkBox.setChecked(false);
                selectedIds.remove(fips.get(position).getFip().getFipID());
                holder.container.setBackgroundResource(R.drawable.ic_fip_border);
            }
        }

        holder.checkBox.setOnCheckedChangeListener(null);
        // A new click listener is built on each bind so it carries this row's position and holder.
        holder.container.setOnClickListener(new FipClickListener(this,position,holder));
    }

    public static class FipViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nameView;
        public AppCompatImageView logo;
        public AppCompatCheckBox checkBox;
        public LinearLayout container;
        public FipViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fip_linear);
            nameView = itemView.findViewById(R.id.fip_name);
            logo = itemView.findViewById(R.id.fip_logo);
            checkBox = itemView.findViewById(R.id.check_fip);
        }
    }
}
