package io.miratix

class Session(private val kase: Case, private val action: AddAction) {
    private val conditions = mutableSetOf<Condition>()

    /**
     * The new rule must give its conclusion for the session case, so every condition must hold
     * for it.
     */
    fun addCondition(condition: Condition) {
        require(condition.evaluate(kase)) { "$condition is false for case ${kase.name()}" }
        conditions.add(condition)
    }

    fun commit(): Set<Rule> {
        return action.apply(conditions)
    }
}
