/*
 * Reads, writes and deletes saved authentication info (serial, phone number and unique id) held in
 * a UbStorageDao. Results come back through success or fail callbacks rather than return values.
 * The public getSavedAuthInfo, saveAuthInfo and deleteAuthInfo methods forward to get, set and
 * delete overloads that take an extra true flag. The ToSet and ToDelete objects do the actual
 * writing and deleting on the DAO. Errors reach the caller wrapped in RepoException.
 */
package com.seldanex.common.auth

import com.seldanex.core.exception.UbmException
import com.seldanex.core.repository.repo.BaseRepo
import com.seldanex.core.repository.repo.None
import com.seldanex.core.repository.repo.RepoError
import com.seldanex.core.repository.repo.RepoException
import com.seldanex.core.repository.storage.UbStorageDao

internal class SavedAuthInfoRepoImpl(private val mDao : UbStorageDao)
    : BaseRepo<None, SavedAuthInfoRepo.ToSet, SavedAuthInfoRepo.ToDelete, SavedAuthInfoRepo.ToReturn>(),
    SavedAuthInfoRepo {

    /**
     * All three values are read from the DAO when the object is built. If any of them is null,
     * construction throws FailToGetSavedInfo naming that field, so no partly filled object is ever
     * handed out.
     */
    inner class ToReturn : SavedAuthInfoRepo.ToReturn{
        override val serial: String = mDao.userSerial ?: throw UbmException.FailToGetSavedInfo("SerialNumber")
        override val phoneNumber: String = mDao.phoneNumber ?: throw UbmException.FailToGetSavedInfo("PhoneNumber")
        override val uniqueId: String = mDao.uniqueId ?: throw UbmException.FailToGetSavedInfo("UniqueId")
    }

    /**
     * Only FailToGetSavedInfo is turned into a fail callback here. Any other exception propagates
     * out of get.
     */
    override fun get(toGet: None, success: (SavedAuthInfoRepo.ToReturn) -> Unit, fail: (RepoError) -> Unit) {
        try {
            success(ToReturn())
        } catch (info: UbmException.FailToGetSavedInfo) {
            fail(RepoException(info))
        }
    }

    /**
     * Any Exception thrown while the ToSet writes to the DAO goes to fail instead of success.
     */
    override fun set(toSet: SavedAuthInfoRepo.ToSet, success: () -> Unit, fail: (RepoError) -> Unit) {
        try {
            toSet.set(mDao)
            success()
        } catch (e: Exception) {
            fail(RepoException(e))
        }
    }

    override fun delete(toDelete: SavedAuthInfoRepo.ToDelete, success: () -> Unit, fail: (RepoError) -> Unit) {
        try {
            toDelete.delete(mDao)
            success()
        } catch (e: Exception) {
            fail(RepoException(e))
        }
    }

    override fun getSavedAuthInfo(success: (SavedAuthInfoRepo.ToReturn) -> Unit, fail: (RepoError) -> Unit) {
        get(None(), {
            success(it)
        }, {
            fail(it)
        }, true)
    }

    override fun saveAuthInfo(toSet: SavedAuthInfoRepo.ToSet, success: () -> Unit, fail: (RepoError) -> Unit) {
        set(toSet, {
            success()
        }, {
            fail(it)
        }, true)
    }

    override fun deleteAuthInfo(success: () -> Unit, fail: (RepoError) -> Unit) {
        delete(object : SavedAuthInfoRepo.ToDelete {}, {
            success()
        }, {
            fail(it)
        }, true)
    }
}
