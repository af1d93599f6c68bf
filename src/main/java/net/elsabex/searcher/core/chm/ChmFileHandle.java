package net.elsabex.searcher.core.chm;

/**
 * Anything that can unpack its contents into a given directory.
 */
public interface ChmFileHandle {

	public abstract void extractTo(String dirName);
}
