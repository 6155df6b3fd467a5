/*
 * Clears the browser's history and searches and reports what was there. cleanBrowser sends 30 to
 * the caller's handler, takes the history count as visited URLs minus bookmarks, and estimates
 * their size by summing the text lengths of each row at or past position bookmarkCount. It clears
 * history if the provider allows it, then starts BrowserCleanDelayTask, which sends 31 half a
 * second later. The returned array holds the count first and the size estimate second.
 */
package com.yang.system.canutil;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;

public final class BrowserCleaner {
	private Context context;
	Handler handler;
	/**
	 * Accumulates across calls; it is reset only when a call finds no history.
	 */
	long dataSize = 0L;
	long historyCount = 0L;

	public BrowserCleaner(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}

	public final void sendMessage(int action) {
		Message message = Message.obtain();
		message.what = action;
		handler.sendMessage(message);
	}

	public final long[] cleanBrowser() {
		sendMessage(30);
		Uri bookmarksUri = Browser.BOOKMARKS_URI;
		String[] projection = Browser.HISTORY_PROJECTION;
		Cursor bookmarks = Browser.getAllBookmarks(context.getContentResolver());
		int bookmarkCount = bookmarks.getCount();
		bookmarks.close();
		Cursor visited = Browser.getAllVisitedUrls(context.getContentResolver());
		int visitedCount = visited.getCount();
		visited.close();
		// Example: 12 visited URLs and 5 bookmarks give a history count of 7.
		historyCount = visitedCount - bookmarkCount;
		if(historyCount==0l){
			dataSize +=0l;
		}else{
			Cursor cursor = context.getContentResolver().query(bookmarksUri, projection, null, null, null);
			if(cursor==null){
				dataSize +=0l;
			}
			else{
				int index = 0;
				while(cursor.moveToNext()){
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					String url = cursor.getString(cursor.getColumnIndex("url"));
					int visits = cursor.getInt(cursor.getColumnIndex("visits"));
					long date = cursor.getLong(cursor.getColumnIndex("date"));
					int bookmark = cursor.getInt(cursor.getColumnIndex("bookmark"));
					String title = cursor.getString(cursor.getColumnIndex("title"));
					// Rows before position bookmarkCount are skipped; only the later rows add to
					// the size.
					if(index>=bookmarkCount){
						try{
							// The size is a character count of the row's fields; an exception
							// here, such as from a null title, skips only this row's addition.
							dataSize +=url.length()+String.valueOf(id).length()+String.valueOf(visits).length()+String.valueOf(date).length()+String.valueOf(bookmark).length()+title.length();
						}
						catch(Exception e){
							e.printStackTrace();
						}
					}
					index++;
				}
				cursor.close();
			}

			// Clearing runs only when the history count is nonzero and the provider reports that
			// history can be cleared.
			if (Browser.canClearHistory(context.getContentResolver())){
				Browser.clearHistory(context.getContentResolver());
				Browser.clearSearches(context.getContentResolver());
			}

		}
		// A zero count forces the size to 0 whatever was accumulated before.
		if(historyCount==0){
			dataSize = 0L;
		}
		(new Thread(new BrowserCleanDelayTask(this))).start();
		long[] resultArray = new long[2];
		resultArray[0] = historyCount;
		resultArray[1] = dataSize;
		return resultArray;
	}
}
