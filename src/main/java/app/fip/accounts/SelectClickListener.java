/*
 * When the AccountAdapter is not checkable, a row tap sets mode to 1 and selectedPosition to that
 * row. It then rebinds every row, and that rebind rebuilds the global account lists around the
 * tapped account.
 */
package app.fip.accounts;

import android.view.View;

public class SelectClickListener implements View.OnClickListener {
    public final int position;
    public final AccountAdapter adapter;
    public SelectClickListener(AccountAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(!adapter.checkable){
            adapter.mode = 1;
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
