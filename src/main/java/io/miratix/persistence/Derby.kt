/*
 * Sets Derby's process-wide system properties and builds embedded data sources for named
 * databases.
 */
package io.miratix.persistence

import java.io.File

import org.apache.derby.jdbc.EmbeddedDataSource

fun setupDerby(databasesDirectory: File) {
    // Derby resolves database names relative to this directory, so the call must come before any
    // connection.
    System.setProperty("derby.system.home", databasesDirectory.absolutePath)
    System.setProperty("derby.user.sa", "derbypass")
    System.setProperty("derby.user.root", "root")
}

fun embeddedDerbyDataSource(name: String, dbExists: Boolean): EmbeddedDataSource {
    val jtaDataSource = EmbeddedDataSource()
    jtaDataSource.databaseName = name
    jtaDataSource.user = "root"
    jtaDataSource.password = "root"
    // Derby creates the database only when the caller reports that it does not exist yet.
    if (!dbExists) {
        jtaDataSource.createDatabase = "create"
    }
    return jtaDataSource
}
