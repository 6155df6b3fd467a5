/*
 * Flips one row's checked flag and updates that row's icon and label in place, without notifying
 * the adapter. It then recounts the selections to switch batch mode and update batchBar.
 */
package com.zallenex.deepuninstaller.apk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yang.accelerator.R;

final class CheckToggleListener implements View.OnClickListener{

    final ApkListAdapter adapter;
    final ApkItem item;

    CheckToggleListener(ApkListAdapter adapter, ApkItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        item.checked = !item.checked;
        ImageView check = (ImageView)v.findViewById(R.id.uninstall);
        TextView textView2 = (TextView) (v.findViewById(R.id.textView2));
        if(item.checked){
            check.setImageResource(R.drawable.check_on);
            textView2.setText(R.string.tagged);
        }else{
            check.setImageResource(R.drawable.check_off);
            textView2.setText(R.string.untagged);
            // Unchecking any item clears allSelected, so the next select-all tap checks everything
            // again.
            adapter.activity.allSelected = false;
        }
        // Only visible checked items are counted, so batch mode ends once the last visible check
        // is cleared.
        if (adapter.activity.getSelectedCount() > 0){
            adapter.activity.enterBatchMode();
        } else {
            adapter.activity.exitBatchMode();
        }
        ApkManagerActivity.batchBar.setCount(adapter.activity.getSelectedCount());
    }
}
