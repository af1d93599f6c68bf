/*
 * Loads a classpath properties resource once, at construction, and answers lookups from it.
 * getString gives null for absent keys.
 */
package net.elsabex.searcher.core.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取类路径上的配置文件
 */
public class Configure {

	private Properties properties = new Properties();

	public Configure(String name) {
		try {
			// A missing resource yields null. load then throws, the catch logs it, and the
			// properties stay empty.
			InputStream in = Configure.class.getClassLoader().getResourceAsStream(name);
			properties.load(in);
			in.close();
		} catch (Exception ex) {
			Log4j.error("Configure", "配置文件读取失败 " + name);
		}
	}

	public String getString(String key) {
		return properties.getProperty(key);
	}
}
