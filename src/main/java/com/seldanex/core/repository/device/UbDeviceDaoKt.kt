/*
 * A fixed lookup from vmType names to the code strings that vmTypeNumber returns.
 */
@file:JvmName("UbDeviceDaoKt")

package com.seldanex.core.repository.device

val vmMap = mapOf(
    "SKT" to "16",
    "KT" to "24",
    "LGU+" to "34",
    "SK알뜰폰" to "46",
    "KT알뜰폰" to "54",
    "LG알뜰폰" to "64",
)
