/*
 * A named, persistable attribute whose equality and hash come only from its ID, not its name. It
 * is stored as its bare name and rebuilt from that name.
 */
package io.miratix.textanalysis.attribute

import io.miratix.persistence.ID
import io.miratix.persistence.PStore
import io.miratix.persistence.Persistable

open class Attribute(
    val name: String = ""
): Persistable {
    val identity: ID = ID()
    override fun id(): Long = identity.id()
    override fun setId(id: Long) = identity.setId(id)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Attribute) return false
        if (identity != other.identity) return false

        return true
    }

    override fun hashCode(): Int {
        return identity.hashCode()
    }

    /**
     * Returns this same instance, so a copy shares identity and state with the original.
     */
    open fun copy(): Attribute {
        return this
    }

    override fun toStorageString(): String {
        return name
    }

    override fun fromStorageString(s: String, store: PStore<Persistable>): Attribute {
        return Attribute(s)
    }
}
