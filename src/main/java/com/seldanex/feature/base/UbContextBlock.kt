package com.seldanex.feature.base

import com.seldanex.core.block.UbBlock

/**
 * A block that works on the activity's context (UbActivityHolder), such as dialogs.
 */
interface UbContextBlock : UbBlock
