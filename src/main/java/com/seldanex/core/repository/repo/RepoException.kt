/*
 * Wraps a caught exception as a RepoError and takes its localized message.
 */
package com.seldanex.core.repository.repo

class RepoException(val e: Exception) : RepoError {

    override val errorMessage: String?
        get() = e.localizedMessage


}
