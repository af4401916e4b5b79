/*
 * Forwards a click on the select-all box to setAllSelected, passing the box's checked state after
 * the click has toggled it.
 */
package app.fip.accounts;

import android.view.View;

public class ConsentCheckListener implements View.OnClickListener{
    public final ConsentAdapter adapter;

    public ConsentCheckListener(ConsentAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view) {
        if (adapter.selectAllBox.isChecked()) {
            adapter.setAllSelected(true);
        } else {
            adapter.setAllSelected(false);
        }

    }
}
