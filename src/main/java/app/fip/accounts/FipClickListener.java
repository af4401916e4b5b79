/*
 * Handles a tap on a FIP row. Without checkboxes it switches the adapter to single mode on the
 * tapped position. With checkboxes it flips both the box and the row's select flag. Either way it
 * redraws every row, which is when the adapter updates selectedIds.
 */
package app.fip.accounts;

import android.util.Log;
import android.view.View;

public class FipClickListener implements View.OnClickListener{
    public final int position;
    public final FipAdapter.FipViewHolder holder;
    public final FipAdapter adapter;
    public FipClickListener (FipAdapter adapter, int position, FipAdapter.FipViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        if(!adapter.checkable){
            adapter.mode = 1;
            adapter.selectedPosition = position;
        }else{
            // The select flag is what the next bind reads. Setting it together with the box keeps
            // the redraw from undoing the toggle.
            if(holder.checkBox.isChecked()){
                holder.checkBox.setChecked(false);
                adapter.fips.get(position).setSelect(false);
            }
            else{
                holder.checkBox.setChecked(true);
                adapter.fips.get(position).setSelect(true);
            }
        }
        Log.v("BanksListAdpater","Adapter  "+adapter.fips.get(position).getFip().getFipID());
        adapter.notifyDataSetChanged();
    }
}
