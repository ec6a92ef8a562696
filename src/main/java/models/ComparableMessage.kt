/*
 * Base class for serializable chat messages, ordered by their timestamp string.
 */
package models

import kotlinx.serialization.Serializable

@Serializable
abstract class ComparableMessage: Comparable<ComparableMessage> {
    abstract var timestamp: String

    abstract val sender: String

    abstract val receiver: String

    abstract val message: Any

    override fun compareTo(other: ComparableMessage): Int {
        // Plain string comparison, so "10" sorts before "9"; timestamps need one fixed-width
        // format.
        return this.timestamp.compareTo(other.timestamp)
    }
}
