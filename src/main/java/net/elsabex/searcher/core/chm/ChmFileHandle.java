/*
 * Contract for any object that can unpack its contents into a named directory.
 */
package net.elsabex.searcher.core.chm;

public interface ChmFileHandle {

	void extractTo(String dirName);
}
