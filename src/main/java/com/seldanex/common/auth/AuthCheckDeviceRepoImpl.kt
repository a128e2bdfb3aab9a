/*
 * Reads device identity from a UbDeviceDao and wraps it in ToReturn for callers. getDeviceInfo
 * forwards to the inherited get path. Set and delete always report failure, so this repository is
 * read-only.
 */
package com.seldanex.common.auth

import com.seldanex.core.exception.UbmException
import com.seldanex.core.repository.device.UbDeviceDao
import com.seldanex.core.repository.repo.BaseRepo
import com.seldanex.core.repository.repo.None
import com.seldanex.core.repository.repo.RepoError
import com.seldanex.core.repository.repo.RepoException

class AuthCheckDeviceRepoImpl(private val mDao: UbDeviceDao) :
    BaseRepo<None, None, None, AuthCheckDeviceRepo.ToReturn>(),
    AuthCheckDeviceRepo {
    override fun get(
        toGet: None,
        success: (AuthCheckDeviceRepo.ToReturn) -> Unit,
        fail: (RepoError) -> Unit
    ) {
        try {
            // 실패 분기는 현재 도달하지 않음
            if (true) {
                success(ToReturn(mDao))
            } else throw UbmException.FailToGetDeviceInfo("DeviceInfo")
        } catch (e: UbmException.FailToGetDeviceInfo) {
            // The caught exception is wrapped in RepoException, so callers only ever see a
            // RepoError.
            fail(RepoException(e))
        }
    }

    /**
     * Any write attempt is rejected through fail, and success is never invoked; delete below
     * behaves the same way.
     */
    override fun set(toSet: None, success: () -> Unit, fail: (RepoError) -> Unit) =
        fail(RepoException(UbmException.NotSettableRepository(this)))

    override fun delete(toDelete: None, success: () -> Unit, fail: (RepoError) -> Unit) =
        fail(RepoException(UbmException.NotDeletableRepository(this)))

    /**
     * Forwards to the inherited four-argument get, passing none as the key and true as the last
     * flag.
     */
    override fun getDeviceInfo(
        success: (AuthCheckDeviceRepo.ToReturn) -> Unit,
        fail: (RepoError) -> Unit
    ) =
        get(none, success, fail, true)

    /**
     * Both properties are read once from the DAO when the object is built, so later DAO changes do
     * not show in this instance.
     */
    class ToReturn(dao: UbDeviceDao) : AuthCheckDeviceRepo.ToReturn {
        override val uniqueId: String = dao.deviceUniqueId
        override val phoneNumber: String = dao.phoneNumber
    }
}
