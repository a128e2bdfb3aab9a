/*
 * Marks a registrable block; its type is the key the registry uses.
 */
package com.seldanex.core.block

interface UbBlock {
    val type: Class<out UbBlock>
}
