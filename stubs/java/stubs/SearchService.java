/*
 * Stand-in for the web search service that Main asks, which cannot be reached here: an HTTP server
 * on 127.0.0.1 that takes the /q requests that the JVM sends to a proxy, decodes the query words
 * (w, percent-encoded GBK) and the page number (pg), and answers a small XML result page in UTF-8
 * built from them. Run it with the port, and point Main at it with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class SearchService {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/q", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String words = "";
				String page = "1";
				String query = exchange.getRequestURI().getRawQuery();
				for (String pair : (query == null ? "" : query).split("&")) {
					String[] kv = pair.split("=", 2);
					String value = kv.length > 1 ? URLDecoder.decode(kv[1], "GBK") : "";
					if (kv[0].equals("w")) {
						words = value;
					} else if (kv[0].equals("pg")) {
						page = value;
					}
				}
				byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<result>\n<query>" + escape(words)
						+ "</query>\n<page>" + escape(page) + "</page>\n</result>\n").getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		System.out.println("SearchService on 127.0.0.1:" + args[0]);
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
