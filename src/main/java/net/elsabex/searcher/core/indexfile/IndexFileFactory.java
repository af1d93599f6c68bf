package net.elsabex.searcher.core.indexfile;

import java.util.ArrayList;

import net.elsabex.searcher.core.util.Log4j;

/**
 * 送解析对象的工厂，所有对象都必须在这里管理
 */
public class IndexFileFactory {
	ArrayList<IndexFile> fps = new ArrayList<IndexFile>();

	/**
	 * 生成指定类型的解析器
	 * 
	 * @param ext
	 * @return
	 */
	public IndexFile buildFileParse(String ext) {
		for (int i = 0; i < fps.size(); i++) {
			IndexFile fp = fps.get(i);
			// Whole-name match in the comma-separated list, case-insensitive: ext "htm" matches a
			// prototype whose extensions are "htm,html", and the first registered match wins.
			if (("," + fp.getExt().toLowerCase() + ",").indexOf("," + ext.toLowerCase() + ",") >= 0) {
				IndexFile fpsnew = null;
				try {
					// Returns a fresh copy so callers never init the shared prototype; null if
					// cloning fails.
					fpsnew = (IndexFile) fp.clone();
				} catch (CloneNotSupportedException ex) {
					Log4j.error("IndexFileFactory", "对象克隆失败");
				}
				return fpsnew;
			}
		}
		return null;
	}

	/**
	 * 注册新类型的文件处理器
	 * 
	 * @param f
	 */
	public void registerNewFileParse(IndexFile f) {
		// Prototypes without an extension are skipped, so getExt never returns null inside the
		// loop above.
		if (f.getExt() == null) {
			Log4j.error(f.getClass().getName(), "没有指定后缀名,忽略载入");
			return;
		}
		fps.add(f);
	}
}
