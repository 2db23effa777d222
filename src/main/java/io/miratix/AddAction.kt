package io.miratix

/**
 * Adds a rule giving conclusion under the root of tree.
 */
class AddAction(val conclusion: Conclusion, val tree: RuleTree) {
    fun apply(conditions: Set<Condition>): Set<Rule> {
        val rule = tree.rule(conclusion, conditions)
        tree.root.addChild(rule)
        return setOf(rule)
    }
}
