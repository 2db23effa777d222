/*
 * Captures a rule as ids only, writing -1 when it has no parent.
 */
package io.miratix.textanalysis.rule

class RuleStorage(rule: PRule) {
    val parentId: Long = rule.parent?.let { (it as PRule).id() } ?: -1
    val conclusionId: Long? = rule.conc?.id()
    val conditionIds: List<Long> = rule.conds.map { it.id() }
}
