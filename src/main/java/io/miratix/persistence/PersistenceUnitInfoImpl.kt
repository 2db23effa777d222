/*
 * Describes, in code, a resource-local persistence unit named Persistence, from which PStore has
 * Hibernate build its entity manager factory. The constructor fixes the managed class names, the
 * data source and the schema mode. props hands the Derby dialect, the schema mode and the data
 * source to Hibernate. Mapping files, jar URLs and the non-JTA data source are left empty or null,
 * and added class transformers are ignored.
 */
package io.miratix.persistence

import java.net.URL
import java.nio.file.Paths
import java.util.Properties
import java.util.logging.Level
import java.util.logging.LogManager

import javax.persistence.SharedCacheMode
import javax.persistence.ValidationMode
import javax.persistence.spi.ClassTransformer
import javax.persistence.spi.PersistenceUnitInfo
import javax.persistence.spi.PersistenceUnitTransactionType
import javax.sql.DataSource

import org.hibernate.dialect.DerbyTenSevenDialect
import org.hibernate.jpa.HibernatePersistenceProvider

class PersistenceUnitInfoImpl(private val jtaDataSource: DataSource, private val managedClassNames: List<String>, auto: String = "create-drop") : PersistenceUnitInfo {

    private val props: Properties = Properties()

    init {
        // Turns off the root logger of java.util.logging for the whole JVM, which also silences
        // child loggers that set no level of their own.
        LogManager.getLogManager().getLogger("").level = Level.OFF

        with(props) {
            put("hibernate.dialect", DerbyTenSevenDialect())
            // auto is Hibernate's schema mode, such as update or create-drop as PStore passes it.
            put("hibernate.hbm2ddl.auto", auto)
            put("hibernate.connection.datasource", jtaDataSource)
        }
    }

    override fun getPersistenceUnitRootUrl(): URL {
        return Paths.get("/DB").toUri().toURL()
    }

    override fun getPersistenceXMLSchemaVersion() = "2.1"

    override fun getManagedClassNames() = managedClassNames

    override fun getMappingFileNames(): List<String> = emptyList()

    override fun getJarFileUrls(): List<URL> {
        return emptyList()
    }

    override fun getJtaDataSource(): DataSource = jtaDataSource

    override fun getNonJtaDataSource(): DataSource? = null

    override fun getClassLoader(): ClassLoader = ClassLoader.getSystemClassLoader()

    override fun getTransactionType(): PersistenceUnitTransactionType {
        return PersistenceUnitTransactionType.RESOURCE_LOCAL
    }

    override fun getSharedCacheMode(): SharedCacheMode {
        return SharedCacheMode.UNSPECIFIED
    }

    override fun getPersistenceProviderClassName(): String {
        return HibernatePersistenceProvider::class.java.name
    }

    override fun getValidationMode(): ValidationMode {
        return ValidationMode.AUTO
    }

    override fun getProperties() = props

    override fun getPersistenceUnitName() = "Persistence"

    /**
     * The temporary class loader is the same system class loader.
     */
    override fun getNewTempClassLoader() = classLoader

    override fun excludeUnlistedClasses(): Boolean {
        return false
    }

    override fun addTransformer(p0: ClassTransformer?) {
    }

}
