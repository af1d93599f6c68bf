package net.elsabex.searcher.core.indexfile;

import java.io.File;

import org.apache.lucene.document.Document;

/**
 * 通过这个接口实现自定义索引方式
 */
public interface IndexFileInterface {
	/**
	 * 初始化
	 * 
	 * @param file
	 */
	void init(File file);

	/**
	 * 获取索引文档
	 * 
	 * @return
	 */
	Document getDocument();

	/**
	 * 获取后缀名
	 * 
	 * @return
	 */
	String getExt();
}
