/*
 * Builds and queries a tree of rules whose top node is a rule with no conclusion. Applying the
 * tree runs every direct child of the root against a case, and each child writes into one shared
 * Interpretation. The counting and collecting methods all walk the tree through root.visit, so
 * they reach the same rules. Copies and equality both go through the root rule.
 */
package io.miratix

open class RuleTree(val root: Rule = rootRule()) {
    /**
     * Return the interpretation produced by consulting the tree
     */
    fun apply(kase: Case): Interpretation {
        val interpretation = Interpretation()
        // The root is not applied itself. Each child adds to the same Interpretation, in the order
        // childRules returns them.
        root.childRules().forEach { it.apply(kase, interpretation) }
        return interpretation
    }

    fun size(): Long {
        var result = 0L
        // Counts one for each rule the visitor reaches, using a Long counter.
        root.visit {
            result++
        }
        return result
    }

    fun rules(): Set<Rule> {
        val result = mutableSetOf<Rule>()
        root.visit {
            result.add(it)
        }
        return result
    }

    fun rulesMatching(predicate: (Rule) -> Boolean): Set<Rule> {
        val result = mutableSetOf<Rule>()
        root.visit {
            if (predicate(it)) {
                result.add(it)
            }
        }
        return result
    }

    fun copy(): RuleTree {
        return RuleTree(root.copy())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RuleTree

        // Two trees are equal exactly when their roots are equal.
        if (root != other.root) return false

        return true
    }

    override fun hashCode(): Int {
        return root.hashCode()
    }

    override fun toString(): String {
        return "RuleTree(root=$root)"
    }

    /**
     * Provides direct access to `Rule` to clients of `RuleTree`
     */
    open fun rule(conclusion: Conclusion?, conditions: Set<Condition>): Rule = Rule(null, conclusion, conditions)
}

/**
 * The default root is a NoConclusionRule, so a new tree concludes nothing until rules are added
 * under it.
 */
fun rootRule(): Rule = NoConclusionRule()
