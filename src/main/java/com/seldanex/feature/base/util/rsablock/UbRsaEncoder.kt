package com.seldanex.feature.base.util.rsablock

import com.seldanex.feature.base.security.decodeString
import com.seldanex.feature.ui.dialog.UbDialogFactory

@JvmField
val KEY_RSA_FORMATS = UbDialogFactory.decodeString("")
@JvmField
val KEY_RSA_FORMAT =  decodeString("")
@JvmField
val KEY_RSA_PUBLIC_KEY = UbDialogFactory.decodeString("")
