/*
 * Makes a Rule persistable by pairing it with an ID and writing it as JSON through RuleStorage,
 * which keeps only ids of its parent, conclusion and conditions. Restoring looks those ids up in
 * the condition and conclusion stores reached through the RuleStore, but sets only parentId,
 * leaving the parent link for RuleStore to fill in afterwards.
 */
package io.miratix.textanalysis.rule

import com.google.gson.Gson
import io.miratix.Rule
import io.miratix.persistence.ID
import io.miratix.persistence.PStore
import io.miratix.persistence.Persistable
import io.miratix.textanalysis.conclusion.PConclusion
import io.miratix.textanalysis.condition.PCondition

class PRule(parent: PRule? = null, val conc: PConclusion? = null, val conds: Set<PCondition> = emptySet()) :
    Rule(parent, conc, conds), Persistable {
    var identity: ID = ID()

    override fun id() = identity.id()

    override fun setId(id: Long) {
        identity.setId(id)
    }

    /**
     * A value of -1 marks a rule with no stored parent; RuleStore.restoreParents reads it to
     * choose between a stored rule and the root.
     */
    var parentId: Long? = -1

    override fun toStorageString(): String {
        return Gson().toJson(RuleStorage(this))
    }

    override fun fromStorageString(s: String, store: PStore<Persistable>): Persistable {
        val store = store as RuleStore
        val storage = Gson().fromJson(s, RuleStorage::class.java)
        // A null conclusion id stays null, so a rule without a conclusion is restored without one.
        val restoredConclusion = storage.conclusionId?.let { store.conditionStore().conclusionStore().get(it) }
        val restoredConditions = storage.conditionIds.map { store.conditionStore().get(it) }.toSet()
        val rule = PRule(conc = restoredConclusion, conds = restoredConditions)
        rule.parentId = storage.parentId
        return rule
    }

    /**
     * Both the base Rule equality and the identity must match, so two rules with equal content but
     * different ids are unequal.
     */
    override fun equals(other: Any?) = if (other !is PRule) {
        false
    } else {
        if (!super.equals(other)) {
            false
        } else {
            identity == other.identity
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + identity.hashCode()
        return result
    }
}
