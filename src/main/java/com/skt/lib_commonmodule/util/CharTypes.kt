/*
 * Checks whether a character is an ASCII letter, a Hangul jamo or syllable, or an ASCII digit,
 * using half-open ranges.
 */
package com.skt.lib_commonmodule.util

object CharTypes {
    fun isAsciiLetter(char: Char): Boolean =
        char in 'A' until '[' || char in 'a' until '{'

    fun isHangul(char: Char): Boolean =
        char in 'ㄱ' until 'ㅤ' || char in '가' until '힤'

    fun isDigit(char: Char): Boolean =
        char in '0' until ':'
}
