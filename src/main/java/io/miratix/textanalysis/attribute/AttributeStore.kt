/*
 * Store over the "attributes" table, given Attribute and TokenAttribute as classes, that loads
 * itself on construction.
 */
package io.miratix.textanalysis.attribute

import io.miratix.persistence.PStore
import io.miratix.textanalysis.token.TokenAttribute
import org.apache.derby.jdbc.EmbeddedDataSource

open class AttributeStore(db: EmbeddedDataSource): PStore<Attribute>("attributes", db, listOf(Attribute::class, TokenAttribute::class)) {
    init {
        load()
    }
}
