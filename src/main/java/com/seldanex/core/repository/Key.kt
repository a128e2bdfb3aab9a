/*
 * String key constants for user, token, device and phone values.
 */
package com.seldanex.core.repository

const val KEY_USER_SERIAL = "serialNo"
const val KEY_USER_ID = "userId"
const val KEY_PUSH_TOKEN = "pushToken"
const val KEY_UNIQUE_ID = "uuid"
const val KEY_PHONE_NUMBER = "savedPhoneNumber"
