/*
 * Detects once, at class load, whether the OS name contains "linux".
 */
package net.elsabex.searcher.core.util;

/**
 * 当前操作系统
 */
public class OS {

	public static boolean isLinux = System.getProperty("os.name").toLowerCase().indexOf("linux") >= 0;
}
