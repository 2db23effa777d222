/*
 * Items that a PStore writes as storage strings and rebuilds from them.
 */
package io.miratix.persistence

interface Persistable : Identified {
    fun toStorageString(): String
    fun fromStorageString(s: String, store: PStore<Persistable>): Persistable
}
