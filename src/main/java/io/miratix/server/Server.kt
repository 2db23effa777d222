/*
 * Single shared server that keeps its databases in a directory named by a system property. At
 * start-up it creates that directory and builds the manager chain on it. It also keeps one cached
 * KBServer per KB name.
 */
package io.miratix.server

import io.miratix.persistence.DBManager
import io.miratix.textanalysis.kb.TextKB
import io.miratix.textanalysis.kb.TextKBManager
import java.io.File
import java.nio.file.Paths
import java.sql.DriverManager
import org.apache.derby.iapi.services.io.FileUtil

object Server : MiratixTextServer {

    private val dbDir: File = Paths.get(System.getProperty(DB_DIR_KEY, DEFAULT_DB_DIR)).toFile()
    private val nameToKBServer = mutableMapOf<String, MiratixKBServer>()
    val kbManager: TextKBManager

    init {
        dbDir.mkdirs()
        val dbManager = DBManager(dbDir)
        kbManager = TextKBManager(dbManager)
    }

    override fun kbs(): Set<String> = kbManager.allKBNames()

    override fun create(name: String): TextKB {
        logger.info("creating kb $name")
        // If the name already exists, the existing KB is returned, so repeating a create does not
        // fail.
        return if (kbs().contains(name)) kbManager.get(name) else kbManager.create(name)
    }

    override fun get(name: String): MiratixKBServer {
        if (!nameToKBServer.containsKey(name)) {
            // The KBServer is built once per name and reused, so rule session state survives
            // across calls for the same KB.
            nameToKBServer[name] = KBServer(kbManager.get(name))
        }
        return nameToKBServer[name]!!
    }

    override fun deleteAll() {
        kbs().forEach {
            kbManager.delete(it)
        }
        // The cache is cleared so that old KBServer objects are not handed out for deleted KBs.
        nameToKBServer.clear()
        deleteAllDatabases()
    }

    private fun deleteAllDatabases() {
        FileUtil.removeDirectory(dbDir)
        try {
            // Shutting down the whole Derby engine signals success by throwing an exception, so
            // the exception is swallowed.
            DriverManager.getConnection("jdbc:derby:;shutdown=true")
        } catch (e: Exception) {
            // intentional no-op
        }
        // The directory is removed again now that the engine is shut down. The result is printed.
        FileUtil.removeDirectory(dbDir).also { println("deleted=${it}") }
    }

}
