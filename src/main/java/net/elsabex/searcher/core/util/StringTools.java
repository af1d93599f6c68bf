/*
 * Static string helpers for clamped substrings, tag stripping, regex group lookup and charset
 * decoding.
 */
package net.elsabex.searcher.core.util;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringTools {

	/**
	 * 截取 start 到 end, 两者都截到字符串长度
	 */
	public static String subMinStr(String s, int start, int end) {
		int len = s.length();
		// "hello" with 2 and 10 gives "llo". start must not exceed end after clamping, and neither
		// may be negative.
		return s.substring(Math.min(start, len), Math.min(end, len));
	}

	public static String removeHTMLtags(String s) {
		// "a<b>c</b>" gives "ac". A lone "<" with no closing ">" stays.
		return s.replaceAll("<[^>]*>", "");
	}

	/**
	 * 正则第一个匹配的分组, 不区分大小写, 没有匹配时为空串
	 */
	public static String findMc(String text, String regex, int group) {
		Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(text);
		// Only the first match is used. group must exist in the regex.
		return m.find() ? m.group(group) : "";
	}

	public static String byteToString(byte[] data, String charset) {
		// An unknown charset name throws an unchecked exception here, unlike the checked one in
		// FileTools.
		return new String(data, Charset.forName(charset));
	}
}
