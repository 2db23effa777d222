/*
 * Keys for a case's text, tokens, concepts and comments.
 */
package io.miratix.textanalysis.kb

val TEXT = "TEXT"
val TOKENS = "TOKENS"
val CONCEPTS = "CONCEPTS"
val COMMENTS = "COMMENTS"
