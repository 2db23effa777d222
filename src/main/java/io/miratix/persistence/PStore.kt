/*
 * Keeps the items of one named store in a database as Peer rows, each holding the item's storage
 * string, its store name and its index in classes. The constructor builds a Hibernate entity
 * manager over the Derby data source, with Peer as its only managed class. load rebuilds this
 * store's items from their rows, and put writes a new row. Both record the item and its Peer in
 * itemToPeer, which all, contains, get, idFor and clear read, so items stored earlier are visible
 * only after load.
 */
package io.miratix.persistence

import javax.persistence.EntityManager
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

import org.apache.derby.jdbc.EmbeddedDataSource
import org.hibernate.jpa.boot.internal.EntityManagerFactoryBuilderImpl
import org.hibernate.jpa.boot.internal.PersistenceUnitInfoDescriptor

open class PStore<T : Persistable>(val name: String, dataSource: EmbeddedDataSource, val classes: List<KClass<out T>>) : Store<T> {

    private val itemToPeer = mutableMapOf<T, Peer>()

    var entityManager: EntityManager

    init {
        val qualifiedName = Peer::class.java.name
        // A data source with no createDatabase setting keeps and updates the existing schema;
        // otherwise Hibernate creates the schema and drops it again when the factory closes.
        val auto = if (dataSource.createDatabase == null) "update" else "create-drop"
        val pui = PersistenceUnitInfoImpl(dataSource, listOf(qualifiedName), auto)
        val emf = EntityManagerFactoryBuilderImpl(PersistenceUnitInfoDescriptor(pui), null).build()
        entityManager = emf.createEntityManager()
    }

    fun load() {
        val query = entityManager.createQuery("SELECT p from Peer p where p.storeName=:name")
            .setParameter("name", name)
        val resultList: List<Peer> = query.resultList as List<Peer>
        resultList.forEach { peer ->
            println("loading $peer for class ${classes[peer.klassId].simpleName}")
            // klassId picks the class to instantiate: with classes [A, B], klassId 1 builds a B
            // through its no-argument constructor.
            classes[peer.klassId].createInstance().fromStorageString(peer.data, this as PStore<Persistable>)
                .also {
                    it.setId(peer.id)
                    itemToPeer[it as T] = peer
                }
        }
    }

    operator fun contains(t: T) = itemToPeer.keys.contains(t)

    override fun all(): Set<T> {
        return itemToPeer.keys.toSet()
    }

    override fun put(t: T) {
        val peer = peerFrom(t)
        with(entityManager) {
            transaction.begin()
            persist(peer)
            // The id generated by persist is copied to the item before the commit.
            t.setId(peer.id)
            itemToPeer[t] = peer
            println("saving $peer for class ${classes[peer.klassId].simpleName}")
            transaction.commit()
        }
    }

    override fun get(id: Long): T {
        return itemToPeer.entries.firstOrNull { it.value.id == id }?.key
            ?: throw IllegalArgumentException("id $id was not found for Peer")
    }

    override fun idFor(t: T): Long {
        return itemToPeer[t]?.id ?: throw IllegalArgumentException("why is Peer null?")
    }

    fun close() {
        entityManager.close()
    }

    override fun clear() {
        entityManager.transaction.begin()
        val peers = itemToPeer.values
        for (p in peers) {
            entityManager.remove(p)
        }
        itemToPeer.clear()
        entityManager.transaction.commit()
    }

    private fun peerFrom(t: T) = Peer().also {
        it.storeName = name
        val classId = classId(t)
        // indexOf matches only the exact runtime class, so an unlisted class, even a subclass of a
        // listed one, gets -1 and is rejected here.
        require(classId >= 0) { "${t::class.simpleName} is not a class of store $name" }
        it.klassId = classId
        it.data = t.toStorageString()
    }

    // index of the item's class in the list of classes this store can hold
    private fun classId(t: T): Int {
        return classes.indexOf(t::class)
    }
}
