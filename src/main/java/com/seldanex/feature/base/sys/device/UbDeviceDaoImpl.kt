package com.seldanex.feature.base.sys.device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import com.seldanex.core.Ubm
import com.seldanex.core.repository.device.UbDeviceDao
import com.seldanex.core.repository.device.UbDeviceOption
import com.seldanex.feature.base.push.UbPush

/**
 * Reads the device: the line number and carrier from the SIM, the unique id from the Android id,
 * the push token from the push block. Each read goes to the device anew.
 */
class UbDeviceDaoImpl(private val context: Context) : UbDeviceDao {
    private val deviceOptions = arrayListOf<UbDeviceOption>()

    private val telephony: TelephonyManager
        get() = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    override val deviceUniqueId: String
        get() = UNIQUE_SSAID_PREFIX +
                (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")

    override val phoneNumber: String
        @SuppressLint("MissingPermission", "HardwareIds")
        get() = try {
            telephony.line1Number ?: ""
        } catch (e: SecurityException) {
            ""
        }

    override val vmType: String
        get() = telephony.simOperatorName ?: ""

    override val pushToken: String
        get() = Ubm.getBlock(UbPush::class.java).pushToken

    override val appHash: String
        get() = deviceOptions.lastOrNull()?.appHash() ?: ""

    override fun attachOption(option: UbDeviceOption) {
        deviceOptions.add(option)
    }
}
