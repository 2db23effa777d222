/*
 * A condition that is true when the case's concept set contains a given concept. It persists as
 * that concept's ID in decimal and is rebuilt by looking the ID up in the conclusion store.
 */
package io.miratix.textanalysis.condition

import io.miratix.Case
import io.miratix.persistence.PStore
import io.miratix.persistence.Persistable
import io.miratix.textanalysis.conclusion.Concept
import io.miratix.textanalysis.kb.CONCEPTS
import io.miratix.textanalysis.kb.ConceptSet

class HasConcept(
    val concept: Concept = Concept("")
): PCondition() {
    override fun evaluate(c: Case): Boolean {
        val data = c.data(String::class, ConceptSet::class)
        data[CONCEPTS]?.let {
            return it.set.contains(concept)
        }
        // A case with no CONCEPTS entry yields false rather than throwing.
        return false
    }

    override fun toStorageString(): String {
        return concept.id().toString()
    }

    override fun fromStorageString(s: String, store: PStore<Persistable>): Persistable {
        val conclusionStore = (store as ConditionStore).conclusionStore
        // Throws NumberFormatException unless s is a whole number.
        val conceptId = s.toLong()
        val concept = conclusionStore.get(conceptId) as Concept
        return HasConcept(concept)
    }

    override fun toString(): String {
        return "${HasConcept::class.simpleName} '$concept'"
    }
}
