/*
 * Holds a mutable Long identity and compares by that value alone.
 */
package io.miratix.persistence

class ID : Identified {
    /**
     * The value is -1 until setId is called.
     */
    private var value : Long = -1L
    override fun id(): Long = value

    override fun setId(id: Long) {
        value = id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Any Identified with the same id counts as equal, not only another ID.
        if (other !is Identified) {
            return false
        }
        if (id() != other.id()) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return id().hashCode()
    }
}
