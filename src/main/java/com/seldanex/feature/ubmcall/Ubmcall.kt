package com.seldanex.feature.ubmcall

import com.seldanex.feature.base.security.UbSha256Kt
import com.seldanex.feature.ui.dialog.UbCustomDialogKt

@JvmField
val UBMCALL_SUCCESS_KEY: String = UbCustomDialogKt.M("")
@JvmField
val UBMCALL_ERROR_KEY: String = UbSha256Kt.M("")

@JvmField
val KEY_ERROR_CODE: String = UbCustomDialogKt.M("")
@JvmField
val KEY_ERROR_MESSAGE: String = UbSha256Kt.M("")
