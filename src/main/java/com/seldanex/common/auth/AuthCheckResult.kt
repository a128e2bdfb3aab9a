/*
 * Accumulates stored and freshly read auth values. The two put overloads fill them, isDone reports
 * completeness, and checkIntegrity compares the stored and live pairs.
 */
package com.seldanex.common.auth

import com.seldanex.core.usecase.UsecaseResult

interface AuthCheckResult: UsecaseResult {
	var serialNumber: String?
	var phoneNumber: String?
	var storedPhoneNumber: String?
	var uniqueId: String?
	var storedUniqueId: String?

	fun isDone(): Boolean
	fun checkIntegrity(): Boolean
	fun put(toReturn: SavedAuthInfoRepo.ToReturn)
	fun put(result: AuthCheckDeviceRepo.ToReturn)
}
