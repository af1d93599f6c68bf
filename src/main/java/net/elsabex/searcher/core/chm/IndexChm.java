/*
 * Indexes a CHM archive by unpacking it into a fresh cache directory and passing the extracted
 * pages to a nested FSIndexSystem that shares this object's index writer. init extracts the
 * archive and waits for the directory to appear. getDocument then runs HTML and text parsers over
 * the directory, blocks until every nested thread finishes and deletes the cache. getDocument
 * always returns null, so no document is added for the archive itself.
 */
package net.elsabex.searcher.core.chm;

import java.io.File;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.elsabex.searcher.core.index.FSIndexSystem;
import net.elsabex.searcher.core.index.IndexSystem;
import net.elsabex.searcher.core.indexfile.IndexFile;
import net.elsabex.searcher.core.indexfile.IndexFileFactory;
import net.elsabex.searcher.core.util.Configure;
import net.elsabex.searcher.core.util.Log4j;
import net.elsabex.searcher.core.util.MD5;

import org.apache.lucene.document.Document;

public class IndexChm extends IndexFile {

	ChmFile chmfile;
	String cacheFilePath;
	String newDir;
	private int intr = 0;

	public IndexChm() {
		super();
		config = new Configure("system.properties");
		setFileExtention("chm");
	}

	@Override
	public void init(File file) {
		super.init(file);
		intr = 0;
		chmfile = new ChmFile(file.getPath());
		// Hashing the path together with the current time gives each extraction its own directory,
		// so repeated runs on the same file do not collide.
		newDir = MD5.getMD5((file.toString() + new Date().getTime()).getBytes()) + "/";
		chmfile.extractTo(config.getString("basedir") + config.getString("cachedir") + "/" + newDir);
		File f = new File(config.getString("basedir") + config.getString("cachedir") + "/" + newDir);
		int i = 0;
		// The loop polls up to five times, two seconds apart. If the directory never appears, i
		// ends at 6 and the archive is marked as interrupted. If it exists at the first check, i
		// stays 0.
		while (!f.exists() && i++ < 5) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException ex) {
			}
		}
		if (i > 5) {
			interrupt();
		}
	}

	@Override
	public Document getDocument() {
		if (intr == 1) {
			return null;
		}
		try {
			File f = new File(config.getString("basedir") + config.getString("cachedir") + "/" + newDir);
			IndexFileFactory fp = new IndexFileFactory();
			IndexHtml inxHtml = new IndexHtml();
			// Every extracted page records the archive's file name as its download URL.
			inxHtml.setDownLoadUrl(chmfile.getFileName());
			IndexTxt inxTxt = new IndexTxt();
			inxTxt.setDownLoadUrl(chmfile.getFileName());
			fp.registerNewFileParse(inxHtml);
			fp.registerNewFileParse(inxTxt);
			IndexSystem fssys = new FSIndexSystem(getIndexWriter(), fp);
			// lock stops the nested system's threads from closing the shared writer, which the
			// outer indexer still needs.
			fssys.lock();
			fssys.index(f);
			while (!fssys.isEnd()) {
				Thread.sleep(2000);
			}
			Log4j.info("IndexChm", "删除cache文件夹");
			chmfile.deletecache();
			chmfile = null;
		} catch (Exception ex) {
			Logger.getLogger(IndexChm.class.getName()).log(Level.SEVERE, null, ex);
		}
		return null;
	}

	private void interrupt() {
		intr = 1;
	}
}
