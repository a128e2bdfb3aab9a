package com.seldanex.core.block.option

/**
 * set option receiver block
 */
interface UbOptionUser<T : UbOption> {
    /**
     * Compared against the interfaces of each option's class and their super-interfaces.
     */
    val optionType: Class<T>
    fun attachOption(option: T)
}
