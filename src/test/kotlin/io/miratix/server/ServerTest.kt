/*
 * Checks how the shared server holds KBs by name: create reuses an existing KB, get returns a
 * wrapper over the same KB, an unknown name is refused, and deleteAll removes the database
 * directory.
 */
package io.miratix.server

import io.miratix.textanalysis.kb.Keyword
import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ServerTest {
    @Test
    fun holdsKnowledgeBasesByName() {
        val server = getServer()
        server.deleteAll()
        val kb = server.create("first")
        assertSame(kb, server.create("first"))
        assertEquals(setOf("first"), server.kbs())
        // A keyword added through the get wrapper is visible on the KB that create returned.
        server.get("first").addKeyword(Keyword("cat"))
        assertEquals(setOf(Keyword("cat")), kb.keywords())
        assertThrows<IllegalArgumentException> { server.get("unknown") }

        server.deleteAll()
        assertEquals(emptySet<String>(), server.kbs())
        // Each KB is kept in a directory named after it, under the directory given by DB_DIR_KEY.
        assertFalse(File(System.getProperty(DB_DIR_KEY), "first").exists())
    }
}
