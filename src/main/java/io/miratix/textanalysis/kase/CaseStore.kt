/*
 * Keeps PCase objects in a PStore named "cases", with TokenCase as the stored class, and loads
 * them on construction.
 */
package io.miratix.textanalysis.kase

import io.miratix.persistence.PStore
import io.miratix.textanalysis.token.KeywordStore
import org.apache.derby.jdbc.EmbeddedDataSource

class CaseStore(db: EmbeddedDataSource, val keywordStore: KeywordStore) :
    PStore<PCase>("cases", db, listOf(TokenCase::class)) {
    init {
        load()
    }
}
