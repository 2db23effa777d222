/*
 * A keyword store over an embedded Derby source, named keywords, that calls load as soon as it is
 * built.
 */
package io.miratix.textanalysis.token

import io.miratix.persistence.PStore
import io.miratix.textanalysis.kb.Keyword
import org.apache.derby.jdbc.EmbeddedDataSource

open class KeywordStore(db: EmbeddedDataSource) : PStore<Keyword>("keywords", db, listOf(Keyword::class)) {
    init {
        load()
    }
}
