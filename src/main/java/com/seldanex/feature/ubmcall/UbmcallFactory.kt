package com.seldanex.feature.ubmcall

import com.seldanex.feature.base.push.UbPushMessage
import com.seldanex.feature.base.sys.apps.UbInstalledApps

@JvmField
val UBM_SCHEME: String = UbPushMessage.M("")
@JvmField
val UBMCALL_PREFIX: String = UbInstalledApps.M("")

@JvmField
val PACKAGE: String = UbPushMessage.M("")
