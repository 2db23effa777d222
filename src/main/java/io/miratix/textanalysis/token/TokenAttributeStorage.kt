package io.miratix.textanalysis.token

/**
 * JSON form of TokenAttribute: its name and its keywords' texts by their ids.
 */
class TokenAttributeStorage(attribute: TokenAttribute) {
    val name = attribute.name
    val keywords: Map<Long, String> = attribute.keywords.associate { it.id() to it.text }
}
