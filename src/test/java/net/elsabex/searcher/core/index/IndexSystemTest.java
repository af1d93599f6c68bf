/*
 * Tests the index systems with only the text parser over a small folder tree. The tests check that
 * each of the two .txt files becomes one document with its path, content, 20-character title and a
 * distinct id, on disk and in memory. They also check that clearIndex empties the index, that a
 * failing run still frees the index for a new system on the same path, and the error paths of the
 * constructor and the factory.
 */
package net.elsabex.searcher.core.index;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import net.elsabex.searcher.core.chm.IndexHtml;
import net.elsabex.searcher.core.chm.IndexTxt;
import net.elsabex.searcher.core.indexfile.IndexFile;
import net.elsabex.searcher.core.indexfile.IndexFileFactory;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IndexSystemTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Two .txt files, one in a subfolder so the walk must recurse. One file has no extension and
	 * one is a .pdf with no registered parser, and neither should become a document.
	 */
	private File docs() throws Exception {
		File docs = tmp.newFolder("docs");
		new File(docs, "sub").mkdir();
		write(new File(docs, "a.txt"), "Alpha text file for the index");
		write(new File(docs, "sub/b.txt"), "中文测试文件，用于全文检索的内容和更多的中文文字");
		write(new File(docs, "NOEXT"), "no extension");
		write(new File(docs, "c.pdf"), "no parser");
		return docs;
	}

	static void write(File f, String text) throws Exception {
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	static IndexFileFactory txtFactory() {
		IndexFileFactory fp = new IndexFileFactory();
		fp.registerNewFileParse(new IndexTxt());
		return fp;
	}

	/**
	 * Waits at most 300 × 100 ms = 30 s, then asserts, so a run that never ends fails the test
	 * instead of hanging.
	 */
	public static void waitEnd(IndexSystem system) throws Exception {
		for (int i = 0; i < 300 && !system.isEnd(); i++) {
			Thread.sleep(100);
		}
		assertTrue(system.isEnd());
	}

	private void assertIndexed(Directory dir) throws Exception {
		IndexReader reader = IndexReader.open(dir, true);
		assertEquals(2, reader.numDocs());
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < reader.maxDoc(); i++) {
			Document doc = reader.document(i);
			String path = doc.get("dpath");
			// Reads the file named by dpath as UTF-8. For "Alpha text file for the index" the
			// expected title is "Alpha text file for ", exactly 20 characters.
			String text = new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
			assertTrue(path.endsWith(".txt"));
			assertEquals(path, doc.get("vpath"));
			assertEquals(text, doc.get("content"));
			assertEquals(text.substring(0, 20), doc.get("title"));
			// Two distinct ids for two documents means no id is shared.
			ids.add(doc.get("id"));
		}
		assertEquals(2, ids.size());
		reader.close();
	}

	@Test
	public void indexesFolderTreeOnDisk() throws Exception {
		File docs = docs();
		File path = new File(tmp.getRoot(), "idx");
		IndexSystem system = new FSIndexSystem(path.getPath(), txtFactory());
		system.index(docs);
		waitEnd(system);
		assertTrue(system.getLastRunLog().endsWith(".txt"));
		assertIndexed(FSDirectory.open(path));
	}

	@Test
	public void indexesFolderTreeInMemory() throws Exception {
		File docs = docs();
		// The in-memory system takes a null path. Its dir field is read directly from the same
		// package.
		IndexSystem system = new RamIndexSystem(null, txtFactory());
		system.index(docs);
		waitEnd(system);
		assertIndexed(system.dir);
	}

	@Test
	public void clearIndexLeavesNoDocuments() throws Exception {
		File path = new File(tmp.getRoot(), "idx");
		IndexSystem system = new FSIndexSystem(path.getPath(), txtFactory());
		IndexTxt txt = new IndexTxt();
		txt.init(new File(docs(), "a.txt"));
		// Adds a document straight through the writer. The reopened reader must then find none, so
		// clearIndex also drops documents added in this session.
		system.getIndexWriter().addDocument(txt.getDocument());
		system.clearIndex();
		system.close();
		IndexReader reader = IndexReader.open(FSDirectory.open(path), true);
		assertEquals(0, reader.numDocs());
		reader.close();
	}

	@Test
	public void aFailedWalkStillReleasesTheWriter() throws Exception {
		File docs = tmp.newFolder("big");
		RandomAccessFile big = new RandomAccessFile(new File(docs, "big.txt"), "rw");
		// 3L << 30 is 3,221,225,472 bytes, past the largest Java array length of 2,147,483,647, so
		// reading the file whole cannot succeed. The file is never filled, only sized.
		big.setLength(3L << 30);
		big.close();
		File path = new File(tmp.getRoot(), "idx");
		IndexSystem system = new FSIndexSystem(path.getPath(), txtFactory());
		system.index(docs);
		waitEnd(system);
		// A second system on the same path can clear it only if the failed run let go of the
		// index.
		new FSIndexSystem(path.getPath(), txtFactory()).clearIndex();
	}

	@Test
	public void errorPaths() throws Exception {
		try {
			// A plain file as the index path is expected to throw IndexingException.
			new FSIndexSystem(tmp.newFile("plain").getPath(), txtFactory());
			fail("a plain file is no index folder");
		} catch (IndexingException expected) {
		}

		IndexFileFactory fp = new IndexFileFactory();
		// An IndexFile with nothing overridden is expected not to answer for "txt".
		fp.registerNewFileParse(new IndexFile() {
		});
		assertNull(fp.buildFileParse("txt"));

		fp.registerNewFileParse(new IndexHtml());
		// After IndexHtml is registered, "htm" resolves to an IndexHtml.
		assertTrue(fp.buildFileParse("htm") instanceof IndexHtml);
	}
}
