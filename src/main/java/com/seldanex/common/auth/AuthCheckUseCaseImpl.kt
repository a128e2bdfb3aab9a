/*
 * Checks authentication by reading saved auth info and current device info into one shared
 * AuthCheckResultImpl. Each repository success callback stores its part, then calls done with a
 * success handler and a mismatch failure handler. The sync condition is built around that same
 * result object. It is registered before either repository call, so it is in place whichever
 * callback arrives first.
 */
package com.seldanex.common.auth

import com.seldanex.core.usecase.BaseUsecase
import com.seldanex.core.usecase.None
import com.seldanex.core.usecase.SyncEndCondition
import com.seldanex.core.usecase.UsecaseError

class AuthCheckUseCaseImpl(
	private val repoSavedInfo: SavedAuthInfoRepo,
	private val repoDevice: AuthCheckDeviceRepo
) : BaseUsecase<None, AuthCheckResult>(), AuthCheckUseCase {

	fun isUserAuthenticated(success: (AuthCheckResult) -> Unit, fail: (UsecaseError) -> Unit) =
		execute(
			None(), success, fail, true
		)

	override fun execute(
		param: None,
		success: (AuthCheckResult) -> Unit,
		fail: (UsecaseError) -> Unit
	) {
		val impl = AuthCheckResultImpl()

		// isSuccess depends on checkIntegrity, so success means the stored and live phone number
		// and unique id both match.
		this.setSyncCondition(object : SyncEndCondition {
			override fun isDone(): Boolean = impl.isDone()
			override fun isFail(): Boolean = true
			override fun isSuccess(): Boolean = impl.checkIntegrity()
		})

		repoSavedInfo.getSavedAuthInfo(
			{
				impl.put(it)
				done({ success(impl) }, { fail(
					AuthCheckErrorImpl("Device infoToSet has changed.")) }
				)
			}
		) {
			// A repository failure calls fail directly, without going through done.
			fail(AuthCheckErrorImpl("Fail to get serial number"))
		}

		repoDevice.getDeviceInfo(
			{
				impl.put(it)
				done({ success(impl) }, { fail(
					AuthCheckErrorImpl("Device infoToSet has changed.")) }
				)
			}
		) {
			fail(AuthCheckErrorImpl("Fail to get deviceInfo"))
		}
	}
}
