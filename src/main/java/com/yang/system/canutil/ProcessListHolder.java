/*
 * Keeps one static list shared across the app, created empty when the class loads.
 */
package com.yang.system.canutil;

import java.util.ArrayList;
import java.util.List;

public final class ProcessListHolder {

	public ProcessListHolder() {
	}

	public static List sharedList;
	
	static {
		sharedList = new ArrayList();
	}
}
