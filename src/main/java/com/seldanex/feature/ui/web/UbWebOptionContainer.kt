/*
 * Declares a block that holds UbWebOption instances, fixing both its option type and its block
 * type to these interfaces.
 */
package com.seldanex.feature.ui.web

import com.seldanex.core.block.UbBlock
import com.seldanex.core.block.option.UbOptionUser

interface UbWebOptionContainer : UbBlock, UbOptionUser<UbWebOption> {

    override val optionType: Class<UbWebOption>
        get() = UbWebOption::class.java

    val options: List<UbWebOption>

    override val type: Class<UbWebOptionContainer>
        get() = UbWebOptionContainer::class.java
}
