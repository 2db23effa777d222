package io.miratix.textanalysis.token

import com.google.gson.Gson
import io.miratix.persistence.PStore
import io.miratix.persistence.Persistable
import io.miratix.textanalysis.attribute.Attribute
import io.miratix.textanalysis.kb.Keyword
import io.miratix.textanalysis.kb.TOKENS

/**
 * The attribute whose values are a case's tokens, with the keywords that conditions on it can
 * match. Keywords are stored with their ids, so give it keywords that the KB has stored already.
 */
class TokenAttribute(name: String = TOKENS, val keywords: Set<Keyword> = emptySet()) : Attribute(name) {

    fun keywordForId(id: Long): Keyword? {
        return keywords.firstOrNull { it.id() == id }
    }

    override fun toStorageString(): String {
        return Gson().toJson(TokenAttributeStorage(this))
    }

    override fun fromStorageString(s: String, store: PStore<Persistable>): TokenAttribute {
        val storageForm = Gson().fromJson(s, TokenAttributeStorage::class.java)
        val keywords = storageForm.keywords.map { (id, text) -> Keyword(text).also { it.setId(id) } }
        return TokenAttribute(storageForm.name, keywords.toSet())
    }
}
