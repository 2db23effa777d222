/*
 * Serves one TextKB by passing queries and edits straight to it, and keeps at most one rule
 * session open at a time. sessionId and session are set together when a session starts and cleared
 * together on commit. While they are set, new keywords and conclusions are refused. Callers must
 * start a session, add conditions with the returned id, then commit with that same id.
 */
package io.miratix.server

import io.miratix.AddAction
import io.miratix.Case
import io.miratix.Interpretation
import io.miratix.Session
import io.miratix.textanalysis.attribute.Attribute
import io.miratix.textanalysis.conclusion.Concept
import io.miratix.textanalysis.conclusion.PConclusion
import io.miratix.textanalysis.condition.PCondition
import io.miratix.textanalysis.kase.TokenCase
import io.miratix.textanalysis.kb.Keyword
import io.miratix.textanalysis.kb.TextKB
import java.util.UUID

class KBServer(val kb : TextKB) : MiratixKBServer {

    override fun interpret(data: Case): Interpretation {
        return kb.interpret(data)
    }

    override fun keywords(): Set<Keyword> {
        return kb.keywords()
    }

    override fun addKeyword(keyword: Keyword) {
        // A non-null sessionId means a rule session is open, so the keyword set is held fixed
        // until the commit.
        if (sessionId != null) throw IllegalArgumentException("Rule session in progress for "+kb.name)
        kb.addKeyword(keyword)
    }

    override fun addAttribute(attribute: Attribute) {
        kb.addAttribute(attribute)
    }

    override fun concepts(): Set<PConclusion> {
        return kb.concepts()
    }

    override fun addConclusion(concept: PConclusion) {
        if (sessionId != null) throw IllegalArgumentException("Rule session in progress for "+kb.name)
        kb.addConclusion(concept)
    }

    /**
     * Both fields are null when no session is open. startRuleSessionToAddConclusion sets them and
     * ruleSessionCommit clears them.
     */
    private var sessionId : UUID? = null
    private var session : Session? = null

    override fun startRuleSessionToAddConclusion(sessionCase: TokenCase, concept: Concept) : UUID? {
        if (sessionId != null) {
            return null
        } else {
            // The concept is added to the KB before the session starts. sessionId is set last, so
            // if startSession throws, no session is recorded.
            kb.addConclusion(concept)
            session = kb.startSession(sessionCase, AddAction(concept, kb.conceptTree))
            sessionId = UUID.randomUUID()
            return sessionId
        }
    }

    override fun ruleSessionAddCondition(sessionId: UUID, condition: PCondition) {
        // With no session open, this.sessionId is null and no UUID equals it, so this also throws.
        if (sessionId != this.sessionId) throw IllegalArgumentException("Unknown session id: $sessionId")
        kb.addCondition(condition)
        session?.addCondition(condition)
    }

    override fun ruleSessionCommit(sessionId: UUID) {
        if (sessionId != this.sessionId) throw IllegalArgumentException("Unknown session id: $sessionId")
        // The matching id above ensures session was set with it, so the non-null assertion holds
        // here.
        kb.commitSession(session!!)
        this.sessionId = null
        this.session = null
    }
}
