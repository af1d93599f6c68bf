/*
 * Static wrappers that log a message at info or error level to the log4j logger named by the tag.
 */
package net.elsabex.searcher.core.util;

import org.apache.log4j.Logger;

/**
 * 日志 每个标签一个记录器
 */
public class Log4j {

	public static void info(String tag, String msg) {
		Logger.getLogger(tag).info(msg);
	}

	public static void error(String tag, String msg) {
		Logger.getLogger(tag).error(msg);
	}
}
