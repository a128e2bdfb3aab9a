/*
 * Exposes the payment web command as a static field, decoded when loaded.
 */
package com.seldanex.feature.base.payment

import com.seldanex.feature.ui.web.gateway.UbWebViewCommand

@JvmField
val UB_WEB_COMMAND_PAYMENT = UbWebViewCommand.decodeString("")
