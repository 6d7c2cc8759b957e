/*
 * Declares a public class in the htmlview package with no members of its own.
 */
package com.belsavan.uiart.htmlview;

public class HtmlParser {
}
