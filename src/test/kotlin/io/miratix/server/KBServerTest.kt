/*
 * Exercises the server wrapper over one knowledge base. It checks how keywords, attributes and
 * conclusions are registered, and how a rule session adds a stored rule and interprets stored
 * cases again. It checks the order in which conclusions come out, what an open session forbids,
 * and that a condition shared by two sessions is stored once. Each test uses its own KB name
 * because deleteAll runs only once, before the class.
 */
package io.miratix.server

import io.miratix.petKB
import io.miratix.tokenCase
import io.miratix.textanalysis.conclusion.Concept
import io.miratix.textanalysis.condition.Contains
import io.miratix.textanalysis.condition.DoesNotContain
import io.miratix.textanalysis.kb.CONCEPTS
import io.miratix.textanalysis.kb.ConceptSet
import io.miratix.textanalysis.kb.Keyword
import io.miratix.textanalysis.token.TokenAttribute
import java.util.UUID
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class KBServerTest {
    companion object {
        @BeforeAll
        @JvmStatic
        fun clean() = getServer().deleteAll()
    }

    private val cat = Keyword("cat")
    private val tokens = TokenAttribute(keywords = setOf(cat))

    /**
     * Keywords are added before the attribute that holds them, because TokenAttribute stores its
     * keywords by id.
     */
    private fun kbServer(name: String): MiratixKBServer {
        getServer().create(name)
        return getServer().get(name).also {
            it.addKeyword(cat)
            it.addAttribute(tokens)
        }
    }

    @Test
    fun addsKeywordsAttributesAndConclusions() {
        val kbServer = kbServer("elements")
        val pet = Concept("pet")
        kbServer.addConclusion(pet)
        assertEquals(setOf(cat), kbServer.keywords())
        // Create on an existing name returns that same KB (ServerTest checks this), so this reads
        // the KB the wrapper changed.
        assertEquals(setOf(tokens), getServer().create("elements").attributes())
        assertEquals(setOf(pet), kbServer.concepts())
    }

    @Test
    fun ruleSessionAddsStoredRuleUnderConceptRootAndInterpretsCasesAgain() {
        val kbServer = kbServer("session")
        val kb = getServer().create("session")
        val stored = tokenCase("stored", cat)
        // The case is stored before the rule exists, so the check at the end shows that committing
        // interprets stored cases again.
        kb.addCase(stored)
        val pet = Concept("pet")
        val id = kbServer.startRuleSessionToAddConclusion(tokenCase("session", cat), pet)!!
        kbServer.ruleSessionAddCondition(id, Contains(tokens, cat))
        kbServer.ruleSessionCommit(id)

        val rule = kb.rules().single()
        assertEquals(pet, rule.conclusion)
        // The new rule hangs directly under the concept tree's root, as AddAction places it.
        assertEquals(setOf(rule), kb.conceptTree.root.childRules())
        assertTrue(stored.data(String::class, ConceptSet::class)[CONCEPTS]!!.contains(pet))
    }

    @Test
    fun interpretsConceptsThenCommentsOnThem() {
        petKB("interpret")
        val kbServer = getServer().get("interpret")
        val conclusions = kbServer.interpret(tokenCase("case", cat)).conclusions()
        // Interpretation keeps conclusions in insertion order: the concept tree runs before the
        // comment tree, so pet comes before feed it.
        assertEquals(listOf("pet", "feed it"), conclusions.map { it.description() })
        // With dog present, the DoesNotContain condition fails, so there is no pet concept and
        // therefore no comment either.
        assertEquals(emptySet<Any>(), kbServer.interpret(tokenCase("case", cat, Keyword("dog"))).conclusions())
    }

    @Test
    fun refusesWhatAnOpenSessionForbids() {
        val kbServer = kbServer("refusals")
        // While this session is open: a second session gives null, new keywords and conclusions
        // are refused, and unknown ids are refused.
        val id = kbServer.startRuleSessionToAddConclusion(tokenCase("session", cat), Concept("pet"))!!
        assertNull(kbServer.startRuleSessionToAddConclusion(tokenCase("other", cat), Concept("other")))
        assertThrows<IllegalArgumentException> { kbServer.addKeyword(Keyword("dog")) }
        assertThrows<IllegalArgumentException> { kbServer.addConclusion(Concept("other")) }
        assertThrows<IllegalArgumentException> { kbServer.ruleSessionAddCondition(UUID.randomUUID(), Contains(tokens, cat)) }
        // The new rule must give its conclusion for the session case.
        assertThrows<IllegalArgumentException> { kbServer.ruleSessionAddCondition(id, DoesNotContain(tokens, cat)) }
        kbServer.ruleSessionCommit(id)
        // Once committed, the session id is no longer known.
        assertThrows<IllegalArgumentException> { kbServer.ruleSessionCommit(id) }
    }

    @Test
    fun conditionUsedInTwoSessionsIsStoredOnce() {
        val kbServer = kbServer("shared")
        val containsCat = Contains(tokens, cat)
        // The same condition object goes into two sessions. Its id after each commit is recorded,
        // so the test can check that it is stored only once.
        val ids = listOf("pet", "animal").map {
            val id = kbServer.startRuleSessionToAddConclusion(tokenCase("session", cat), Concept(it))!!
            kbServer.ruleSessionAddCondition(id, containsCat)
            kbServer.ruleSessionCommit(id)
            containsCat.id()
        }
        assertEquals(ids[0], ids[1])
        assertEquals(setOf(containsCat), getServer().create("shared").conditions())
    }
}
