/*
 * Supplies a default method that collects fifteen core blocks into one list in a fixed order, from
 * the logger to the lifecycle block. Each parameter is a UbBlock subtype, so the list is returned
 * as List<UbBlock> without casts. Implementers can inherit the method unchanged or override it to
 * supply a different set.
 */
package com.seldanex.feature.base

import com.seldanex.common.init.UbInitializer
import com.seldanex.core.block.UbBlock
import com.seldanex.core.repository.device.UbDeviceDao
import com.seldanex.core.security.UbRsaEncrypter
import com.seldanex.core.util.base64.UbBase64
import com.seldanex.core.util.log.UbLog
import com.seldanex.feature.base.permission.UbPermission
import com.seldanex.feature.base.push.UbPush
import com.seldanex.feature.base.util.rsablock.UbRsaEncoder
import com.seldanex.feature.ubmcall.UbmcallFactory
import com.seldanex.feature.ui.UbActivityLifeCycle
import com.seldanex.feature.ui.UbUiSetting
import com.seldanex.feature.ui.dialog.UbDialog
import com.seldanex.feature.ui.web.UbWebOptionContainer
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway

interface UbBaseFeature {
    fun baseFeatures(
        log: UbLog,
        activity: UbActivityHolder,
        ui: UbUiSetting,
        dialog: UbDialog,
        gateway: UbWebViewGateway,
        web: UbWebOptionContainer,
        ubmcallFactory: UbmcallFactory,
        permission: UbPermission,
        base64: UbBase64,
        device: UbDeviceDao,
        push: UbPush,
        rsa: UbRsaEncrypter,
        rsaEncoder: UbRsaEncoder,
        init: UbInitializer,
        lifeCycle: UbActivityLifeCycle
    ): List<UbBlock> {
        // Element order follows parameter order exactly. The result is a read-only list that holds
        // the passed instances themselves.
        return listOf(
            log,
            activity,
            ui,
            dialog,
            gateway,
            web,
            ubmcallFactory,
            permission,
            base64,
            device,
            push,
            rsa,
            rsaEncoder,
            init,
            lifeCycle
        )
    }
}
