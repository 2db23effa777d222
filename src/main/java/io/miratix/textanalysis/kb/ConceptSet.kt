/*
 * Wraps a mutable set of Concept objects so that two wrappers are equal, and hash alike, when
 * their sets hold equal elements.
 */
package io.miratix.textanalysis.kb

import io.miratix.textanalysis.conclusion.Concept

class ConceptSet(val set: MutableSet<Concept>  = mutableSetOf()) {
    fun contains(element: Concept) = set.contains(element)

    override fun equals(other: Any?): Boolean {
        return set == (other as ConceptSet).set
    }

    override fun hashCode(): Int {
        return set.hashCode()
    }
}
