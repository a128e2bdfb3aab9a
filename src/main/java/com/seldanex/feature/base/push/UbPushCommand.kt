/*
 * Holds the push web command name as a top-level constant, which @JvmField exposes to Java as a
 * static field.
 */
package com.seldanex.feature.base.push

import com.seldanex.feature.ubmcall.Ubmcall

@JvmField
val UB_WEB_COMMAND_PUSH = Ubmcall.decodeString("")
