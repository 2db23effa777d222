/*
 * Declares six accessors, each returning a generic Store for one kind of text KB object, so a KB
 * can be backed by any implementation that supplies them.
 */
package io.miratix.textanalysis.kb

import io.miratix.persistence.Store
import io.miratix.textanalysis.attribute.Attribute
import io.miratix.textanalysis.conclusion.PConclusion
import io.miratix.textanalysis.condition.PCondition
import io.miratix.textanalysis.kase.PCase
import io.miratix.textanalysis.rule.PRule

interface TextKBPersistence {
    fun keywordStore(): Store<Keyword>
    fun attributeStore(): Store<Attribute>
    fun conditionStore(): Store<PCondition>
    fun conclusionStore(): Store<PConclusion>
    fun ruleStore(): Store<PRule>
    fun caseStore(): Store<PCase>
}
