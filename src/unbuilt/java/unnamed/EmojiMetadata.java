/*
 * Reads one emoji's metadata from a FlatBuffers-style binary: the repository's metadata list holds
 * a vector of table offsets, and index selects the entry. getRootTable repositions a per-thread
 * MetadataItemTable onto that entry, and getCodepoint and toString read fields through it, so no
 * table is allocated per call. The table returned is shared by its thread and is moved by the next
 * getRootTable call on that thread, so it must be read before that call.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiMetadata {

    public volatile int cacheState;

    public static final ThreadLocal threadLocalTables = new ThreadLocal();

    public final MetadataRepository buffer;

    public final int index;

    public EmojiMetadata(MetadataRepository emojiCompatConfig, int index) {
        this.cacheState = 0;
        this.buffer = emojiCompatConfig;
        this.index = index;
    }

    public final int getCodepoint(int codepointIndex) {
        FlatTable table = getRootTable();
        // fieldOffset yields 0 for an absent field, and then 0 is returned.
        int offset = table.fieldOffset(16);
        if (offset != 0) {
            ByteBuffer byteBuffer = (ByteBuffer) table.buffer;
            int fieldPos = offset + table.position;
            // The vector starts at fieldPos plus the relative offset stored there; skip its 4-byte
            // length, then 4 bytes per element, so index 2 reads at start + 4 + 8.
            int i = byteBuffer.getInt(byteBuffer.getInt(fieldPos) + fieldPos + 4 + 4 * codepointIndex);
            return i;
        }
        return 0;
    }

    // Points the thread-local table at this entry of the metadata list.
    public final MetadataItemTable getRootTable() {
        ThreadLocal threadLocal = EmojiMetadata.threadLocalTables;
        MetadataItemTable result = (MetadataItemTable) threadLocal.get();
        if (result == null) {
            result = new MetadataItemTable();
            threadLocal.set(result);
        }
        FlatTable listTable = (MetadataListTable) this.buffer.metadataList;
        // If slot 6 is absent, the thread's table keeps whatever position it held from an earlier
        // call.
        int offset = listTable.fieldOffset(6);
        if (offset != 0) {
            int fieldPos = offset + listTable.position;
            int vectorStart = ((ByteBuffer) listTable.buffer).getInt(fieldPos) + fieldPos + 4;
            int entryPos = this.index * 4 + vectorStart;
            // Each entry stores an offset relative to its own position, so the table begins at
            // entryPos plus that value.
            int tablePos = ((ByteBuffer) listTable.buffer).getInt(entryPos) + entryPos;
            ByteBuffer byteBuffer = (ByteBuffer) listTable.buffer;
            result.buffer = byteBuffer;
            if (byteBuffer != null) {
                result.position = tablePos;
                // A table's first int is the signed distance back to its vtable, and the vtable's
                // first short is its size.
                int vtablePos = result.vtableStart = tablePos - byteBuffer.getInt(tablePos);
                result.vtableSize = ((ByteBuffer) result.buffer).getShort(vtablePos);
                return result;
            }
            result.position = 0;
            result.vtableStart = 0;
            result.vtableSize = 0;
        }
        return result;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(super.toString());
        stringBuilder.append(", id:");
        FlatTable ovaTable = getRootTable();
        int offsetId = ovaTable.fieldOffset(4);
        // A missing id field prints as 0.
        int id = offsetId != 0 ? ((ByteBuffer) ovaTable.buffer).getInt(offsetId + ovaTable.position) : 0;
        stringBuilder.append(Integer.toHexString(id));
        stringBuilder.append(", codepoints:");
        FlatTable ovaTable2 = getRootTable();
        int offset = ovaTable2.fieldOffset(16);
        int length;
        if (offset != 0) {
            int fieldPos = offset + ovaTable2.position;
            int vectorPos = ((ByteBuffer) ovaTable2.buffer).getInt(fieldPos) + fieldPos;
            // The vector's length is the int at its start; an absent field gives length 0, so the
            // loop prints no codepoints.
            length = ((ByteBuffer) ovaTable2.buffer).getInt(vectorPos);
        } else {
            length = 0;
        }
        for (int i = 0; i < length; i++) {
            stringBuilder.append(Integer.toHexString(getCodepoint(i)));
            stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }
}
