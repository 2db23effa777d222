/*
 * Base for persistable conditions that carries an ID and makes equality and hash depend on that ID
 * alone, so two conditions with the same content but different IDs are unequal.
 */
package io.miratix.textanalysis.condition

import io.miratix.Condition
import io.miratix.persistence.ID
import io.miratix.persistence.Persistable

abstract class PCondition(
): Persistable, Condition {
    private var identity: ID = ID()

    override fun id(): Long = identity.id()
    override fun setId(id: Long) = identity.setId(id)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PCondition) return false
        if (identity != other.identity) return false
        return true
    }

    override fun hashCode(): Int {
        return identity.hashCode()
    }
}
