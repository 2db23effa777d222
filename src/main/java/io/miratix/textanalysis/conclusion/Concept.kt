/*
 * A conclusion that adds itself to the case's concept set when applied, and persists as its name
 * alone.
 */
package io.miratix.textanalysis.conclusion

import io.miratix.Case
import io.miratix.persistence.PStore
import io.miratix.persistence.Persistable
import io.miratix.textanalysis.kb.CONCEPTS
import io.miratix.textanalysis.kb.ConceptSet

class Concept(val name: String = ""): PConclusion(name) {
    override fun toStorageString(): String {
        return name
    }

    override fun fromStorageString(s: String, store: PStore<Persistable>): Persistable {
        return Concept(s)
    }

    override fun transform(c: Case): Case {
        val data = c.data(String::class, ConceptSet::class)
        // Throws a NullPointerException if the case lacks a CONCEPTS entry, whereas HasConcept
        // treats that case as false.
        val currentConceptSet = data[CONCEPTS]!!
        currentConceptSet.set.add(this)
        c.update(String::class, ConceptSet::class, data)
        return c
    }

    /**
     * Returns the same instance rather than a new one.
     */
    override fun copy(): Concept {
        return this
    }

    override fun toString(): String {
        return name
    }
}
