/*
 * Contract for persisted objects that carry a settable Long id.
 */
package io.miratix.persistence

interface Identified {
    fun id(): Long
    fun setId(id: Long)
}
