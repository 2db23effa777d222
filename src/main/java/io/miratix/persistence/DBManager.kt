/*
 * Manages named embedded Derby databases stored as subdirectories of dbDir. The constructor sets
 * Derby's system properties before any data source is made. Existence is judged only by whether
 * the subdirectory is present.
 */
package io.miratix.persistence

import java.io.File
import java.sql.SQLException

import org.apache.derby.iapi.services.io.FileUtil
import org.apache.derby.jdbc.EmbeddedDataSource

class DBManager(val dbDir: File) {
    init {
        setupDerby(dbDir)
    }

    fun open(name: String): EmbeddedDataSource {
        // A name with no directory yet gets a data source that creates the database on its first
        // connection.
        return embeddedDerbyDataSource(name, exists(name))
    }

    fun exists(name: String): Boolean {
        return File(dbDir, name).exists()
    }

    fun delete(name: String) {
        val db = embeddedDerbyDataSource(name, true)
        // The database is shut down before its directory is removed, so Derby no longer holds the
        // files.
        db.shutdownDatabase = "shutdown"
        try {
            // Derby signals a successful shutdown by throwing, so the exception is ignored.
            db.connection
        } catch (e: SQLException) {
            // intentional no-op
        }
        FileUtil.removeDirectory(File(dbDir, name))
    }
}
