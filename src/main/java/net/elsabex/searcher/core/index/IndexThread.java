/*
 * Walks a file or directory tree on its own thread. Each readable file becomes a Lucene document
 * through the parser that its extension selects from the system's factory. Each document gets a
 * generated id field and goes into the index through the owning IndexSystem. Whether the walk
 * succeeds or throws, the thread finally asks the system to close, which takes effect only for the
 * last thread.
 */
package net.elsabex.searcher.core.index;

import java.io.File;
import java.io.IOException;

import net.elsabex.searcher.core.indexfile.IndexFile;
import net.elsabex.searcher.core.indexfile.IndexFileFactory;
import net.elsabex.searcher.core.util.FileTools;
import net.elsabex.searcher.core.util.Log4j;
import net.elsabex.searcher.core.util.MD5;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;

public class IndexThread extends Thread {

	private final IndexFileFactory fileParseFactory;
	private final IndexSystem indexSystem;
	private File file;
	private final IndexWriter writer;
	private int idx = 1;

	IndexThread(IndexSystem system, File file) {
		this.indexSystem = system;
		this.fileParseFactory = system.getFileParseFactory();
		this.writer = system.getIndexWriter();
		this.file = file;
	}

	@Override
	public void run() {
		try {
			System.out.println("索引" + file.getPath() + "开始");
			indexAll(writer, file);
			System.out.println("索引" + file.getPath() + "完成");
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("索引" + file.getPath() + "出错" + ex.getMessage());
		} finally {
			//释放索引资源
			//最后结束 再检测是否最后一个执行的线程
			indexSystem.close();
		}
	}

	private void indexAll(IndexWriter writer, File file) throws IOException {
		if (!file.canRead()) {
			Log4j.error("IndexThread", "目标文件不可读取" + file.getPath());
			return;
		}
		if (file.isDirectory()) {
			String[] files = file.list();
			// list returns null when the directory cannot be read, and the directory is then
			// skipped.
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					// The walk is depth-first. An unreadable child is skipped by the canRead check
					// without stopping its siblings.
					indexAll(writer, new File(file, files[i]));
				}
			}
		} else {
			String ext = FileTools.getFileExt(file);
			Log4j.info("IndexThread", "文件后缀" + ext);
			IndexFile inf = this.fileParseFactory.buildFileParse(ext);
			// Files without an extension, or with no registered parser, are skipped.
			if (ext.equals("") || inf == null) {
				Log4j.info("IndexThread" + getId(), "skip " + file);
				return;
			}
			String path = file.getPath();
			// init must run before getDocument. The writer is set between the two calls because
			// IndexChm uses it to feed its nested system.
			inf.init(file);
			inf.setIndexWriter(this.indexSystem.getIndexWriter());
			Document doc = inf.getDocument();
			// A null document, which IndexChm always returns, adds nothing here.
			if (doc != null) {
				Log4j.info("IndexThread" + getId(), "adding " + file);
				indexSystem.setLastRunLog("正在索引 : " + file);
				//索引id唯一性
				Field fd = new Field("id", MD5.getMD5(path.getBytes()) + MD5.getMD5((System.currentTimeMillis() + "").getBytes()), Field.Store.YES, Field.Index.ANALYZED, Field.TermVector.WITH_OFFSETS);
				doc.add(fd);
				indexSystem.addDocToIndex(doc);
			} else {
				Log4j.info("IndexThread", "skip " + file);
			}
		}
	}
}
