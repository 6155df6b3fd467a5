/*
 * When the dialog's confirm button is pressed, starts MoveService with action 2, the leftover
 * record and its byte size, so the files are deleted in the service.
 */
package com.zallenex.deepuninstaller;

import android.content.DialogInterface;
import android.content.Intent;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final LeftoverCleaner owner;
	final LeftoverInfo info;
	final long size;
	DeleteConfirmListener(LeftoverCleaner owner,
			LeftoverInfo info, long size) {
		 this.owner =owner;
		this.info =info;
		this.size =size;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(this.owner.context, MoveService.class);
		i.putExtra("action", 2);
		i.putExtra("obj", this.info);
		i.putExtra("size", this.size);
		this.owner.context.startService(i);
	}
}
