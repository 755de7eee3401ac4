/*
 * Holds video-call status strings and helpers that sort messages by posting time and format
 * timestamps. The timestamps are taken in seconds and multiplied by 1000. convertDate puts
 * convertDay's label, either Today or day-month, in front of the formatted date.
 */
package com.zaldator.google.network.videocalls

import com.zaldator.google.model.question.Message
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.jvm.JvmStatic

object VideoCallStatus {
    const val CLOSED = "Completed"
    const val IN_PROGRESS = "InProgress"
    const val FAILED = "Failed"

    @JvmStatic
    fun sortMyList(list: ArrayList<Message>) {
        // An empty list skips sorting, and a comparator exception is printed instead of thrown.
        if (list.size > 0) {
            try {
                // Sorts in ascending posted order, so the oldest message comes first.
                list.sortWith(Comparator { m1: Message, m2: Message ->
                    m1.posted.compareTo(
                        m2.posted
                    )
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun convertDate(timemillisecond: Long, format: String): String {
        val cal = Calendar.getInstance()
        // Input is in seconds: for example, 90 becomes 90000 ms.
        val date = Date(timemillisecond * 1000)
        val sdf = SimpleDateFormat(format)
        sdf.timeZone = TimeZone.getDefault()
        var formattedDate = sdf.format(date)
        // With format HH:mm this gives, for example, Today 14:05, or 03-07 14:05 for another day.
        formattedDate = convertDay(timemillisecond) + " " + formattedDate
        return formattedDate
    }

    fun convertDay(timemillisecond: Long): String {
        val c1 = Calendar.getInstance() // today
        val c2 = Calendar.getInstance() // your date
        c2.time = Date(timemillisecond * 1000)
        // The same-day test compares year and day of year in the default time zone.
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)) {
            return "Today"
        } else {
            val date = Date(timemillisecond * 1000)
            val sdf = SimpleDateFormat("dd-MM")
            sdf.timeZone = TimeZone.getDefault()
            return sdf.format(date)
        }
    }


}
