/*
 * The error passed to repo fail callbacks; its message may be null.
 */
package com.seldanex.core.repository.repo

interface RepoError {

    val errorMessage: String?

}
