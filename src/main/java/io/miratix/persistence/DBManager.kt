package io.miratix.persistence

import java.io.File

import org.apache.derby.jdbc.EmbeddedDataSource

class DBManager(val dbDir: File) {
    init {
        setupDerby(dbDir)
    }

    fun open(name: String): EmbeddedDataSource {
        // Derby is told to create the database only when no directory of that name exists under
        // dbDir.
        return embeddedDerbyDataSource(name, exists(name))
    }

    fun exists(name: String): Boolean {
        return File(dbDir, name).exists()
    }
}
