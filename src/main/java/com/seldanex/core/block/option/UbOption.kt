package com.seldanex.core.block.option

/**
 * set block's implementation
 */
interface UbOption
