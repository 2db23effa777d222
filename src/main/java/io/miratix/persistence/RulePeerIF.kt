/*
 * Ids of a rule's conclusion, conditions and parent.
 */
package io.miratix.persistence

interface RulePeerIF : Identified {
    fun conclusionId(): Long
    fun conditionIds(): Set<Long>
    fun parentId(): Long

}
