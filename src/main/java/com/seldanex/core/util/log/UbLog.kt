/*
 * A logging block keyed by this interface, with four message methods plus printStackTrace for
 * exceptions.
 */
package com.seldanex.core.util.log

import com.seldanex.core.block.UbBlock

interface UbLog : UbBlock {
    override val type: Class<UbLog>
        get() = UbLog::class.java

    fun v(msg: String)
    fun d(msg: String)
    fun i(msg: String)
    fun e(msg: String)
    fun printStackTrace(e: Exception)
}
