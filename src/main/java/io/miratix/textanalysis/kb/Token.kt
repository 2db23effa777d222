/*
 * Records one keyword match in text with its position and match length.
 */
package io.miratix.textanalysis.kb

data class Token(val keyword: Keyword, val position: Int, val matchLength: Int)
