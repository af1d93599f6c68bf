/*
 * Declares an empty class with no members or behaviour.
 */
package net.elsabex.searcher.core.chm;

public class ParserText {
}
