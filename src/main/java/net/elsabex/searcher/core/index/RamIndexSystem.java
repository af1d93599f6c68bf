/*
 * Index system whose directory lives in memory, so the index is lost when the process ends. The
 * path argument is not used.
 */
package net.elsabex.searcher.core.index;

import net.elsabex.searcher.core.indexfile.IndexFileFactory;
import net.elsabex.searcher.core.util.Log4j;

import org.apache.lucene.store.RAMDirectory;

public class RamIndexSystem extends IndexSystem {

	public RamIndexSystem(String path, IndexFileFactory fp) throws IndexingException {
		super();
		try {
			dir = new RAMDirectory();
			Log4j.info("INDEXSYSTEM", "内存索引系统目录创建成功");
		} catch (Exception ex) {
			throw new IndexingException("内存索引系统创建失败");
		}
		fileParseFactory = fp;
	}
}
