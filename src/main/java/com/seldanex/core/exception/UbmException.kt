/*
 * Groups the library's failures in one sealed hierarchy, so callers can catch UbmException or
 * match each case exhaustively. Each subclass builds its message only from the arguments it
 * receives, such as a block, a class, a repository or a URL, and passes no underlying cause.
 */
package com.seldanex.core.exception

import com.seldanex.core.block.UbBlock
import com.seldanex.core.repository.repo.Repo

//TODO : cause
sealed class UbmException(message: String = "") : Exception(message) {
    /**
     * Thrown by the registry when a block reports UbBlock itself as its type; the message uses the
     * block's toString.
     */
    class WrongBlock(block: UbBlock) : UbmException(
        block.toString() + " -> Block cannot have type UbBlock itself.\n" +
                "Must have sub-interface of it\n"
    )

    /**
     * Thrown by block lookup when no block is stored under the requested class. Registration
     * catches it while logging, before a log block exists.
     */
    class NoSuchBlock(block: Class<*>) :
        UbmException("No Such block as $block\n")

    /**
     * The repository exceptions name the repository by its runtime class name.
     */
    class NotGettableRepository(repo: Repo<*, *, *, *>) :
        UbmException(repo.javaClass.name + " is not a gettable repository.")

    class NotSettableRepository(repo: Repo<*, *, *, *>) :
        UbmException(repo.javaClass.name + " is not a settable repository.")

    class NotDeletableRepository(repo: Repo<*, *, *, *>) :
        UbmException(repo.javaClass.name + " is not a deletable repository.")

    /**
     * The cause is plain text added after the colon; with the default, the message ends in a colon
     * and a space.
     */
    class FailToGetDeviceInfo(info: String, cause: String = "") : UbmException(
        "Fail to get device infoToSet -> $info : $cause"
    )

    class FailToGetSavedInfo(info: String, cause: String = "") : UbmException(
        "Fail to get device infoToSet -> $info : $cause"
    )

    class UnauthenticatedUser : UbmException("This user is not authenticated.")

    class UndefinedUbmcall(url: String) :
        UbmException("UBMCALL($url) is undefined in app.\n")

    class WrongFormatParameterUbmcall(url: String) : UbmException(
        "UBMCALL($url) parameter format is incorrect.\n"
    )

    class FailToRsaEncrypt(reason: String = "") :
        UbmException("Fail to RSA encrypt. $reason\n")

    class FailToDecryptSecureKeypad : UbmException("Fail to decrypt secure keypad.\n")

    class NoActivityInitialized: UbmException("Activity has not initialized before.")

    class NotNfcformat : UbmException("The intent data is not a correct NFC data format.")

    class SystemNotSupport(reason: String) : UbmException("System does not support. $reason")

    class NotActivityContext: UbmException("Context must be an activity for this.")

}
