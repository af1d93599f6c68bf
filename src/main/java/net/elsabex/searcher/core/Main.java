/*
 * Fetches one fixed search-results URL through HTTPconnecter, decodes the returned bytes as UTF-8,
 * prints the text and writes the same text to 1.html in the working directory.
 */
package net.elsabex.searcher.core;

import java.io.FileWriter;

import net.elsabex.searcher.core.net.HTTPconnecter;
import net.elsabex.searcher.core.util.StringTools;

public class Main {

	public static void main(String args[]) throws Exception {
		HTTPconnecter hc = new HTTPconnecter();
		byte data[] = hc.get("http://www.soso.com/q?w=jquery+%CA%B9%D3%C3ajax&site=&ofmt=xml&cid=tic&pg=1");
		String content = StringTools.byteToString(data, "utf8");
		System.out.print(content);
		FileWriter f = new FileWriter("1.html");
		f.write(content, 0, content.length());
		f.close();
	}
}
