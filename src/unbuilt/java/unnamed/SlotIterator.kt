package unnamed

class SlotIterator(
    private val sequence: SlotSequence,
    private val cursor: SlotCursor,
) {
    suspend operator fun SequenceScope<Any?>.invoke() {
        // iterate hash table slots
        val table = sequence.table
        val links = table.links
        var i = table.head
        // 0x7FFFFFFF ends the chain; an empty table's head yields nothing.
        while (i != 0x7FFFFFFF) {
            // the next slot index is packed into bits 31..61 of the link
            val next = (links[i] shr 31 and 0x7FFFFFFF).toInt()
            // Records the slot of the value about to be yielded.
            cursor.index = i
            val value = sequence.table.values[i]
            yield(value)
            i = next
        }
    }
}
