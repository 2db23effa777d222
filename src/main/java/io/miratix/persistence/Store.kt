/*
 * Item set with id lookup, insertion and removal of everything.
 */
package io.miratix.persistence

interface Store<T> {
    fun all(): Set<T>
    fun put(t: T)
    fun idFor(t: T): Long
    fun get(id: Long): T
    fun clear()
}
