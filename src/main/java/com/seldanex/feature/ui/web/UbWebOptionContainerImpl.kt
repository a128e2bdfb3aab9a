/*
 * Stores every attached web option in a list, in attach order, duplicates included.
 */
package com.seldanex.feature.ui.web

class UbWebOptionContainerImpl : UbWebOptionContainer {
    override val options: ArrayList<UbWebOption> = arrayListOf()

    override fun attachOption(option: UbWebOption) {
        this.options.add(option)
    }
}
