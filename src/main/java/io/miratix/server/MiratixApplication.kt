package io.miratix.server

import org.slf4j.LoggerFactory

/**
 * Reading Server here runs its init, which creates the database directory.
 */
var server = getServer()

val logger = LoggerFactory.getLogger("server")

/**
 * Main entry point for the server.
 */
fun main(args: Array<String>) {
}

private val s = "/kbs"
