/*
 * The negation of Contains: it is true when the token list for the referenced attribute has no
 * token whose keyword equals the given keyword. It is stored the same way, as JSON of two IDs.
 */
package io.miratix.textanalysis.condition

import com.google.gson.Gson
import io.miratix.Case
import io.miratix.persistence.PStore
import io.miratix.persistence.Persistable
import io.miratix.textanalysis.kb.Keyword
import io.miratix.textanalysis.kb.TokenList
import io.miratix.textanalysis.token.TokenAttribute

open class DoesNotContain(
    val refersTo: TokenAttribute = TokenAttribute(),
    val match: Keyword = Keyword("")
) : PCondition() {

    override fun evaluate(c: Case): Boolean {
        val data = c.data(String::class, TokenList::class)
        // Throws if the case holds no token list under this attribute's name.
        val theTokens = data[refersTo.name]!!
        // An empty list gives true. For tokens a and b, a match of c gives true and a match of b
        // gives false.
        return theTokens.tokens.none { it.keyword == match }
    }

    override fun toStorageString(): String {
        return Gson().toJson(DoesNotContainStorage(this))
    }

    override fun fromStorageString(s: String, store: PStore<Persistable>): Persistable {
        val attributeStore = (store as ConditionStore).attributeStore()
        val storageForm = Gson().fromJson(s, DoesNotContainStorage::class.java)
        val attribute = attributeStore.get(storageForm.refersToId) as TokenAttribute
        val transientKeyword = attribute.keywordForId(storageForm.keywordId)
        return DoesNotContain(attribute, transientKeyword!!)
    }

    override fun toString(): String {
        return "Does not contain '$match'"
    }
}
