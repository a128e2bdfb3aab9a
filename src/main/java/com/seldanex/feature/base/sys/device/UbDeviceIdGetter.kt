package com.seldanex.feature.base.sys.device

import com.seldanex.feature.base.sys.geo.GpsUtil

val UNIQUE_SSAID_PREFIX = GpsUtil.decodeString("")
