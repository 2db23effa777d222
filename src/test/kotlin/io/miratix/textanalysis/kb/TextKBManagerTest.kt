/*
 * Drives a TextKBManager through create, get, close and delete on the server's database directory,
 * checking names, counts, identity and what happens after a close or a delete.
 */
package io.miratix.textanalysis.kb

import io.miratix.persistence.DBManager
import io.miratix.server.DB_DIR_KEY
import io.miratix.server.getServer
import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TextKBManagerTest {
    @Test
    fun createsGetsClosesAndDeletesKnowledgeBases() {
        getServer().deleteAll()
        // This manager is separate from the server's own, but it points at the same directory.
        val manager = TextKBManager(DBManager(File(System.getProperty(DB_DIR_KEY))))
        val first = manager.create("m1")
        first.addKeyword(Keyword("dog"))
        manager.create("m2")
        assertEquals(2, manager.size())
        assertEquals(setOf("m1", "m2"), manager.allKBNames())
        assertSame(first, manager.get("m1"))

        manager.close("m1")
        // Once closed, the KB refuses changes with IllegalStateException.
        assertThrows<IllegalStateException> { first.addKeyword(Keyword("cat")) }
        manager.delete("m1")
        assertEquals(setOf("m2"), manager.allKBNames())
        assertThrows<IllegalArgumentException> { manager.get("m1") }
        // A KB created again after a delete starts empty, so the delete also removed the stored
        // keywords.
        assertEquals(emptySet<Keyword>(), manager.create("m1").keywords())
    }
}
