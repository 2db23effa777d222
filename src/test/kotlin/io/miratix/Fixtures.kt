/*
 * Test helpers that build token cases and a two-tree pet knowledge base. The concept rule is added
 * through the server wrapper's session calls, and the comment rule is added through TextKB's own
 * session, so both routes are used.
 */
package io.miratix

import io.miratix.server.getServer
import io.miratix.textanalysis.conclusion.Comment
import io.miratix.textanalysis.conclusion.Concept
import io.miratix.textanalysis.condition.Contains
import io.miratix.textanalysis.condition.DoesNotContain
import io.miratix.textanalysis.condition.HasConcept
import io.miratix.textanalysis.kase.TokenCase
import io.miratix.textanalysis.kb.Keyword
import io.miratix.textanalysis.kb.TextKB
import io.miratix.textanalysis.kb.Token
import io.miratix.textanalysis.kb.TokenList
import io.miratix.textanalysis.token.TokenAttribute

fun tokenCase(name: String, vararg keywords: Keyword): TokenCase {
    // Each keyword becomes one token whose second and third arguments are its index and text
    // length, for example cat then dog gives (cat, 0, 3) and (dog, 1, 3).
    val tokens = keywords.mapIndexed { i, keyword -> Token(keyword, i, keyword.text.length) }
    return TokenCase(name, keywords.joinToString(" "), TokenList(tokens))
}

/**
 * A KB whose concept tree concludes "pet" for a case with "cat" and no "dog", and whose comment
 * tree comments "feed it" on "pet", built through the KB server and TextKB as the program does.
 */
fun petKB(name: String): TextKB {
    // One KB is reached two ways: directly as kb, and through the wrapper returned by get.
    val kb = getServer().create(name)
    val kbServer = getServer().get(name)
    val cat = Keyword("cat")
    val dog = Keyword("dog")
    kbServer.addKeyword(cat)
    kbServer.addKeyword(dog)
    val tokens = TokenAttribute(keywords = setOf(cat, dog))
    kbServer.addAttribute(tokens)
    val pet = Concept("pet")
    // The call returns null if another session is already open, so !! fails loudly here.
    val id = kbServer.startRuleSessionToAddConclusion(tokenCase("session", cat), pet)!!
    kbServer.ruleSessionAddCondition(id, Contains(tokens, cat))
    kbServer.ruleSessionAddCondition(id, DoesNotContain(tokens, dog))
    kbServer.ruleSessionCommit(id)

    val feed = Comment("feed it")
    kb.addConclusion(feed)
    val hasPet = HasConcept(pet)
    kb.addCondition(hasPet)
    val sessionCase = tokenCase("session", cat)
    // Session.addCondition refuses any condition that is false for the session case, so the
    // concept tree is run on this case before hasPet is added.
    kb.interpret(sessionCase)
    val session = kb.startSession(sessionCase, AddAction(feed, kb.commentTree))
    session.addCondition(hasPet)
    kb.commitSession(session)
    return kb
}
