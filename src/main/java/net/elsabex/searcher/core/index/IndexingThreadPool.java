/*
 * Keeps indexing threads in an unsynchronized list. isNull prunes dead threads and reports whether
 * at most parentThreads remain.
 */
package net.elsabex.searcher.core.index;

import java.util.ArrayList;

import net.elsabex.searcher.core.util.Log4j;

public class IndexingThreadPool {

	private ArrayList<Thread> threads = new ArrayList<Thread>();
	//父进程 用索引父进程
	public int parentThreads = 1;

	/**
	 * With parentThreads at 1, one live thread left returns true. That thread is the caller when
	 * this runs from IndexSystem.close.
	 */
	public boolean isNull() {
		for (int i = 0; i < threads.size(); i++) {
			if (!threads.get(i).isAlive()) {
				threads.remove(threads.get(i));
				// stay on this index, the next thread has moved into it
				i--;
			}
		}
		Log4j.info("ThreadPool", "剩余线程池内线程" + threads.size());
		if (threads.size() <= parentThreads) {
			return true;
		}
		return false;
	}

	public int size() {
		return threads.size();
	}

	public void add(Thread t) {
		threads.add(t);
	}
}
