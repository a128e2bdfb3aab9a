/*
 * Declares storage of authentication info in a UbStorageDao. ToSet writes serial, unique id, push
 * token and phone number. ToDelete nulls those same four fields. ToReturn exposes serial, unique
 * id and phone number for reading.
 */
package com.seldanex.common.auth

import com.seldanex.core.repository.repo.None
import com.seldanex.core.repository.repo.Repo
import com.seldanex.core.repository.repo.RepoError
import com.seldanex.core.repository.storage.UbStorageDao

interface SavedAuthInfoRepo: Repo<None, SavedAuthInfoRepo.ToSet, SavedAuthInfoRepo.ToDelete, SavedAuthInfoRepo.ToReturn> {
    interface ToReturn: Repo.ToReturn {
        val serial: String
        val uniqueId: String
        val phoneNumber: String
    }

    /**
     * pushToken is stored through this type, but ToReturn has no counterpart for it.
     */
    interface ToSet: Repo.ToSet {
        val serial: String
        val uniqueId: String
        val pushToken: String
        val phoneNumber: String

        fun set(dao: UbStorageDao){
            dao.userSerial = serial
            dao.phoneNumber = phoneNumber
            dao.uniqueId = uniqueId
            dao.pushToken = pushToken
        }
    }

    interface ToDelete: Repo.ToDelete {
        /**
         * Clears each field that set writes, so after delete all four are null.
         */
        fun delete(dao: UbStorageDao){
            dao.userSerial = null
            dao.phoneNumber = null
            dao.uniqueId = null
            dao.pushToken = null
        }
    }

    fun saveAuthInfo(toSet: ToSet, success: ()->Unit, fail: (RepoError)->Unit)
    fun getSavedAuthInfo(success: (ToReturn)->Unit, fail: (RepoError)->Unit)
    fun deleteAuthInfo(success: ()->Unit, fail: (RepoError)->Unit)
}
