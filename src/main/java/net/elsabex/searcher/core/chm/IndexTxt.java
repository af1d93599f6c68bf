/*
 * Parser for the txt extension. Reading the file and building the document are left to IndexFile.
 */
package net.elsabex.searcher.core.chm;

import java.io.File;

import net.elsabex.searcher.core.indexfile.IndexFile;

public class IndexTxt extends IndexFile {

	public IndexTxt() {
		super();
		setFileExtention("txt");
	}

	@Override
	public void init(File file) {
		super.init(file);
	}
}
