/*
 * Adds a tapped app to activity.database as whitelisted. It draws the app's icon into a bitmap and
 * stores the converted icon data and the whitelisted mark in the record passed to insertProcess.
 * It then saves the icon by package name, closes the database, and removes the entry from allApps
 * so the refreshed list no longer shows it.
 */
package com.yang.system.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zallenex.deepuninstaller.AppInfo;
import com.zallenex.deepuninstaller.ListEntry;
import com.yang.system.canutil.BitmapUtil;

final class WhiteAddItemClickListener implements AdapterView.OnItemClickListener {
    final SystemWhiteAddActivity activity;

    WhiteAddItemClickListener(SystemWhiteAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes allApps directly, so the adapter must present allApps in the same
        // order.
        ListEntry entry = (ListEntry) activity.allApps.get(position);
        AppInfo info = (AppInfo) entry.info;

        // Render the app icon into a bitmap; opaque icons use RGB_565
        Drawable icon = info.icon;
        // The bitmap takes the icon's intrinsic size; a drawable with no intrinsic size reports
        // -1, and createBitmap throws on a width or height that is not positive.
        Bitmap bmp = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(),
                icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        icon.draw(canvas);
        // The icon data and the whitelist mark are set before insertProcess, so the stored record
        // carries both.
        info.setIconData(BitmapUtil.toIconData(bmp));
        info.setWhitelisted(true);
        activity.database.insertProcess(info);
        SystemWhiteAddActivity.saveIcon(info.packageName, info.icon);
        activity.database.close();
        activity.allApps.remove(entry);


        Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
        activity.listAdapter.notifyDataSetChanged();
    }
}
