/*
 * A persistable keyword whose storage form is its bare text, with equality and hashing based only
 * on that text and never on its ID.
 */
package io.miratix.textanalysis.kb

import io.miratix.persistence.ID
import io.miratix.persistence.PStore
import io.miratix.persistence.Persistable

data class Keyword (val text: String = ""): Persistable {
    private var identity: ID = ID()

    override fun id(): Long {
        return identity.id()
    }

    override fun setId(id: Long) {
        identity.setId(id)
    }

    override fun toStorageString(): String {
        return text
    }

    override fun fromStorageString(s: String, store: PStore<Persistable>): Keyword {
        // The string carries no id, so the rebuilt keyword gets a new ID object.
        return Keyword(s)
    }

    override fun toString(): String {
        return text
    }

    /**
     * Hashing by text alone means a set never keeps two keywords with the same text.
     */
    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Keyword) return false
        if (text != other.text) return false

        return true
    }
}
