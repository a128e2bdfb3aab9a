/*
 * Contract for reading the device's unique id and phone number through callbacks.
 */
package com.seldanex.common.auth

import com.seldanex.core.repository.repo.None
import com.seldanex.core.repository.repo.Repo
import com.seldanex.core.repository.repo.RepoError

interface AuthCheckDeviceRepo : Repo<None, None, None, AuthCheckDeviceRepo.ToReturn> {
    interface ToReturn : Repo.ToReturn {
        val uniqueId: String
        val phoneNumber: String
    }

    /**
     * Reports the device values to success, or a RepoError to fail.
     */
    fun getDeviceInfo(
        success: (AuthCheckDeviceRepo.ToReturn) -> Unit,
        fail: (RepoError) -> Unit
    )
}
