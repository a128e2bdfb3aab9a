/*
 * Exposes a push web command as a static field, using the decodeString extension.
 */
package com.seldanex.feature.base.payment

import com.seldanex.feature.base.security.decodeString

@JvmField
val UB_WEB_COMMAND_PUSH = "".decodeString()
