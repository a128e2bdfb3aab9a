package com.seldanex.feature.base.security

// The module's hidden strings stay hidden: these decoders decode nothing and return their input.

fun decodeString(encoded: Any?): String = encoded as String

fun String.decodeString(): String = this
