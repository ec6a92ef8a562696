/*
 * Orders messages by raw timestamp string, the same order as ComparableMessage.compareTo.
 */
package unnamed

import models.ComparableMessage

import kotlin.comparisons.compareValues

class ChatServiceManagerTimestampComparator : Comparator<ComparableMessage> {
    override fun compare(
        m1: ComparableMessage,
        m2: ComparableMessage
    ): Int = compareValues(m1.timestamp, m2.timestamp)
}
