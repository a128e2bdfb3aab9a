/*
 * Use case input listing the initializers, which are started in list order.
 */
package com.seldanex.common.init

import com.seldanex.core.usecase.UsecaseParam

internal interface UbInitParam : UsecaseParam{
    val initializers : List<Initializer>
}
