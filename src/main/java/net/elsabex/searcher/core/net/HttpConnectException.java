/*
 * A package-private checked exception that wraps another exception as its cause.
 */
package net.elsabex.searcher.core.net;

class HttpConnectException extends Exception {

	HttpConnectException(Exception ex) {
		super(ex);
	}
}
