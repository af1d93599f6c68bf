/*
 * Builds a file-type factory with the text, HTML and CHM parsers, indexes the folder given in
 * args[0] into an on-disk index at args[1], and waits for the run to finish. It then prints the
 * run log and, through a read-only Lucene reader, the document count and each document's title and
 * dpath field.
 */
import java.io.File;

import net.elsabex.searcher.core.chm.IndexChm;
import net.elsabex.searcher.core.chm.IndexHtml;
import net.elsabex.searcher.core.chm.IndexTxt;
import net.elsabex.searcher.core.index.FSIndexSystem;
import net.elsabex.searcher.core.index.IndexSystem;
import net.elsabex.searcher.core.indexfile.IndexFileFactory;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.store.FSDirectory;

/**
 * Indexes the folder named first into an index on disk at the path named second, then lists it.
 */
public class IndexFolder {

	public static void main(String[] args) throws Exception {
		IndexFileFactory fp = new IndexFileFactory();
		fp.registerNewFileParse(new IndexTxt());
		fp.registerNewFileParse(new IndexHtml());
		fp.registerNewFileParse(new IndexChm());
		IndexSystem system = new FSIndexSystem(args[1], fp);
		system.index(new File(args[0]));
		// Polls isEnd every 200 ms, so the run log and the reader below see the finished index.
		while (!system.isEnd()) {
			Thread.sleep(200);
		}
		System.out.println(system.getLastRunLog());
		// The true flag opens the reader read-only. The path must be the same args[1] the index
		// system wrote to.
		IndexReader reader = IndexReader.open(FSDirectory.open(new File(args[1])), true);
		System.out.println(reader.numDocs() + " documents");
		for (int i = 0; i < reader.maxDoc(); i++) {
			Document doc = reader.document(i);
			System.out.println(doc.get("title") + " | " + doc.get("dpath"));
		}
		reader.close();
	}
}
