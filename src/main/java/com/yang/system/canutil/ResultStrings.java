/*
 * Static holders for the summary values: the worker tasks fill them and showResultPopup reads
 * them.
 */
package com.yang.system.canutil;

public final class ResultStrings {
	// 内存释放的大小
	static String freedMemory;
	// 杀死进程的数量；
	static String killedCount;
	// 停止的服务数
	static String stoppedServiceCount;
	static String browserHistoryCount;
}
