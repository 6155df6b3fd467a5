// Stand-in for the ad wall and update SDK's download manager: what a downloaded offer needs to be
// installed.
package com.ixvivel.download;

public final class PackageEntry {
	public final String packageName;
	public final String fileName;
	public final String url;

	public PackageEntry(String packageName, String fileName, String url) {
		this.packageName = packageName;
		this.fileName = fileName;
		this.url = url;
	}
}
