/*
 * Holds the tokens found in a text, defaulting to none.
 */
package io.miratix.textanalysis.kb

data class TokenList(val tokens: List<Token> = emptyList())
