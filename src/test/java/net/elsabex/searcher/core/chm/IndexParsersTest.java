/*
 * Tests the HTML and CHM parsers by indexing a temporary folder through FSIndexSystem and reading
 * the documents back keyed by title. The tests check several things: that pages are decoded in
 * their declared charset, that a page with no charset declaration produces no document, and that
 * the Chinese content is searchable. They also check that a parser reused across files resets its
 * title, that both pages inside a CHM are indexed under the CHM's name without leaving extraction
 * files in the cache folder, and that a CHM parser still works after a failed file.
 */
package net.elsabex.searcher.core.chm;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.elsabex.searcher.core.index.FSIndexSystem;
import net.elsabex.searcher.core.index.IndexSystem;
import net.elsabex.searcher.core.index.IndexSystemTest;
import net.elsabex.searcher.core.indexfile.IndexFileFactory;
import net.paoding.analysis.analyzer.PaodingAnalyzer;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IndexParsersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A null charset leaves out the meta tag entirely.
	 */
	private static String page(String charset, String title, String body) {
		String meta = charset == null ? ""
				: "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=" + charset + "\">";
		return "<html><head>" + meta + "<title>" + title + "</title></head><body><p>" + body + "</p></body></html>";
	}

	/** Indexes the folder as the program does and returns its documents by title. */
	private Map<String, Document> index(File folder, IndexFileFactory fp) throws Exception {
		// The index always goes to "idx" under the temporary root. The search at 342 opens the
		// same path.
		File path = new File(tmp.getRoot(), "idx");
		IndexSystem system = new FSIndexSystem(path.getPath(), fp);
		system.index(folder);
		IndexSystemTest.waitEnd(system);
		IndexReader reader = IndexReader.open(FSDirectory.open(path), true);
		Map<String, Document> docs = new HashMap<String, Document>();
		for (int i = 0; i < reader.maxDoc(); i++) {
			Document doc = reader.document(i);
			// Keyed by title, so two documents with the same title collapse into one entry.
			docs.put(doc.get("title"), doc);
		}
		reader.close();
		return docs;
	}

	@Test
	public void indexesHtmlPagesInTheirCharset() throws Exception {
		File folder = tmp.newFolder("pages");
		Files.write(new File(folder, "a.html").toPath(),
				page("UTF-8", "Alpha Page", "Alpha page body text").getBytes("UTF-8"));
		Files.write(new File(folder, "g.htm").toPath(),
				page("GBK", "中文页面", "搜索引擎索引中文网页内容，北京天气很好。").getBytes("GBK"));
		Files.write(new File(folder, "n.html").toPath(),
				page(null, "No Charset", "nothing").getBytes("UTF-8"));
		IndexFileFactory fp = new IndexFileFactory();
		fp.registerNewFileParse(new IndexHtml());

		Map<String, Document> docs = index(folder, fp);

		// Three files are written but two are expected, because n.html declares no charset.
		assertEquals(2, docs.size());
		assertTrue(docs.containsKey("Alpha Page"));
		assertTrue(docs.get("中文页面").get("content").contains("北京天气很好"));
		IndexSearcher searcher = new IndexSearcher(FSDirectory.open(new File(tmp.getRoot(), "idx")), true);
		// Parses the query on the content field with the Paoding analyzer. Exactly one hit, the
		// GBK page, is expected.
		ScoreDoc[] hits = searcher.search(
				new QueryParser(Version.LUCENE_30, "content", new PaodingAnalyzer()).parse("北京天气"), 10).scoreDocs;
		assertEquals(1, hits.length);
		assertTrue(searcher.doc(hits[0].doc).get("dpath").endsWith("g.htm"));
		searcher.close();

		File untitled = tmp.newFile("untitled.html");
		Files.write(untitled.toPath(), page("UTF-8", "", "Untitled page body").getBytes("UTF-8"));
		// The same parser is first given a titled page. The empty-title page must then take its
		// title from the body text rather than keep "Alpha Page".
		IndexHtml reused = new IndexHtml();
		reused.init(new File(folder, "a.html"));
		reused.init(untitled);
		assertEquals("Untitled page body", reused.getTitle());
	}

	@Test
	public void indexesThePagesInsideAChmFile() throws Exception {
		File folder = tmp.newFolder("help");
		Files.copy(getClass().getResourceAsStream("/help.chm"), new File(folder, "help.chm").toPath());
		IndexFileFactory fp = new IndexFileFactory();
		fp.registerNewFileParse(new IndexTxt());
		fp.registerNewFileParse(new IndexHtml());
		fp.registerNewFileParse(new IndexChm());
		File cache = new File("cache");
		int cached = cache.exists() ? cache.list().length : 0;

		Map<String, Document> docs = index(folder, fp);

		assertEquals(2, docs.size());
		// Both pages inside the CHM carry the CHM file's name as dpath. The text page's title is
		// its first 20 characters: "Notes text inside th".
		assertEquals("help.chm", docs.get("Help Page").get("dpath"));
		assertEquals("help.chm", docs.get("Notes text inside th").get("dpath"));
		assertEquals(cached, cache.list().length);
	}

	@Test
	public void aChmIndexerIsReusedAfterAFailedExtraction() throws Exception {
		File good = new File(tmp.getRoot(), "help.chm");
		Files.copy(getClass().getResourceAsStream("/help.chm"), good.toPath());
		File path = new File(tmp.getRoot(), "idx");
		IndexSystem system = new FSIndexSystem(path.getPath(), new IndexFileFactory());
		IndexChm chm = new IndexChm();
		// An empty file is not a valid CHM, so getDocument is expected to give null.
		chm.init(tmp.newFile("broken.chm"));
		assertNull(chm.getDocument());
		chm.init(good);
		// The factory is empty, so the CHM parser must write its two pages itself through this
		// writer. The return value of getDocument is ignored.
		chm.setIndexWriter(system.getIndexWriter());
		chm.getDocument();
		system.close();
		IndexReader reader = IndexReader.open(FSDirectory.open(path), true);
		assertEquals(2, reader.numDocs());
		reader.close();
	}
}
