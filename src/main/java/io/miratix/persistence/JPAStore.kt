/*
 * Keeps domain items of type T in memory, each paired with a JPA entity peer of type P. Subclasses
 * supply the conversions both ways. Construction builds a Hibernate EntityManager for the one
 * entity class. load reads every stored peer into the map, and put persists a new peer. get,
 * idFor, contains and all answer from the in-memory map, not from the database.
 */
package io.miratix.persistence

import javax.persistence.EntityManager

import kotlin.reflect.KClass

import org.apache.derby.jdbc.EmbeddedDataSource
import org.hibernate.jpa.boot.internal.EntityManagerFactoryBuilderImpl
import org.hibernate.jpa.boot.internal.PersistenceUnitInfoDescriptor

abstract class JPAStore<T, P : Identified>(val dataSource: EmbeddedDataSource, val entity: KClass<P>) : Store<T> {
    abstract fun toPeer(t: T): P
    abstract fun fromPeer(p: P): T
    /**
     * Keyed by T, so lookups depend on T's equals and hashCode.
     */
    private val itemToPeer = mutableMapOf<T, P>()
    var entityManager: EntityManager
    private var qualifiedName: String = entity.java.name
    private var simpleName: String = entity.java.simpleName

    init {
        // A null createDatabase means the database already existed, so the schema is updated. A
        // new database uses create-drop instead.
        val auto = if (dataSource.createDatabase == null) "update" else "create-drop"
        val pui = PersistenceUnitInfoImpl(dataSource, listOf(qualifiedName), auto)
        val emf = EntityManagerFactoryBuilderImpl(PersistenceUnitInfoDescriptor(pui), null).build()
        entityManager = emf.createEntityManager()
    }

    fun load() {
        // The JPQL query names the entity by its simple class name.
        val query = entityManager.createQuery("SELECT p from $simpleName p")
        val resultList = query.resultList
        resultList.forEach {
            val t = it as P
            // If two stored peers convert to equal items, the later one replaces the earlier one
            // in the map.
            itemToPeer.put(fromPeer(t), t)
        }
    }

    fun contains(t: T): Boolean = itemToPeer.keys.contains(t)

    override fun all(): Set<T> = itemToPeer.keys.toSet()

    fun allPeers(): Set<P> = itemToPeer.values.toSet()

    override fun put(t: T) {
        val peer = toPeer(t)
        entityManager.transaction.begin()
        entityManager.persist(peer)
        itemToPeer[t] = peer
        entityManager.transaction.commit()
    }

    override fun get(id: Long): T {
        // Linear scan over all peers, comparing ids.
        itemToPeer.forEach {
            val (item, peer) = it
            if (peer.id() == id) {
                return item
            }
        }
        throw IllegalArgumentException("id $id was not found for $simpleName")
    }

    override fun idFor(t: T): Long {
        // Throws for an item that was never put or loaded.
        val p = itemToPeer[t] ?: throw IllegalArgumentException("why is $simpleName null?")
        return p.id()
    }

    fun close() {
        entityManager.close()
    }

    override fun clear() {
        entityManager.transaction.begin()
        // Every peer is removed inside one transaction, then the map is emptied.
        itemToPeer.values.forEach {
            entityManager.remove(it)
        }
        itemToPeer.clear()
        entityManager.transaction.commit()
    }
}
