/*
 * Turns one file into a Lucene Document for indexing. init stores the file, and each getter
 * returns its explicitly set value or else one derived from that file: the file text for content
 * and source, a cut of the content for title and description, and the file's path for the view and
 * download URLs. getDocument gathers these into six stored fields. Subclasses set the extension,
 * and clone gives a shallow copy, so one configured instance can serve as a prototype for new
 * copies.
 */
package net.elsabex.searcher.core.indexfile;

import java.io.File;
import java.io.UnsupportedEncodingException;

import net.elsabex.searcher.core.util.Configure;
import net.elsabex.searcher.core.util.FileTools;
import net.elsabex.searcher.core.util.Log4j;
import net.elsabex.searcher.core.util.StringTools;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.Field.Index;
import org.apache.lucene.document.Field.Store;
import org.apache.lucene.document.Field.TermVector;
import org.apache.lucene.index.IndexWriter;

/**
 * 索引基类
 */
public abstract class IndexFile implements IndexFileInterface, Cloneable {

	/** 标题 */
	protected String title;
	/** 摘要 */
	protected String description;
	/** 内容 */
	protected String content;
	/** 来源 */
	protected String source;

	// 保存文件类型
	protected String fileExtention;

	protected File file = null;

	protected IndexWriter indexWriter;

	protected Configure config;

	// 预览路径
	protected String viewUrl;

	private String downloadUrl;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies field references, so a copy shares indexWriter and config with its
		// prototype, while init on the copy replaces only its own file.
		return super.clone();
	}

	@Override
	public void init(File file) {
		// Must run before getDocument, which returns null while no file is set.
		this.file = file;
	}

	/**
	 * 获取标题
	 * 
	 * @return
	 */
	public String getTitle() {
		if (title != null) {
			return title;
		}
		// With no title set, this derives one from getContent with bounds 0 and 20, so an unset
		// content causes a file read here.
		return StringTools.subMinStr(getContent(), 0, 20);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDownLoadUrl() {
		if (downloadUrl != null) {
			return downloadUrl;
		}
		// Falls back to the path exactly as the File was built, not the absolute path, and needs
		// init to have set a file.
		return this.getFile().getPath();
	}

	public void setDownLoadUrl(String newPath) {
		this.downloadUrl = newPath;
	}

	/**
	 * 获取内容概要
	 * 
	 * @return
	 */
	public String getDescription() {
		if (description != null) {
			return description;
		}
		return StringTools.subMinStr(getContent(), 0, 200);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 设置内容
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 获取内容, 如果没有内容，尝试从文件获取
	 * 
	 * @return
	 */
	protected String getContent() {
		if (content != null) {
			return content;
		}
		// The text is not cached, so every call with no content set reads the file again.
		return FileTools.getContent(file.getAbsolutePath());
	}

	/**
	 * 获取浏览路径
	 * 
	 * @return
	 */
	public String getViewUrl() {
		if (viewUrl != null) {
			return viewUrl;
		}
		return getFile().getPath();
	}

	public void setViewUrl(String path) {
		this.viewUrl = path;
	}

	/**
	 * 获取内容
	 * 
	 * @param encode
	 * @return
	 */
	protected String getContentAs(String encode) {
		String tmp = "";
		try {
			tmp = FileTools.getContent(file.getAbsolutePath(), encode);
		} catch (UnsupportedEncodingException ex) {
			Log4j.error("Fileparse", "不支持的编码类型" + ex.getMessage());
		}
		// Stays empty when the encoding is not supported, after the error is logged.
		return tmp;
	}

	public IndexWriter getIndexWriter() {
		return indexWriter;
	}

	public void setIndexWriter(IndexWriter indexWriter) {
		this.indexWriter = indexWriter;
	}

	/**
	 * 获取后缀
	 * 
	 * @return
	 */
	public String getExt() {
		return fileExtention;
	}

	protected void setFileExtention(String ext) {
		this.fileExtention = ext;
	}

	public String getSource() {
		if (source != null) {
			return source;
		}
		// Without an explicit source, this returns the same file text that getContent would.
		return FileTools.getContent(file.getAbsolutePath());
	}

	public void setSource(String source) {
		this.source = source;
	}

	protected File getFile() {
		return file;
	}

	public Document getDocument() {
		if (file == null) {
			return null;
		}
		Document doc = new Document();
		// The content, title and description fields are stored, analyzed and keep term vectors
		// with offsets.
		Field fd3 = new Field("content", getContent(), Store.YES,
				Index.ANALYZED, TermVector.WITH_OFFSETS);
		Field fd1 = new Field("title", getTitle(), Store.YES, Index.ANALYZED,
				TermVector.WITH_OFFSETS);
		Field fd2 = new Field("description", getDescription(), Store.YES,
				Index.ANALYZED, TermVector.WITH_OFFSETS);
		// The vpath, dpath and source fields are only stored, so they come back with hits but
		// cannot be searched.
		Field fd4 = new Field("vpath", getViewUrl(), Store.YES, Index.NO,
				TermVector.NO);
		Field fd5 = new Field("dpath", getDownLoadUrl(), Store.YES, Index.NO,
				TermVector.NO);
		Field fd6 = new Field("source", getSource(), Store.YES, Index.NO,
				TermVector.NO);
		doc.add(fd1);
		doc.add(fd2);
		doc.add(fd3);
		doc.add(fd4);
		doc.add(fd5);
		doc.add(fd6);
		return doc;
	}
}
