/*
 * Base for index systems. It holds a Lucene directory, a lazily opened writer and a parser
 * factory, and runs each index(File) call on its own IndexThread tracked in a pool. Threads add
 * documents through addDocToIndex and call close as they finish. close shuts the writer only when
 * at most one live thread remains and lock has not been called. isEnd lets a caller poll until
 * every thread has stopped.
 */
package net.elsabex.searcher.core.index;

import java.io.File;
import java.io.IOException;

import net.paoding.analysis.analyzer.PaodingAnalyzer;
import net.elsabex.searcher.core.indexfile.IndexFileFactory;
import net.elsabex.searcher.core.util.Log4j;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.Directory;

public abstract class IndexSystem {

	protected Directory dir = null;
	protected IndexWriter indexWriter = null;
	protected IndexFileFactory fileParseFactory;
	private IndexingThreadPool indexingThreadPool;
	private boolean closeWriterLock = false;
	private String lastRunLog = "";

	public IndexSystem() throws IndexingException {
		indexingThreadPool = new IndexingThreadPool();
	}

	/**
	 * If the writer cannot be opened, the error is swallowed and null is returned, so callers test
	 * for null.
	 */
	final public IndexWriter getIndexWriter() {
		//重新配置分词器
		if (indexWriter == null) {
			Analyzer analyzer = new PaodingAnalyzer();
			try {
				//清理索引 新建索引
				indexWriter = new IndexWriter(dir, analyzer, true, IndexWriter.MaxFieldLength.UNLIMITED);
			} catch (Exception ex) {
				indexWriter = null;
			}
		}
		return indexWriter;
	}

	public void setIndexWriter(IndexWriter indexWriter) {
		this.indexWriter = indexWriter;
	}

	//添加一个索引片断
	void addDocToIndex(Document doc) {
		try {
			// A failed add is logged and dropped, and the calling thread goes on with its next
			// file.
			getIndexWriter().addDocument(doc);
		} catch (Exception ex) {
			Log4j.info("IndexSystem", "添加索引失败 " + ex.getMessage());
		}

	}

	//优化整个索引
	void optimizeIndex() throws IndexingException {
		if (getIndexWriter() == null) {
			throw new IndexingException("无法打开写入器");
		}
		try {
			getIndexWriter().optimize();
		} catch (Exception ex) {
			throw new IndexingException("索引优化失败 " + ex.getMessage());
		}
	}

	//清洁当前索引库
	public void clearIndex() throws IndexingException {
		if (getIndexWriter() == null) {
			throw new IndexingException("无法打开写入器");
		}
		try {
			getIndexWriter().deleteAll();
		} catch (IOException ex) {
			throw new IndexingException("清理缓存失败");
		}
	}

	public void filterDump() {
	}

	//关闭当前索引库
	public void close() {
		// Each thread calls close from its finally block while it is still alive, so it counts
		// itself. The writer closes only when the pool holds at most that one thread.
		if (!indexingThreadPool.isNull()) {
			//排除子线程的Writer的关闭
			Log4j.info("IndexSystem", "Wait for all sub threads end pending threads" + indexingThreadPool.size());
			return;
		}
		if (!closeWriterLock) {
			try {
				indexWriter.close();
				// After this, a later getIndexWriter opens a new writer with create set, which
				// starts the index empty.
				indexWriter = null;
			} catch (Exception ex) {
				Log4j.error("IndexSystem", "索引关闭失败");
			}
		} else {
			Log4j.error("IndexSystem", "索引不能关闭 父进程需要使用");
		}
	}

	//向索引系统添加文件
	public void index(File file) throws IndexingException {
		if (getIndexWriter() != null) {
			IndexThread indexThread = new IndexThread(this, file);
			Log4j.error("IndexSystem", "新进程加入 索引文件 " + file.getAbsolutePath());
			indexingThreadPool.add(indexThread);
			indexThread.start();
		} else {
			throw new IndexingException("无法打开写入器");
		}
	}

	public IndexFileFactory getFileParseFactory() {
		return fileParseFactory;
	}

	//锁定不让其关闭
	public void lock() {
		closeWriterLock = true;
	}

	//所有的索引线程结束
	public boolean isEnd() {
		//清理线程
		indexingThreadPool.isNull();
		// isNull is called above only to prune dead threads before the size is read.
		return indexingThreadPool.size() <= 0;
	}

	public String getLastRunLog() {
		return lastRunLog;
	}

	protected synchronized void setLastRunLog(String msg) {
		lastRunLog = msg;
	}
}
