package com.seldanex.core

/**
 * Charset name for Korean text, usable with Charset.forName and String(bytes, charset).
 */
const val EUC_KR = "euc-kr"
