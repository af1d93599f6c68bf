/*
 * Runs Main end to end against the local HTTP server from stubs, set as the JVM proxy. It expects
 * the query words to appear both in what Main prints and in the 1.html file it saves.
 */
package net.elsabex.searcher.core;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;

import stubs.SearchService;

public class MainTest {

	@Test
	public void fetchesPrintsAndSavesTheResultPage() throws Exception {
		// Port 0 lets the OS pick a free port. The socket is closed so the server can bind that
		// port.
		ServerSocket free = new ServerSocket(0);
		String port = String.valueOf(free.getLocalPort());
		free.close();
		SearchService.main(new String[] { port });
		// java.net routes plain HTTP through these proxy properties, so Main's requests reach the
		// local server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures Main's output as UTF-8. The finally block restores System.out and the proxy
		// settings even if Main throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		File saved = new File("1.html");
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(console);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		// The server echoes the decoded w parameter, so this text must come from Main's query.
		assertTrue(printed.toString("UTF-8").contains("jquery 使用ajax"));
		assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("jquery 使用ajax"));
		saved.delete();
	}
}
