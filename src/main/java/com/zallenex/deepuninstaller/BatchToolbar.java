/*
 * Connects the sort, batch, exit-batch and all buttons and a batch-mode toggle to one
 * BatchToolbarListener. onClick dispatches by comparing the clicked view's id with each button's
 * id, and every action is skipped while no listener is set. Entering or leaving batch mode both
 * notifies the listener and swaps which buttons are visible, so the exit button shows only in
 * batch mode.
 */
package com.zallenex.deepuninstaller;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.yang.accelerator.R;

public final class BatchToolbar implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private BatchToolbarListener listener;
	private Button sortButton;
	private Button batchButton;
	private Button exitBatchButton;
	private Button allButton;
	private ToggleButton batchModeToggle;
	private View root;

	public BatchToolbar(View rootview) {

		this.root = rootview;

		this.sortButton = ((Button) this.root.findViewById(R.id.sort));
		this.sortButton.setOnClickListener(this);
		this.batchButton = ((Button) this.root.findViewById(R.id.batch));
		this.batchButton.setOnClickListener(this);
		this.exitBatchButton = ((Button) this.root.findViewById(R.id.exitBatch));
		this.exitBatchButton.setOnClickListener(this);
		this.allButton = ((Button) this.root.findViewById(R.id.all));
		this.allButton.setOnClickListener(this);
		 this.batchModeToggle = ((ToggleButton)
		 this.root.findViewById(R.id.batchMode));

		// The toggle starts invisible. Its checked changes still map to onSelectAll and
		// onClearSelection.
		this.batchModeToggle.setVisibility(View.INVISIBLE);
		this.batchModeToggle.setOnCheckedChangeListener(this);
	
	
	
	}

	public static void reset() {
	}

	public final void setListener(BatchToolbarListener batchToolbarListener) {
		this.listener = batchToolbarListener;
	}

	/**
	 * In batch mode only exit is shown, not sort or batch. Outside batch mode it is the reverse.
	 */
	public final void setBatchMode(boolean on) {
		if (on) {
			this.exitBatchButton.setVisibility(View.VISIBLE);
			this.sortButton.setVisibility(View.GONE);
			this.batchButton.setVisibility(View.GONE);
		} else {
			this.exitBatchButton.setVisibility(View.GONE);
			this.sortButton.setVisibility(View.VISIBLE);
			this.batchButton.setVisibility(View.VISIBLE);
		}
	}

	public final void setRootVisible(boolean visible) {
		this.root.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final void setAllVisible(boolean visible) {
		this.allButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		// Showing the all button removes the toggle (GONE). Hiding the all button does not bring
		// the toggle back.
		if (visible)
			this.batchModeToggle.setVisibility(View.GONE);
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton,
			boolean isChecked) {
		if (isChecked) {
			if (this.listener != null)
				this.listener.onSelectAll();
		} else {
			if (this.listener != null)
				this.listener.onClearSelection();
		}
	}

	@Override
	public final void onClick(View v) {
		final int id = v.getId();
		if (id == this.sortButton.getId()) {
			if (this.listener != null) {
				this.listener.showSortDialog();
			}
		} else if (id == this.batchButton.getId()) {
			if (this.listener != null) {
				this.listener.enterBatchMode();
				// The visibility swap runs only after the listener is called, so with no listener
				// set the buttons stay as they are.
				setBatchMode(true);
			}
		} else if (id == this.exitBatchButton.getId()) {
			if (this.listener != null) {
				this.listener.exitBatchMode();
				setBatchMode(false);
			}
		} else if (id == this.allButton.getId()) {
			if (this.listener != null) {
				// The all button calls refreshCurrentList, not onSelectAll.
				this.listener.refreshCurrentList();
			}
		}
		return;
	}
}
