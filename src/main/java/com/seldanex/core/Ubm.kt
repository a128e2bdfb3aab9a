/*
 * Keeps one process-wide registry of blocks, keyed by the class each block reports as its type,
 * and returns them by that class. Registration runs under a lock on the map and also wires
 * options. A publishing block's options go to every user already registered, and a new user gets
 * matching options from every publisher already registered, so they are paired whichever registers
 * first. Neither path gives a block its own options, because the block enters the map only after
 * wiring. The log, conf and base64 properties look up fixed types and throw NoSuchBlock until a
 * matching block is registered.
 */
package com.seldanex.core

import com.google.common.annotations.VisibleForTesting
import com.seldanex.core.block.UbBlock
import com.seldanex.core.block.option.UbOption
import com.seldanex.core.block.option.UbOptionPublisher
import com.seldanex.core.block.option.UbOptionUser
import com.seldanex.core.config.UbAppConfig
import com.seldanex.core.exception.UbmException
import com.seldanex.core.util.UbUtil
import com.seldanex.core.util.base64.UbBase64
import com.seldanex.core.util.log.UbLog

object Ubm {
    /**
     * Holds at most one block per type key; registering another block with the same type replaces
     * the earlier entry.
     */
    private val mBlockMap = hashMapOf<Class<out UbBlock>, UbBlock>()

    val util: UbUtil = UbUtil

    val log: UbLog
        get() = getBlock(UbLog::class.java)

    val conf: UbAppConfig
        get() = getBlock(UbAppConfig::class.java)

    val base64: UbBase64
        get() = getBlock(UbBase64::class.java)

    fun registerBlock(block: UbBlock) {
        // Runs before taking the lock, so a block whose type is UbBlock itself throws WrongBlock
        // and is never stored.
        checkUbBlockType(block)

        synchronized(mBlockMap) {
            if (block is UbOptionPublisher) {
                publishOptions(block.options, mBlockMap)
            }

            if (block is UbOptionUser<*>) {
                mBlockMap.values
                    .filterIsInstance<UbOptionPublisher>()
                    .forEach { publisher ->
                        publishOption(publisher.options, block)
                    }
            }

            mBlockMap.add(block)

            try {
                // If the block just added is the log block, it is already in the map here, so it
                // logs its own registration.
                log.v("New Block\n${block.javaClass.name} ")
            } catch (e: UbmException.NoSuchBlock) {
                // Log block may not be registered yet
            }
        }
    }

    @VisibleForTesting
    fun unregisterBlock(block: UbBlock) {
        // Removes whatever block is stored under this type, even a different instance, and leaves
        // any options already attached in place.
        if (block.type in mBlockMap.keys) {
            mBlockMap.remove(block.type)
        }
    }

    @VisibleForTesting
    fun unregisterAllBlocks() {
        mBlockMap.clear()
    }

    private fun checkUbBlockType(block: UbBlock) {
        if (block.type == UbBlock::class.java) throw UbmException.WrongBlock(block)
    }

    private fun HashMap<Class<out UbBlock>, UbBlock>.add(block: UbBlock) {
        put(block.type, block)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : UbBlock> getBlock(block: Class<out T>): T = mBlockMap[block] as T?
        ?: throw UbmException.NoSuchBlock(block)

    private fun <E : UbOption> publishOptions(
        options: List<E>,
        blockMap: HashMap<Class<out UbBlock>, UbBlock>
    ) {
        options.forEach { option ->
            blockMap.values
                .filterIsInstance<UbOptionUser<*>>()
                .forEach { user ->
                    attachIfTarget(option, user)
                }
        }
    }

    private fun <E : UbOption> publishOption(options: List<E>, optionUser: UbOptionUser<*>) {
        options.forEach { option ->
            attachIfTarget(option, optionUser)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun attachIfTarget(option: UbOption, user: UbOptionUser<*>) {
        if (checkTarget(option, user)) {
            (user as UbOptionUser<UbOption>).attachOption(option)
        }
    }

    private fun checkTarget(option: UbOption, optionUser: UbOptionUser<*>): Boolean {
        // Only interfaces declared directly on the option's own class are checked; those reached
        // only through a superclass are not seen here.
        val interfaces: Array<out Class<*>> = option.javaClass.interfaces

        return optionUser.optionType.isSubOption(interfaces)
    }

    //TODO check if this works well
    private tailrec fun Class<*>.isSubOption(
        interfaces: Array<out Class<*>>
    ): Boolean = when {
        //if same class is found return true
        this in interfaces -> true
        //if top level is reach(UbOption) end function
        UbOption::class.java in interfaces -> false
        //check again with the super-interfaces of each interface
        else -> interfaces.any { isSubOption(it.interfaces) }
    }

    /**
     * Returns the class names of registered blocks, one per line in alphabetical order, or an
     * empty string when none are registered.
     */
    fun getAllBlockLists(): String {
        return mBlockMap.values
            .sortedBy { it.javaClass.name }
            .joinToString(separator = "\n") { it.javaClass.name }
    }
}
