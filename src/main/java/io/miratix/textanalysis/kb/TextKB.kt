/*
 * Builds a text knowledge base from a Derby database. On construction it reads keywords,
 * attributes, conditions, conclusions and cases into memory, builds the concept and comment trees
 * over the stored rules and interprets every case. The add methods update memory and store
 * together, but rules live only in the store. Committing a session persists its new rules and
 * interprets all cases again.
 */
package io.miratix.textanalysis.kb

import io.miratix.Case
import io.miratix.KB
import io.miratix.Rule
import io.miratix.RuleTree
import io.miratix.Session
import io.miratix.Transformer
import io.miratix.textanalysis.attribute.Attribute
import io.miratix.textanalysis.conclusion.PConclusion
import io.miratix.textanalysis.condition.PCondition
import io.miratix.textanalysis.kase.PCase
import io.miratix.textanalysis.rule.PRule
import io.miratix.textanalysis.rule.PRuleTree
import org.apache.derby.jdbc.EmbeddedDataSource

class TextKB(db: EmbeddedDataSource) : KB() {
    override fun simpleTransformers(): List<Transformer> {
        return listOf()
    }

    override fun trees(): List<RuleTree> {
        return listOf(conceptTree, commentTree)
    }

    /**
     * The !! throws when the data source has no database name set.
     */
    val name: String = db.databaseName!!
    private var store: TextKBStore = TextKBStore(db)
    private val keywords: MutableSet<Keyword> = mutableSetOf()
    private var attributes: MutableSet<Attribute> = mutableSetOf()
    private val conditions: MutableSet<PCondition> = mutableSetOf()
    private val conclusions: MutableSet<PConclusion> = mutableSetOf()
    private val cases: MutableSet<PCase> = mutableSetOf()
    var conceptTree: PRuleTree
    var commentTree: PRuleTree

    init {
        keywords.addAll(store.keywordStore().all())
        attributes.addAll(store.attributeStore().all())
        conditions.addAll(store.conditionStore().all())
        conclusions.addAll(store.conclusionStore().all())
        cases.addAll(store.caseStore().all())
        val conceptTreeRoot = PRule()
        val commentTreeRoot = PRule()
        // The roots get fixed ids, -1 for the concept tree and -2 for the comment tree.
        conceptTreeRoot.setId(-1L)
        commentTreeRoot.setId(-2L)
        val rules = store.ruleStore().all()
        // Both trees receive the same full list of stored rules.
        conceptTree = PRuleTree(conceptTreeRoot, rules)
        commentTree = PRuleTree(commentTreeRoot, rules)
        // Runs last, so both tree fields that trees() returns are assigned before any case is
        // interpreted.
        interpretAllCases()
    }

    fun addAttribute(attribute: Attribute): TextKB {
        attributes.add(attribute)
        store.attributeStore().put(attribute)
        return this
    }

    fun addKeyword(keyword: Keyword): TextKB {
        keywords.add(keyword)
        store.keywordStore().put(keyword)
        return this
    }

    fun addCondition(condition: PCondition): TextKB {
        // Only a condition that is not already known is persisted. The other add methods always
        // call put. The condition's hash rests on the id that put gives it, so put comes first.
        if (!conditions.contains(condition)) {
            store.conditionStore().put(condition)
            conditions.add(condition)
        }
        return this
    }

    fun addConclusion(conclusion: PConclusion): TextKB {
        conclusions.add(conclusion)
        store.conclusionStore().put(conclusion)
        return this
    }

    /**
     * No field holds rules, so rules() reads them back from the store on each call.
     */
    fun addRule(rule: PRule): TextKB {
        store.ruleStore().put(rule)
        return this
    }

    fun addCase(pc: PCase): TextKB {
        cases.add(pc)
        store.caseStore().put(pc)
        return this
    }

    fun commitSession(session: Session): Set<PRule> {
        val rulesAdded = session.commit()
        val store = this.store.ruleStore()
        // The cast requires the session to have produced only PRule objects. The new rules then
        // reach every case through interpretAllCases.
        store.persistRuleSet(rulesAdded as Set<PRule>)
        interpretAllCases()
        return rulesAdded
    }

    fun keywords(): Set<Keyword> {
        // Returns a copy, so callers cannot change the knowledge base's own set.
        return keywords.toMutableSet()
    }

    fun attributes(): Set<Attribute> {
        return attributes.toMutableSet()
    }

    fun conditions(): Set<PCondition> {
        return conditions.toSet()
    }

    fun concepts(): Set<PConclusion> {
        return conclusions.toSet()
    }

    fun rules(): Set<Rule> {
        val rules = mutableSetOf<Rule>()
        rules.addAll(store.ruleStore().all())
        return rules
    }

    fun cases(): Set<PCase> {
        return cases.toSet()
    }

    fun getCaseByName(name: String): PCase {
        // Throws NoSuchElementException when no case has that name. If several cases share it, the
        // first in set iteration order is returned.
        return cases.first { it.name() == name }
    }

    override fun addCornerstone(c: Case) {
        super.addCornerstone(c)
        // The cornerstone must be a PCase, because addCase also adds it to the cases and persists
        // it.
        addCase(c as PCase)
    }

    fun close() {
        with(store) {
            listOf(keywordStore(), attributeStore(), conditionStore(), conclusionStore(), ruleStore(), caseStore())
                .forEach { it.close() }
        }
    }

    private fun interpretAllCases() {
        cases.forEach { pc ->
            interpret(pc)
        }
    }
}

/**
 * Builds a root rule with the given id. The default -1 is the id the constructor gives the concept
 * tree root.
 */
fun pRootRule(id: Long = -1L): PRule {
    val root = PRule()
    root.setId(id)
    return root
}
