/*
 * Declares a public class that has no fields or methods.
 */
package net.elsabex.searcher.core.pdf;

public class ParsePDF {
}
