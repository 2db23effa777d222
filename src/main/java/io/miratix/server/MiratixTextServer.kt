package io.miratix.server

import io.miratix.textanalysis.kb.TextKB

/**
 * System property naming the database directory. DEFAULT_DB_DIR applies when it is unset.
 */
const val DB_DIR_KEY = "io.miratix.server.dbdir"
const val DEFAULT_DB_DIR = "/dbs"

/**
 * System property naming the HTTP port. DEFAULT_PORT applies when it is unset.
 */
const val PORT_KEY = "io.miratix.server.port"
const val DEFAULT_PORT = "8080"

fun getServer() : MiratixTextServer = Server

interface MiratixTextServer {
    fun kbs() : Set<String>
    fun create(name: String): TextKB
    fun get(name: String) : MiratixKBServer
    fun deleteAll()
}
