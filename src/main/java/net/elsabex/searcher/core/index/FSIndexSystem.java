/*
 * Index system backed by a directory on disk. It is built either from a path or from an existing
 * writer, and in the second case it shares that writer and the writer's directory. The second form
 * lets a nested system write into its parent's index.
 */
package net.elsabex.searcher.core.index;

import java.io.File;
import java.io.IOException;

import net.elsabex.searcher.core.indexfile.IndexFileFactory;
import net.elsabex.searcher.core.util.Log4j;

import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.SimpleFSDirectory;

public class FSIndexSystem extends IndexSystem {

	public FSIndexSystem(String path, IndexFileFactory fp) throws IndexingException {
		super();
		try {
			File f = new File(path);
			if (!f.isDirectory() && f.exists()) {
				if (!f.mkdir()) {
					throw new IndexingException("文件索引系统目录创建失败 " + f.getAbsolutePath());
				}
			}
			dir = new SimpleFSDirectory(f);
			Log4j.info("INDEXSYSTEM", "文件索引系统目录创建成功" + path);
		} catch (IOException ex) {
			throw new IndexingException("文件索引系统创建失败" + ex.getMessage());
		}
		fileParseFactory = fp;
	}

	public FSIndexSystem(IndexWriter indexWriter, IndexFileFactory fp) throws IndexingException {
		super();
		// Storing the writer first makes getIndexWriter reuse it instead of opening a new writer
		// with create set over the same directory.
		this.indexWriter = indexWriter;
		dir = indexWriter.getDirectory();
		fileParseFactory = fp;
	}
}
