package com.seldanex.core.block.option

/**
 * set option publisher block
 */
interface UbOptionPublisher {
    /**
     * Each option is offered to every registered UbOptionUser whose optionType it implements.
     */
    val options: List<UbOption>
}
