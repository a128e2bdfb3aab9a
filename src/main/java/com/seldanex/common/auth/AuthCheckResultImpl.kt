/*
 * Collects values from both repositories into nullable fields and judges them once every field is
 * present.
 */
package com.seldanex.common.auth

class AuthCheckResultImpl: AuthCheckResult{
	/**
	 * True only when all five fields are non-null and non-empty; `and` evaluates every operand
	 * without short-circuiting.
	 */
	override fun isDone() =
		!serialNumber.isNullOrEmpty() and
				!uniqueId.isNullOrEmpty() and
				!storedPhoneNumber.isNullOrEmpty() and
				!storedUniqueId.isNullOrEmpty() and
				!phoneNumber.isNullOrEmpty()

	/**
	 * Compares live and stored values. Two nulls compare equal, so this alone can pass before any
	 * data arrives.
	 */
	override fun checkIntegrity() = (phoneNumber == storedPhoneNumber) and (uniqueId == storedUniqueId)

	override fun put(toReturn: SavedAuthInfoRepo.ToReturn) {
		serialNumber = toReturn.serial
		storedPhoneNumber = toReturn.phoneNumber
		storedUniqueId = toReturn.uniqueId
	}

	override fun put(result: AuthCheckDeviceRepo.ToReturn) {
		uniqueId = result.uniqueId
		phoneNumber = result.phoneNumber
	}

	override var serialNumber: String? = null
	override var phoneNumber: String? = null
	override var storedPhoneNumber: String? = null
	override var uniqueId: String? = null
	override var storedUniqueId: String? = null
}
