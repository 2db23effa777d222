/*
 * Wraps a mutable set of Comment objects so that two wrappers are equal, and hash alike, when
 * their sets hold equal elements.
 */
package io.miratix.textanalysis.kb

import io.miratix.textanalysis.conclusion.Comment

class CommentSet(val set: MutableSet<Comment>  = mutableSetOf()) {
    fun contains(element: Comment) = set.contains(element)

    override fun equals(other: Any?): Boolean {
        return set == (other as CommentSet).set
    }

    override fun hashCode(): Int {
        return set.hashCode()
    }
}
