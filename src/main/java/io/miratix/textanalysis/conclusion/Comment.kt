/*
 * A conclusion that adds itself to the case's comment set when applied, and persists as just its
 * name.
 */
package io.miratix.textanalysis.conclusion

import io.miratix.Case
import io.miratix.persistence.PStore
import io.miratix.persistence.Persistable
import io.miratix.textanalysis.kb.COMMENTS
import io.miratix.textanalysis.kb.CommentSet

class Comment(val name: String = ""): PConclusion(name) {

    override fun toStorageString(): String {
        return name
    }

    override fun fromStorageString(s: String, store: PStore<Persistable>): Persistable {
        return Comment(s)
    }

    override fun transform(c: Case): Case {
        val data = c.data(String::class, CommentSet::class)
        // The !! throws if the case has no entry under COMMENTS, so that entry must exist before
        // transform runs.
        val currentCommentSet = data[COMMENTS]!!
        currentCommentSet.set.add(this)
        c.update(String::class, CommentSet::class, data)
        return c
    }

    override fun toString(): String {
        return name
    }
}
