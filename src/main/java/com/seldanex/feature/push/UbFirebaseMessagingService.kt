/*
 * Declares an empty class with no body and no supertype, so it has no behaviour of its own.
 */
package com.seldanex.feature.push

class UbFirebaseMessagingService
