/*
 * Declares an empty class with no members or behaviour.
 */
package net.elsabex.searcher.core.doc;

public class Parsedoc {
}
