/*
 * Store over the "conclusions" table for Concept and Comment, loaded on construction.
 */
package io.miratix.textanalysis.conclusion

import io.miratix.persistence.PStore
import org.apache.derby.jdbc.EmbeddedDataSource

open class ConclusionStore(db: EmbeddedDataSource): PStore<PConclusion>("conclusions", db, listOf(Concept::class, Comment::class)) {
    init {
        load()
    }
}
