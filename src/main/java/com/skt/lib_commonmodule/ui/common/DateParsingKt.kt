/*
 * Parses a string with the receiver format, giving null for null, blank or unparseable input.
 */
package com.skt.lib_commonmodule.ui.common

import java.text.DateFormat
import java.text.ParseException
import java.util.Date

fun DateFormat.parseDateOrNull(value: String?): Date? = if (value.isNullOrBlank()) null else try {
  parse(value)
} catch (e: ParseException) {
  null
}
