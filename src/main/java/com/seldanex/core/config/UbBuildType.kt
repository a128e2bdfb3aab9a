/*
 * Lists the two build variants a configuration can report.
 */
package com.seldanex.core.config

enum class UbBuildType {
    Release, Debug
}
