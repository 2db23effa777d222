/*
 * Builds a RuleTree from a root and a flat set of rules by giving each rule, root included, the
 * rules whose parent equals it as children.
 */
package io.miratix.textanalysis.rule

import io.miratix.Condition
import io.miratix.Conclusion
import io.miratix.Rule
import io.miratix.RuleTree
import io.miratix.textanalysis.conclusion.PConclusion
import io.miratix.textanalysis.condition.PCondition

class PRuleTree(pRoot: PRule = PRule(), val rules: Set<PRule> = emptySet()) : RuleTree(pRoot) {

    init {
        reconstruct(pRoot, rules)
    }

    fun reconstruct(root: PRule, rules: Set<PRule>) {
        val allSoFar = rules.toMutableSet()
        allSoFar.add(root)
        allSoFar.forEach {
            val children = childrenFor(it, rules)
            for (child in children) {
                it.addChild(child)
            }
        }
    }

    private fun childrenFor(parent: PRule, rules: Set<PRule>): Set<PRule> {
        // Matching uses PRule equality, which includes identity, so parents must already be
        // restored; for example, a rule is attached to the root only if its parent compares equal
        // to pRoot.
        return rules.filter { it.parent == parent }.toMutableSet()
    }

    override fun rule(conclusion: Conclusion?, conditions: Set<Condition>): Rule {
        return PRule(conc = conclusion as PConclusion?, conds = conditions as Set<PCondition>)
    }
}
