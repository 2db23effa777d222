/*
 * Base for persistable conclusions that holds an ID and a description. Equality and hash follow
 * the ID only, so two conclusions with the same description but different IDs are unequal.
 */
package io.miratix.textanalysis.conclusion

import io.miratix.Conclusion
import io.miratix.persistence.ID
import io.miratix.persistence.Persistable

abstract class PConclusion(
    val description: String
): Persistable, Conclusion {
    private var identity: ID = ID()

    override fun id(): Long = identity.id()
    override fun setId(id: Long) = identity.setId(id)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PConclusion) return false
        if (identity != other.identity) return false
        return true
    }

    override fun hashCode(): Int {
        return identity.hashCode()
    }

    override fun description(): String {
        return description
    }
}
