/*
 * Lists the module kinds a configuration can report: native or app module.
 */
package com.seldanex.core.config

enum class UbModuleType {
    Native, AppModule
}
