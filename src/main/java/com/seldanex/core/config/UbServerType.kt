/*
 * Lists the server environments a configuration can report: live, test or dev.
 */
package com.seldanex.core.config

enum class UbServerType {
    Live,
    Test,
    Dev,
}
