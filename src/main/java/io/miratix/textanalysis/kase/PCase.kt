/*
 * Gives every case a persistent ID and bases equality and hashing on that ID alone. Two cases are
 * equal exactly when their ID objects compare equal, whatever their content.
 */
package io.miratix.textanalysis.kase

import io.miratix.Case
import io.miratix.persistence.ID
import io.miratix.persistence.Persistable

abstract class PCase() : Persistable, Case {
    private var identity: ID = ID()

    override fun id(): Long {
        return identity.id()
    }

    override fun setId(id: Long) {
        identity.setId(id)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PCase) return false
        if (identity != other.identity) return false
        return true
    }

    override fun hashCode(): Int {
        return identity.hashCode()
    }
}
