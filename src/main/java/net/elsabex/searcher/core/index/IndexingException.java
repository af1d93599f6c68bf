/*
 * Checked exception that carries a message describing an index system failure.
 */
package net.elsabex.searcher.core.index;

public class IndexingException extends Exception {

	public IndexingException(String msg) {
		super(msg);
	}
}
