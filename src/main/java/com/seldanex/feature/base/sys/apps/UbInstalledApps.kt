package com.seldanex.feature.base.sys.apps

import com.seldanex.feature.base.security.decodeString
import com.seldanex.feature.base.sys.device.UbDeviceIdGetter

internal var KEY_NAME = UbDeviceIdGetter.decodeString("")
internal var KEY_TYPE = decodeString("")
internal var KEY_PACKAGE = UbDeviceIdGetter.decodeString("")
internal var KEY_IMAGE_URL = decodeString("")
internal var KEY_MASTER = UbDeviceIdGetter.decodeString("")
