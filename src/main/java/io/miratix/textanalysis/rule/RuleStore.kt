/*
 * Keeps rules in the "rules" table and, on construction, loads them and then reattaches each
 * rule's parent from its stored parentId.
 */
package io.miratix.textanalysis.rule

import io.miratix.persistence.PStore
import io.miratix.textanalysis.condition.ConditionStore
import io.miratix.textanalysis.kb.pRootRule
import org.apache.derby.jdbc.EmbeddedDataSource

open class RuleStore(db: EmbeddedDataSource, val conditionStore: ConditionStore) : PStore<PRule>("rules", db, listOf(
    PRule::class)) {
    open fun conditionStore(): ConditionStore {
        return conditionStore
    }

    /**
     * restoreParents must run after load, because it resolves parent ids against the rules just
     * loaded.
     */
    init {
        load()
        restoreParents()
    }

    fun restoreParents() {
        for (rule in this.all()) {
            val parentId = rule.parentId!!
            if (parentId > -1) {
                rule.parent = get(parentId)
            } else {
                // Rules with a parentId below zero get the rule built by pRootRule for that id.
                rule.parent = pRootRule(parentId)
            }
        }
    }

    fun persistRuleSet(rules: Set<PRule>) {
        for (rule in rules) {
            put(rule)
        }
    }
}
