/*
 * Implements the text KB persistence over one embedded Derby data source, building every store
 * once at construction and returning those same instances on each later call.
 */
package io.miratix.textanalysis.kb

import io.miratix.textanalysis.attribute.AttributeStore
import io.miratix.textanalysis.conclusion.ConclusionStore
import io.miratix.textanalysis.condition.ConditionStore
import io.miratix.textanalysis.kase.CaseStore
import io.miratix.textanalysis.rule.RuleStore
import io.miratix.textanalysis.token.KeywordStore
import org.apache.derby.jdbc.EmbeddedDataSource

class TextKBStore(val db: EmbeddedDataSource) : TextKBPersistence {
    private val keywordStore = KeywordStore(db)
    private val attributeStore = AttributeStore(db)
    private val conclusionStore = ConclusionStore(db)
    /**
     * Kotlin runs property initialisers in declaration order, and this store takes the attribute
     * and conclusion stores while the rule store takes this one, so the order must be kept.
     */
    private val conditionStore = ConditionStore(db, attributeStore, conclusionStore)
    private val ruleStore = RuleStore(db, conditionStore)
    private val caseStore = CaseStore(db, keywordStore)

    override fun keywordStore() = keywordStore
    override fun attributeStore() = attributeStore
    override fun conditionStore() = conditionStore
    override fun conclusionStore() = conclusionStore
    override fun ruleStore() = ruleStore
    override fun caseStore() = caseStore
}
