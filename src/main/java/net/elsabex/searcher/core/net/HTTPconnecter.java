/*
 * Fetches a URL with java.net and returns the whole response body as bytes. Any I/O failure is
 * rethrown as HttpConnectException.
 */
package net.elsabex.searcher.core.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 用 java.net 读取网页, JVM 的 http.proxyHost/http.proxyPort 设置有效
 */
public class HTTPconnecter {

	public byte[] get(String url) throws HttpConnectException {
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 only at end of stream. Each chunk of up to 4096 bytes is appended in
			// order.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException ex) {
			// MalformedURLException is an IOException, so a bad URL string also lands here.
			throw new HttpConnectException(ex);
		}
	}
}
