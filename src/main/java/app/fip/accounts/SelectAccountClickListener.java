/*
 * Turns a row tap in a non-checkable AccountDiscoverAdapter into single selection. It stores
 * selectionMode 1 and the tapped position, then redraws all rows. Taps are ignored while the
 * adapter is checkable.
 */
package app.fip.accounts;

import android.view.View;

public class SelectAccountClickListener implements View.OnClickListener {

    public final int position;
    public final AccountDiscoverAdapter adapter;
    public SelectAccountClickListener(AccountDiscoverAdapter adapter,int position){
        this.adapter =  adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        if(!adapter.checkable){
            adapter.selectionMode = 1;
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
