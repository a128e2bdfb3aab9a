package com.seldanex.core

/**
 * Entry point with an empty body, so running it does nothing.
 */
fun main(args: Array<String>) {

}
