/*
 * Checks that a TextKB keeps plain cases and cornerstones, and that after close it reopens from
 * its database with the same keywords, attributes, conditions, concepts, rules and cases. The
 * reopened KB still interprets new cases. It is built with petKB, so it has one concept rule and
 * one comment rule.
 */
package io.miratix.textanalysis.kb

import io.miratix.persistence.DBManager
import io.miratix.petKB
import io.miratix.server.DB_DIR_KEY
import io.miratix.server.getServer
import io.miratix.tokenCase
import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

class TextKBTest {
    companion object {
        @BeforeAll
        @JvmStatic
        fun clean() = getServer().deleteAll()
    }

    @Test
    fun keepsCases() {
        val kb = getServer().create("cases")
        val a = tokenCase("a")
        kb.addCase(a)
        // Cornerstones appear among the cases alongside the cases that were added.
        kb.addCornerstone(tokenCase("b"))
        assertEquals(setOf("a", "b"), kb.cases().map { it.name() }.toSet())
        // getCaseByName returns the instance that was added, not a copy.
        assertSame(a, kb.getCaseByName("a"))
    }

    @Test
    fun closesAndOpensAgainFromItsDatabase() {
        val kb = petKB("reopen")
        kb.addCase(tokenCase("stored", Keyword("cat")))
        kb.close()
        // A fresh DBManager on the same directory opens the stored KB, so everything checked below
        // was read back from disk.
        val again = TextKB(DBManager(File(System.getProperty(DB_DIR_KEY))).open("reopen"))

        assertEquals(kb.keywords(), again.keywords())
        assertEquals(kb.attributes(), again.attributes())
        // 3 conditions: Contains cat and DoesNotContain dog from the concept rule, plus HasConcept
        // pet from the comment rule.
        assertEquals(3, again.conditions().size)
        assertEquals(kb.conditions(), again.conditions())
        assertEquals(kb.concepts(), again.concepts())
        assertEquals(kb.conceptTree.root.childRules(), again.conceptTree.root.childRules())
        assertEquals(kb.commentTree.root.childRules(), again.commentTree.root.childRules())
        assertEquals(kb.cases(), again.cases())
        // The stored case kept the pet concept it was given when it was added, even after the KB
        // was reopened.
        val concepts = again.getCaseByName("stored").data(String::class, ConceptSet::class)[CONCEPTS]!!
        assertEquals(listOf("pet"), concepts.set.map { it.description() })
        val conclusions = again.interpret(tokenCase("new", Keyword("cat"))).conclusions()
        assertEquals(listOf("pet", "feed it"), conclusions.map { it.description() })
    }
}
