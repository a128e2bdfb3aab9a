/*
 * Declares the legacy block, registered under its interface class, with one migration step.
 */
package com.seldanex.mod.a22.legacy

import com.seldanex.core.block.UbBlock
import com.seldanex.core.block.option.UbOptionPublisher

interface UbLegacy : UbBlock, UbOptionPublisher {
    override val type: Class<UbLegacy>
        get() = UbLegacy::class.java
    fun migration()
}
