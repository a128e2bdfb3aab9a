/*
 * Builds the list of blocks that the A22 app hands to the shared initializer. initFeatures creates
 * one implementation per shared base feature, then the four A22 blocks and the legacy block, and
 * passes the three lists to Ubm.util.merge. optionalFeatures contributes nothing. Several of the
 * blocks keep the application context, so it is passed in rather than held by this class.
 */
package com.seldanex.mod.a22

import android.content.Context

import com.seldanex.android.ubpay.ui.UbA22UiSettingImpl
import com.seldanex.common.init.UbInitializer
import com.seldanex.common.init.UbInitializerImpl
import com.seldanex.core.Ubm
import com.seldanex.core.block.UbBlock
import com.seldanex.core.config.UbAppConfig
import com.seldanex.core.repository.device.UbDeviceDao
import com.seldanex.core.repository.storage.UbStorageDao
import com.seldanex.core.security.UbRsaEncrypter
import com.seldanex.core.security.UbRsaEncrypterImpl
import com.seldanex.core.util.base64.UbBase64
import com.seldanex.core.util.log.UbLog
import com.seldanex.feature.base.UbActivityHolder
import com.seldanex.feature.base.UbActivityHolderImpl
import com.seldanex.feature.base.UbBaseFeature
import com.seldanex.feature.base.attacher.UbAppInitializer
import com.seldanex.feature.base.permission.UbPermission
import com.seldanex.feature.base.permission.UbPermissionImpl
import com.seldanex.feature.base.push.UbPush
import com.seldanex.feature.base.storage.UbStorageDaoImpl
import com.seldanex.feature.base.sys.device.UbDeviceDaoImpl
import com.seldanex.core.util.base64.UbBase64Impl
import com.seldanex.feature.base.util.log.UbAndroidLogImpl
import com.seldanex.feature.base.util.rsablock.UbRsaEncoder
import com.seldanex.feature.base.util.rsablock.UbRsaEncoderImpl
import com.seldanex.feature.push.UbPushFcm
import com.seldanex.feature.securekeypad.UbSecureKeypad
import com.seldanex.feature.securekeypad.UbSecureKeypadNfilter
import com.seldanex.feature.sms.UbSmsRetriever
import com.seldanex.feature.sms.UbSmsRetrieverImpl
import com.seldanex.feature.ubmcall.UbmcallFactory
import com.seldanex.feature.ubmcall.UbmcallFactoryImpl
import com.seldanex.feature.ui.UbActivityLifeCycle
import com.seldanex.feature.ui.UbActivityLifeCycleImpl
import com.seldanex.feature.ui.UbUiSetting
import com.seldanex.feature.ui.dialog.UbDialog
import com.seldanex.feature.ui.dialog.UbDialogImpl
import com.seldanex.feature.ui.web.UbWebOptionContainer
import com.seldanex.feature.ui.web.UbWebOptionContainerImpl
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway
import com.seldanex.feature.ui.web.gateway.UbWebViewGatewayImpl
import com.seldanex.mod.a22.legacy.UbLegacyImpl

/**
 * Block set for the A22 app: the shared base features, four A22-specific blocks and the legacy block.
 */
class UbAppInitializerA22 : UbAppInitializer(), UbBaseFeature {
    /**
     * An empty list means A22 adds no optional blocks beyond those from initFeatures.
     */
    override fun optionalFeatures(applicationContext: Context): List<UbBlock> {
        return emptyList()
    }

    /**
     * Blocks that need a context (permission, device, push, config, storage, SMS and legacy) get
     * the application context; the others are built with no arguments.
     */
    override fun initFeatures(applicationContext: Context): List<UbBlock> {
        // The three lists are passed in a fixed order: base features first, then the A22 blocks,
        // then the legacy block. How duplicates or ordering are resolved is up to merge.
        return Ubm.util.merge(
            baseFeatures(
                log = UbAndroidLogImpl(),
                activity = UbActivityHolderImpl(),
                ui = UbA22UiSettingImpl(),
                dialog = UbDialogImpl(),
                gateway = UbWebViewGatewayImpl(),
                web = UbWebOptionContainerImpl(),
                ubmcallFactory = UbmcallFactoryImpl(),
                permission = UbPermissionImpl(applicationContext),
                base64 = UbBase64Impl(),
                device = UbDeviceDaoImpl(applicationContext),
                push = UbPushFcm(applicationContext),
                rsa = UbRsaEncrypterImpl(),
                rsaEncoder = UbRsaEncoderImpl(),
                init = UbInitializerImpl(),
                lifeCycle = UbActivityLifeCycleImpl()
            ),
            a22Features(
                appConfig = UbAppConfigA22(applicationContext),
                storage = UbStorageDaoImpl(applicationContext),
                secureKeypad = UbSecureKeypadNfilter(),
                sms = UbSmsRetrieverImpl(applicationContext)
            ),
            listOf(UbLegacyImpl(applicationContext))
        )
    }

    /**
     * Each parameter type is usable as a UbBlock, so the arguments are returned as-is in the order
     * given. A caller can swap in another implementation, for example a different secure keypad,
     * without changing this method.
     */
    fun a22Features(
        appConfig: UbAppConfig,
        storage: UbStorageDao,
        secureKeypad: UbSecureKeypad,
        sms: UbSmsRetriever,
    ): List<UbBlock> {
        return listOf(
            appConfig,
            storage,
            secureKeypad,
            sms
        )
    }
}
