/*
 * Static helpers that read a whole file into a string and take a file's extension.
 */
package net.elsabex.searcher.core.util;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;

/**
 * 文件工具
 */
public class FileTools {

	/**
	 * 以UTF-8读取整个文件
	 */
	public static String getContent(String path) {
		try {
			return getContent(path, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			// Unreachable in practice, since UTF-8 is always supported.
			return "";
		}
	}

	/**
	 * 以指定编码读取整个文件, 空的或未知的编码名抛出 UnsupportedEncodingException
	 */
	public static String getContent(String path, String encoding) throws UnsupportedEncodingException {
		byte[] data;
		try {
			data = Files.readAllBytes(new File(path).toPath());
		} catch (IOException ex) {
			Log4j.error("FileTools", "读取文件失败 " + path);
			// A read failure is logged and gives an empty string, so callers cannot tell it from
			// an empty file.
			return "";
		}
		return new String(data, encoding);
	}

	/**
	 * 不带点的后缀名, 没有时为空串
	 */
	public static String getFileExt(File file) {
		String name = file.getName();
		int i = name.lastIndexOf('.');
		// "a.tar.gz" gives "gz", ".bashrc" gives "bashrc", "name." gives "", and "NOEXT" gives "".
		return i < 0 ? "" : name.substring(i + 1);
	}
}
