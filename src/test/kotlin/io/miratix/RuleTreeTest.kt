/*
 * Checks how a rule tree's child rules refine or stop their parent, and then checks its counts,
 * rule matching, equality with a copy, and that the copy is independent.
 */
package io.miratix

import io.miratix.persistence.Identified
import io.miratix.textanalysis.conclusion.Concept
import io.miratix.textanalysis.condition.Contains
import io.miratix.textanalysis.kb.Keyword
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class RuleTreeTest {
    /**
     * Sets the id in place and returns the receiver, so fixtures can be declared as vals.
     */
    private fun <T : Identified> T.withId(id: Long): T = also { it.setId(id) }

    private val cat = Keyword("cat")
    private val dog = Keyword("dog")
    private val bird = Keyword("bird")
    private val pet = Concept("pet").withId(1)
    private val feline = Concept("feline").withId(2)

    @Test
    fun childrenRefineOrStopTheirParent() {
        val tree = RuleTree()
        val petRule = tree.rule(pet, setOf(Contains(match = cat).withId(3)))
        tree.root.addChild(petRule)
        petRule.addChild(tree.rule(feline, setOf(Contains(match = dog).withId(4))))
        // The tree is now: root, then pet on cat, with feline on dog and a conclusion-less stop on
        // bird under it.
        petRule.addChild(tree.rule(null, setOf(Contains(match = bird).withId(5))))

        // Cat alone fires only petRule, giving pet. Cat with dog fires feline, which replaces pet.
        // Cat with bird fires the stop rule, which gives nothing. Dog alone fails petRule.
        assertEquals(setOf(pet), tree.apply(tokenCase("c", cat)).conclusions())
        assertEquals(setOf(feline), tree.apply(tokenCase("c", cat, dog)).conclusions())
        assertEquals(emptySet<Conclusion>(), tree.apply(tokenCase("c", cat, bird)).conclusions())
        assertEquals(emptySet<Conclusion>(), tree.apply(tokenCase("c", dog)).conclusions())

        // 4 is the root plus the three rules that were added.
        assertEquals(4, tree.size())
        assertEquals(4, tree.rules().size)
        assertEquals(setOf(petRule), tree.rulesMatching { it.conclusion == pet })
        val copy = tree.copy()
        assertEquals(tree, copy)
        assertEquals(setOf(feline), copy.apply(tokenCase("c", cat, dog)).conclusions())
        copy.root.addChild(tree.rule(pet, emptySet()))
        // Adding to the copy leaves the original at 4, so copying duplicates the whole tree.
        assertEquals(4, tree.size())
    }
}
