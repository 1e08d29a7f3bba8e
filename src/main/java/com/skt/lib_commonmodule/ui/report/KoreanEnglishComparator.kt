/*
 * Orders strings character by character, comparing the category of a character first and then the
 * character itself. The first position where the strings differ decides the result. If one string
 * is a prefix of the other, the shorter string comes first.
 */
package com.skt.lib_commonmodule.ui.report

import com.skt.lib_commonmodule.util.CharTypes

internal class KoreanEnglishComparator : Comparator<String> {
    /**
     * Declaration order is the order between categories, because enum compareTo uses the ordinal:
     * digits, then Hangul, then ASCII letters, then everything else.
     */
    private enum class CharCategory {
        NUMBER, KOREAN, ENGLISH, OTHER
    }

    private fun getCharCategory(c: Char): CharCategory {
        return when {
            CharTypes.isDigit(c) -> CharCategory.NUMBER
            CharTypes.isAsciiLetter(c) -> CharCategory.ENGLISH
            CharTypes.isHangul(c) -> CharCategory.KOREAN
            else -> CharCategory.OTHER
        }
    }

    private fun compareCharIgnoreCase(c1: Char, c2: Char): Int {
        return if (c1.equals(c2, ignoreCase = true)) {
            // 'A' versus 'a' gives a negative result, so the uppercase letter sorts first.
            c1.compareTo(c2) // ⭐ Case-sensitive tie-breaker // 같은 문자면 원래 값으로
        } else {
            // 'B' versus 'a' compares 'b' with 'a' and is positive, so 'a' comes first even though
            // 'B' has the lower code.
            c1.lowercaseChar().compareTo(c2.lowercaseChar()) // 대소문자 무시 비교
        }
    }

    // 같은 카테고리 내 정렬 규칙
    private fun compareSameCategory(category: CharCategory, c1: Char, c2: Char): Int {
        return when (category) {
            CharCategory.ENGLISH -> compareCharIgnoreCase(c1, c2)
            else -> c1.compareTo(c2)
        }
    }

    override fun compare(a: String, b: String): Int {
        val len1 = a.length
        val len2 = b.length
        val minLen: Int = Math.min(len1, len2)

        for (i in 0 until minLen) {
            val c1 = a[i]
            val c2 = b[i]
            val category1 = getCharCategory(c1)
            val category2 = getCharCategory(c2)

            // Identical characters are skipped before their categories are compared.
            if (c1 == c2) continue

            if (category1 != category2) {
                return category1.compareTo(category2)
            }

            return compareSameCategory(category1, c1, c2)
        }

        // For "ab" versus "abc" the result is -1, so the prefix sorts first.
        return len1 - len2
    }
}
