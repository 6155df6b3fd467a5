/*
 * Runnable that shows a long toast reporting a freed size. The size is a byte count, turned into
 * readable text by Formatter and inserted into clear_cache_message.
 */
package com.zallenex.deepuninstaller;

import android.text.format.Formatter;
import android.widget.Toast;

import com.yang.accelerator.R;

final class ClearCacheSizeToast implements Runnable {

	final MoveService service;
	final long size;

	ClearCacheSizeToast(MoveService service, long size) {
		this.service = service;
		this.size = size;
	}

	@Override
	public final void run() {
		
		Toast.makeText(
				service.getApplicationContext(),
				service.getString(R.string.clear_cache_message, 
						Formatter.formatFileSize(service.getApplicationContext(), size)),
				Toast.LENGTH_LONG).show();
	}

}
