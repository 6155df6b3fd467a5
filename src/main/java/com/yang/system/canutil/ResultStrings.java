package com.yang.system.canutil;

/**
 * Set by worker tasks, read by showResultPopup; each stays null until written.
 */
public final class ResultStrings {
	// 内存释放的大小
	static String freedMemory;
	// 杀死进程的数量；
	static String killedCount;
	// 待审核软件数
	static String pendingCount;
	static String resultCount;
}
