/*
 * Option that is also an Initializer, so the initializer block can run it.
 */
package com.seldanex.common.init

import com.seldanex.core.block.option.UbOption

interface UbInitOption : UbOption, Initializer {

    override fun initialize(success: () -> Unit, fail: (String) -> Unit)
}
