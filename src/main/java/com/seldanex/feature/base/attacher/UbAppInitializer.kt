package com.seldanex.feature.base.attacher

import android.content.Context
import com.seldanex.core.Ubm
import com.seldanex.core.block.UbBlock

/**
 * An app's block set: attach registers initFeatures and then optionalFeatures in Ubm.
 */
abstract class UbAppInitializer {
    abstract fun initFeatures(applicationContext: Context): List<UbBlock>

    abstract fun optionalFeatures(applicationContext: Context): List<UbBlock>

    fun attach(applicationContext: Context) {
        initFeatures(applicationContext).forEach { Ubm.registerBlock(it) }
        optionalFeatures(applicationContext).forEach { Ubm.registerBlock(it) }
    }
}
