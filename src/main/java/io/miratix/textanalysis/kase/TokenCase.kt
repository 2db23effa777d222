/*
 * Holds a named text with its tokens as a case whose data sits in maps keyed by the qualified
 * names of their key and value classes. data and update read or replace those maps, and the
 * storage string is the Gson JSON of the whole object.
 */
package io.miratix.textanalysis.kase

import com.google.gson.Gson
import io.miratix.Case
import io.miratix.persistence.PStore
import io.miratix.persistence.Persistable
import io.miratix.textanalysis.kb.COMMENTS
import io.miratix.textanalysis.kb.CONCEPTS
import io.miratix.textanalysis.kb.CommentSet
import io.miratix.textanalysis.kb.ConceptSet
import io.miratix.textanalysis.kb.TEXT
import io.miratix.textanalysis.kb.TOKENS
import io.miratix.textanalysis.kb.TokenList
import kotlin.reflect.KClass

class TokenCase(
    val name: String = "",
    val text: String = "",
    val tokenList: TokenList = TokenList()
): PCase() {
    private val data: MutableMap<String, Map<*, *>> = mutableMapOf()

    init {
        // A key joins two qualified names with nothing between, so this one is
        // "kotlin.Stringkotlin.String". data and update must build the same joined key to reach
        // this map.
        data[String::class.qualifiedName + String::class.qualifiedName] = mutableMapOf(TEXT to text)
        data[String::class.qualifiedName + TokenList::class.qualifiedName] = mutableMapOf(TOKENS to tokenList)
        // Concepts and comments start empty, and only update fills them.
        data[String::class.qualifiedName + ConceptSet::class.qualifiedName] = mutableMapOf(CONCEPTS to ConceptSet())
        data[String::class.qualifiedName + CommentSet::class.qualifiedName] = mutableMapOf(COMMENTS to CommentSet())
    }

    override fun <D : Any, R : Any> data(d: KClass<D>, r: KClass<R>): Map<D, R> {
        val key = d.qualifiedName + r.qualifiedName
        // A class pair with no map gives an empty map, never null.
        return if (data.containsKey(key)) {
            data[key] as Map<D, R>
        } else {
            mapOf()
        }
    }

    override fun <D : Any, R : Any> update(d: KClass<D>, r: KClass<R>, m: Map<D, R>): Case {
        val key = d.qualifiedName + r.qualifiedName
        // The map is stored as given, not copied, and copy returns this, so update changes and
        // returns the same case.
        data[key] = m
        return copy()
    }

    override fun name(): String {
        return name
    }

    override fun copy(): Case {
        return this
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun toStorageString(): String {
        return Gson().toJson(this)
    }

    override fun fromStorageString(s: String, store: PStore<Persistable>): TokenCase {
        // store is ignored; the result is a new TokenCase built only from the JSON. Gson reads the
        // data maps untyped, so the case is built again from its name, text and tokens.
        val read = Gson().fromJson(s, TokenCase::class.java)
        return TokenCase(read.name, read.text, read.tokenList)
    }
}
