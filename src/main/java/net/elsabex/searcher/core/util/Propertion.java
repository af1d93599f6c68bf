/*
 * Three public mutable static path strings, each empty until assigned.
 */
package net.elsabex.searcher.core.util;

/**
 * 这个类用于记录需要经常访问的配置属性
 */
public class Propertion {
	public static String baseAppPath = "";
	public static String cachePath = "";
	public static String indexPath = "";
}
