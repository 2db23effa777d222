/*
 * Flat pair of IDs that Gson writes and reads for a Contains.
 */
package io.miratix.textanalysis.condition

class ContainsStorage(contains: Contains) {
    val refersToId = contains.refersTo.id()
    val keywordId = contains.match.id()
}
