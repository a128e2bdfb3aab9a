package com.seldanex.feature.ui.service

import com.seldanex.feature.ubmcall.Ubmcall
import com.seldanex.feature.ui.web.decodeString

@JvmField
val KEY_SERVICE_URL = decodeString("")
@JvmField
val KEY_SERVICE_TITLE = Ubmcall.decodeString("")
@JvmField
val KEY_NAVIGATION_USING = decodeString("")
