/*
 * An empty marker that implements all four Repo roles, for operations with no payload.
 */
package com.seldanex.core.repository.repo

class None : Repo.ToGet, Repo.ToSet, Repo.ToDelete, Repo.ToReturn
