package io.miratix.persistence

import javax.persistence.Column
import javax.persistence.Entity
import javax.persistence.GeneratedValue
import javax.persistence.GenerationType
import javax.persistence.Id

/**
 * Database row holding an item of a store as its storage string.
 */
@Entity
class Peer {
    /**
     * Ids come from a generator table. -1 marks a row not yet persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    val id: Long = -1L // database manages these

    @Column(name = "STORE_NAME")
    lateinit var storeName: String

    /**
     * Index into the owning store's class list.
     */
    @Column(name = "KLASS_ID")
    var klassId = -1

    /**
     * clob keeps the storage string free of a VARCHAR length limit.
     */
    @Column(name = "DATA", columnDefinition = "clob")
    lateinit var data: String

    override fun toString(): String {
        return "Peer(id=$id, storeName='$storeName', klassId=$klassId, data='$data')"
    }
}
