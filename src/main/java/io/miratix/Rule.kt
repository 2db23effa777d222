package io.miratix

open class Rule(var parent: Rule?, val conclusion: Conclusion?, val conditions: Set<Condition>) {
    private val children = mutableSetOf<Rule>()

    fun childRules(): Set<Rule> {
        return children.toSet()
    }

    fun addChild(child: Rule) {
        child.parent = this
        children.add(child)
    }

    fun visit(action: (Rule) -> Unit) {
        action(this)
        children.forEach { it.visit(action) }
    }

    open fun copy(): Rule {
        val result = Rule(parent, conclusion?.copy(), conditions.toSet())
        children.forEach { result.addChild(it.copy()) }
        return result
    }

    /**
     * Returns whether this rule fired, that is, whether all its conditions hold for kase. The
     * conclusion of a fired rule is given only when none of its children fired: a child with a
     * conclusion refines it, and a child without one stops it.
     */
    open fun apply(kase: Case, interpretation: Interpretation): Boolean {
        if (!conditions.all { it.evaluate(kase) }) {
            return false
        }
        val childFired = children.map { it.apply(kase, interpretation) }.any { it }
        if (!childFired && conclusion != null) {
            interpretation.add(conclusion)
        }
        return true
    }

    /**
     * Equality and the hash rest on the conclusion and the conditions alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Rule) return false
        return conclusion == other.conclusion && conditions == other.conditions
    }

    override fun hashCode(): Int {
        return 31 * (conclusion?.hashCode() ?: 0) + conditions.hashCode()
    }
}
