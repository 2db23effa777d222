/*
 * Operations that one knowledge base offers through the server: queries, additions, and a
 * three-step rule session of start, add conditions, then commit.
 */
package io.miratix.server

import io.miratix.Case
import io.miratix.Interpretation
import io.miratix.textanalysis.attribute.Attribute
import io.miratix.textanalysis.conclusion.Concept
import io.miratix.textanalysis.conclusion.PConclusion
import io.miratix.textanalysis.condition.PCondition
import io.miratix.textanalysis.kase.TokenCase
import io.miratix.textanalysis.kb.Keyword
import java.util.UUID

interface MiratixKBServer {
    fun keywords(): Set<Keyword>
    fun concepts() : Set<PConclusion>
    fun interpret(data: Case) : Interpretation
    fun addKeyword(keyword: Keyword)
    fun addAttribute(attribute: Attribute)
    fun addConclusion(concept: PConclusion)
    /**
     * Starts the session and returns its id. The id is the handle that the two session calls below
     * require.
     */
    fun startRuleSessionToAddConclusion(sessionCase: TokenCase, concept: Concept) : UUID?
    fun ruleSessionAddCondition(sessionId: UUID, condition: PCondition)
    fun ruleSessionCommit(sessionId: UUID)

}
