/*
 * Flat pair of IDs that Gson writes and reads for a DoesNotContain.
 */
package io.miratix.textanalysis.condition

class DoesNotContainStorage(doesNotContain: DoesNotContain) {
    val refersToId = doesNotContain.refersTo.id()
    val keywordId = doesNotContain.match.id()
}
