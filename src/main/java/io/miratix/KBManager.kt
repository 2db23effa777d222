/*
 * Declares how knowledge bases are counted, listed, created, fetched, closed and deleted by name.
 */
package io.miratix

interface KBManager {
    fun size(): Int
    fun allKBNames(): Set<String>
    fun create(name: String): KB
    fun get(name: String): KB
    fun close(name: String)
    fun delete(name: String)
}
