package timeutil

import java.text.DateFormat
import java.util.Date

// Day strings of the radio schedule read and written with the caller's format.

fun DateFormat.parseDate(text: String): Date = parse(text)

fun DateFormat.formatDate(date: Date): String = format(date)
