/*
 * Stand-in for the Paoding Chinese analyzer, which no package registry serves: a Lucene Analyzer
 * that hands each field on to Lucene's SmartChineseAnalyzer (lucene-smartcn), which does the
 * Chinese word segmentation.
 */
package net.paoding.analysis.analyzer;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.cn.smart.SmartChineseAnalyzer;
import org.apache.lucene.util.Version;

public class PaodingAnalyzer extends Analyzer {

	private final Analyzer analyzer = new SmartChineseAnalyzer(Version.LUCENE_30);

	@Override
	public TokenStream tokenStream(String fieldName, Reader reader) {
		return analyzer.tokenStream(fieldName, reader);
	}
}
