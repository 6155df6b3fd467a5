/*
 * Runs one ApkFileScanner walk off the main thread and logs its elapsed milliseconds. It then
 * clears scanning and calls onScanFinished, in that order.
 */
package com.zallenex.deepuninstaller.apk;

import android.util.Log;

import java.io.File;

final class ScanThread extends Thread {
    final ApkFileScanner scanner;
    final File root;
    final String extension;

    ScanThread(ApkFileScanner scanner, String threadName, File root, String extension) {
        super(threadName);
        this.scanner = scanner;
        this.root = root;
        this.extension = extension;
    }

    @Override
    public final void run() {
        long t = System.currentTimeMillis();
        scanner.scanDirectory(root, extension);
        long t2=System.currentTimeMillis();
        Log.d("FileScanner", "scan "+root.getPath()+":"+(t2-t)+"ms");
        // scanning is cleared before onScanFinished runs, so it already reads false inside that
        // callback.
        scanner.scanning = false;
        scanner.onScanFinished();
    }
}
