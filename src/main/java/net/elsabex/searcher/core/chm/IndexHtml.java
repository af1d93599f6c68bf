/*
 * Turns an HTML page into indexable text. It reads the raw source and re-reads it in the charset
 * named by a meta tag when that charset is not utf-8. The title comes from the title tag, and the
 * stored content is replaced with tag-stripped text. The description is derived from that text by
 * subMinStr with bounds 100 and 300.
 */
package net.elsabex.searcher.core.chm;

import java.io.File;

import net.elsabex.searcher.core.indexfile.IndexFile;
import net.elsabex.searcher.core.util.Configure;
import net.elsabex.searcher.core.util.FileTools;
import net.elsabex.searcher.core.util.StringTools;

public class IndexHtml extends IndexFile {

	private String pureText = null;

	public IndexHtml() {
		super();
		setFileExtention("htm,html");
		try {
			config = new Configure("system.properties");
		} catch (Exception ex) {
		}
	}

	@Override
	public void init(File file) {
		super.init(file);
		// These fields are cleared so that nothing from an earlier file survives if the instance
		// is reused.
		pureText = null;
		title = null;
		content = null;
		description = null;
		source = FileTools.getContent(file.getAbsolutePath());

		String encode = getMetaEncode();
		if (!encode.equals("utf-8")) {
			source = getContentAs(encode);
		}
		setContent(source);
		String metaTitle = getMetaTitle();
		if (!metaTitle.equals("")) {
			setTitle(metaTitle);
		}

		setDescription(StringTools.subMinStr(getPureText(), 100, 300));
		setContent(getPureText());
		if (getMetaEncode().equals("")) {
			this.file = null;
		}
	}

	/**
	 * Strips tags on the first call and caches the result. That first call, made while content
	 * still holds the raw source, fixes the text that later calls return.
	 */
	public String getPureText() {
		if (pureText == null) {
			pureText = StringTools.removeHTMLtags(getContent());
		}
		return pureText;
	}

	@Override
	public String getViewUrl() {
		if (config != null) {
			// Turns backslashes into forward slashes and removes the cachedir value, which is
			// treated as a regex. For example, cache\ab12\x.htm with cachedir "cache" becomes
			// /ab12/x.htm.
			return file.getPath().replaceAll("\\\\", "/").replaceAll(config.getString("cachedir"), "");
		} else {
			return file.getPath();
		}
	}

	public String getMetaEncode() {
		String encode = "";
		// Takes the text after charset= in a meta tag, up to a quote, whitespace, slash or >, and
		// lower-cases it. The result is empty when nothing matches.
		String metacode = StringTools.findMc(this.source,
				"<meta[\\s\\S]*?charset=(.*?)[\"\\n\\s/>]", 1);
		if (!metacode.equals("")) {
			encode = metacode.toLowerCase();
		}
		return encode;
	}

	public String getMetaTitle() {
		String metaTitle = "";
		String metacode = StringTools.findMc(this.source,
				"<title.*?>(.*?)</title>", 1);
		if (!metacode.equals("")) {
			metaTitle = metacode;
		}
		return metaTitle;
	}
}
