/*
 * Store over the "conditions" table that keeps the attribute and conclusion stores, which decoding
 * a condition needs to resolve stored IDs.
 */
package io.miratix.textanalysis.condition

import io.miratix.persistence.PStore
import io.miratix.textanalysis.attribute.AttributeStore
import io.miratix.textanalysis.conclusion.ConclusionStore
import org.apache.derby.jdbc.EmbeddedDataSource

open class ConditionStore(db: EmbeddedDataSource, val attributeStore: AttributeStore, val conclusionStore: ConclusionStore) :
    PStore<PCondition>("conditions", db, listOf(Contains::class, DoesNotContain::class, HasConcept::class)) {
    init {
        // Runs after both stores are assigned, so decoding during load can use them.
        load()
    }

    open fun attributeStore(): AttributeStore = attributeStore

    open fun conclusionStore(): ConclusionStore = conclusionStore
}
