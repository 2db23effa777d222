/*
 * Keeps an in-memory list of text KBs, creating each one over a newly opened database from the
 * DBManager and resolving later lookups, closes and deletes by name against that list.
 */
package io.miratix.textanalysis.kb

import io.miratix.KBManager
import io.miratix.persistence.DBManager

class TextKBManager(val dbm: DBManager) : KBManager {

    private val kbs = mutableListOf<TextKB>()

    override fun size(): Int = kbs.size

    override fun allKBNames(): Set<String> = kbs.map { it.name }.toSet()

    override fun create(name: String): TextKB {
        // The duplicate check asks the DBManager, not the in-memory list, so a name whose database
        // already exists is refused.
        require(!dbm.exists(name)) { String.format("KB '%s' already exists", name) }
        val db = dbm.open(name)
        val kb = TextKB(db)
        kbs.add(kb)
        return kb
    }

    override fun get(name: String): TextKB {
        require(allKBNames().contains(name)) { "Unknown KB: $name" }
        return kbs.filter { it.name == name }.first()
    }

    override fun close(name: String) {
        val kb = get(name)
        kb.close()
    }

    override fun delete(name: String) {
        val kb = get(name)
        kb.close()
        // Closing alone leaves the KB listed; deletion removes it here before dropping its
        // database.
        kbs.remove(kb)
        dbm.delete(name)
    }
}
