/*
 * A callback-based repository contract: get delivers an R result, set and delete only signal
 * completion, and failures arrive as a RepoError. The nested empty interfaces bound the type
 * parameters.
 */
package com.seldanex.core.repository.repo

interface Repo<G : Repo.ToGet, S : Repo.ToSet, D : Repo.ToDelete, R : Repo.ToReturn> {

    fun get(
        toGet: G,
        success: (R) -> Unit,
        fail: (RepoError) -> Unit
    )

    fun set(
        toSet: S,
        success: () -> Unit,
        fail: (RepoError) -> Unit
    )

    fun delete(
        toDelete: D,
        success: () -> Unit,
        fail: (RepoError) -> Unit
    )

    interface ToGet
    interface ToSet
    interface ToDelete
    interface ToReturn

}
