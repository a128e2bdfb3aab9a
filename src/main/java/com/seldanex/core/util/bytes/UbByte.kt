/*
 * Byte-level helpers that build ASCII byte arrays: hex encoding of bytes, a printf-like formatter
 * that pads arguments with fill bytes, array concatenation, hex-to-string decoding and in-place
 * ASCII uppercasing. format splits its template around the tokens, pads each argument, and passes
 * the pieces to mergeByteArray, which joins them in order.
 */
package com.seldanex.core.util.bytes

import java.nio.ByteBuffer

object UbByte {

    /**
     * Lookup tables indexed by a nibble value 0..15.
     */
    private val HEX_UPPER =
        arrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F').map { it.code.toByte() }.toTypedArray()
    private val HEX_LOWER =
        arrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f').map { it.code.toByte() }.toTypedArray()

    val ZERO: ByteArray = "0".toByteArray()
    val SPACE = " ".toByteArray()

    /**
     * HEX STRING 변환
     */
    fun toHex(byte: Byte, isUpper: Boolean = false): Pair<Byte, Byte> {
        var i = byte.toInt()
        // Maps the signed byte to 0..255, so -1 becomes 255 and encodes as "ff".
        if (i < 0) i += 256
        return when (isUpper) {
            // High nibble first: 0x3C is 60, so 60/16=3 and 60%16=12 give '3','C'.
            true -> Pair((HEX_UPPER[i / 16]), HEX_UPPER[i % 16])
            else -> Pair((HEX_LOWER[i / 16]), HEX_LOWER[i % 16])
        }
    }

    /**
     * HEX STRING 변환
     */
    fun toHexBytes(bytes: ByteArray, isUpper: Boolean = false): ByteArray {
        // Each input byte becomes two output bytes, high nibble first.
        val result = ByteArray(bytes.size * 2)
        for (i in bytes.indices) {
            val hex = toHex(bytes[i], isUpper)
            result[i * 2] = hex.first
            result[i * 2 + 1] = hex.second
        }
        return result
    }


    /**
     * BYTE ARRAY FORMATTING
     * <참고>
     * %s: Char Sequence
     * %d: Decimal Interger
     * %[-][0-9]s: String Sequence Align - [0(좌측 채움)] [-, -(우측 채움)]
     * %[-][0-9]d: Decimal Integer Align - [0(좌측 채움)] [-, -(우측 채움)]
     * ex: Ascii(int, short, byte), String, Byte Data(repeat(byte), ex: " ", "0", "\n", etc) ,Byte Data..
     */
    fun format(format: String, vararg args: Any): ByteArray {
        val listPattern = ArrayList<ByteArray>()
        val rePatternToken = Regex("([%][-]*[0-9]*)+[s,d]")

        // The literal piece at index i comes before token i, so literals and tokens alternate in
        // the output.
        val resString = rePatternToken.split(format)
        val listToken = rePatternToken.findAll(format).toList()

        for ((index, res) in resString.withIndex()) {
            listPattern.add(res.toByteArray())
            if (index < listToken.size) {
                val token = listToken[index].groups[0]!!.value
                // A token without a matching argument is copied verbatim.
                if (index < args.size) {
                    val arg = args[index]
                    // ByteArray arguments are inserted as-is; any other argument goes through
                    // toString and UTF-8 bytes.
                    val strValue = if (arg is ByteArray) arg else arg.toString().toByteArray()

                    // A '-' right after '%' left-aligns, so the padding goes after the value.
                    val isFront = !(token.substring(1, 2) == "-")
                    // Only a '0' in the token escapes this class, so any 0 digit, as in %05d,
                    // selects zero fill; otherwise space fill is used.
                    val fillPattern =
                        Regex("[^%,^1-9,^\\-,^d,^s]").find(token, 0)?.value?.let {
                            when (it) {
                                "0" -> ZERO
                                else -> it.toByteArray()
                            }
                        } ?: SPACE
                    // The width is all digits in the token: for %05d with 42, the width is 5 minus
                    // 2 bytes, giving 3 fill bytes and "00042". A plain %s has no digits, so the
                    // width is 0.
                    val fillingCount = try {
                        token.replace("[^0-9]".toRegex(), "").toInt()
                    } catch (e: NumberFormatException) {
                        0
                    } - strValue.size

                    if (isFront) {
                        // A negative count pads nothing, and longer values are never truncated.
                        for (idx in 0 until if (fillingCount < 0) 0 else fillingCount)
                            listPattern.add(fillPattern)
                        listPattern.add(strValue)
                    } else {
                        listPattern.add(strValue)
                        for (idx in 0 until if (fillingCount < 0) 0 else fillingCount)
                            listPattern.add(fillPattern)
                    }
                } else {
                    listPattern.add(token.toByteArray())
                }
            }
        }
        return mergeByteArray(listPattern.toTypedArray())
    }

    /**
     * ByteBuffer Array 사용 병합
     */
    fun mergeByteArray(bytes: Array<ByteArray>): ByteArray {
        // The buffer is sized to the total length, so every put fits, and array() returns the
        // filled backing array.
        val byteBuffer = ByteBuffer.wrap(ByteArray(bytes.sumOf { it.size }))
        bytes.forEach { byteBuffer.put(it) }

        return byteBuffer.array()
    }

    fun hexToString(hex: String): String {
        val chars = CharArray(hex.length / 2)
        for (i in hex.indices step 2) {
            // Each digit pair becomes one char, for example "4a" gives 4*16+10=74, which is 'J'.
            chars[i / 2] = (hexToDec(hex[i]) * 0x10 + hexToDec(hex[i + 1])).toChar()
        }
        return String(chars)
    }

    private fun hexToDec(hex: Char): Int {
        return when {
            // Handles '0'-'9', uppercase 'A'-'F' and lowercase 'a'-'f' by range.
            hex <= '9' -> hex - '0'
            hex <= 'Z' -> hex - 'A' + 10
            else -> hex - 'a' + 10
        }
    }

    /**
     * Lower case convert to Upper case
     */
    fun toUpperCase(bytes: ByteArray): ByteArray {
        // Changes the passed array in place and returns that same array; only bytes 'a'..'z'
        // change.
        for (index in bytes.indices) {
            if ('a'.code.toByte() <= bytes[index] && 'z'.code.toByte() >= bytes[index]) { // Lower case range
                bytes[index] = bytes[index].toInt().toChar().uppercaseChar().code.toByte()
            }
        }
        return bytes
    }
}
