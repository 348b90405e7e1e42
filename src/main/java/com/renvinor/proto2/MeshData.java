/*
 * Holds one immutable protobuf-lite message with eight fields: a primitive mode, a text payload, a
 * repeated int32 list, four byte blobs and a repeated int64 list. Apart from the shared default
 * instance, instances are created by the nested Builder. The Builder fills its fields from another
 * message or from a CodedInputStream, then copies them into a new MeshData in buildPartialMessage.
 * build also rejects a result that lacks mode or data. Singular-field presence lives in bit masks
 * whose layout differs between Builder and message, because the Builder also keeps bits that
 * record whether it owns mutable copies of its two lists.
 */
package com.renvinor.proto2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MeshData extends GeneratedMessageLite implements InfoOrBuilder {
    /**
     * Shared default with every field at its default and a zero bit mask, so no field reports
     * present; mergeFromMessage recognises it by identity and skips it.
     */
    private static final MeshData defaultInstance;
    private PrimitiveMode mode;
    /**
     * Message presence bits: 0x1 mode, 0x2 data, 0x4 vertexData, 0x8 indexData, 0x10 tangentData,
     * 0x20 extraData; the two lists have no bit and count as present when non-empty.
     */
    private int bitField0;
    /**
     * Holds either a String or a ByteString; getDataString and getDataBytes convert between the
     * two and store whichever form they produced back here.
     */
    private Object data;
    /**
     * Set by buildPartialMessage to an unmodifiable wrapper, an empty list, or a list shared with
     * the message the builder merged from.
     */
    private List<Integer> indices;
    private ByteString vertexData;
    private ByteString indexData;
    private ByteString tangentData;
    private ByteString extraData;
    private List<Long> values;
    /**
     * Tri-state cache for isInitialized: -1 not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 marks the size as not yet computed; the first getSerializedSize call stores the total
     * here and later calls return it directly.
     */
    private int memoizedSerializedSize = -1;
    private static final long serialVersionUID = 0L;
    
    private MeshData(final Builder builder) {
        super(builder);
    }
    
    private MeshData() {
    }
    
    public static MeshData getDefaultInstance() {
        return MeshData.defaultInstance;
    }

    public final boolean hasMode() {
        return (this.bitField0 & 0x1) == 0x1;
    }
    
    public final PrimitiveMode getMode() {
        return this.mode;
    }

    public final boolean hasData() {
        return (this.bitField0 & 0x2) == 0x2;
    }
    
    // decodes the stored bytes and caches the string when they are valid UTF-8
    public final String getDataString() {
        final Object ref = this.data;
        if (ref instanceof String) {
            return (String)ref;
        }
        final String utf8 = ((ByteString)ref).toStringUtf8();
        // With invalid UTF-8 the ByteString is kept, so writeTo still emits the original bytes,
        // while the caller gets a decoded string in which malformed sequences are replaced.
        if (Internal.isValidUtf8((ByteString)ref)) {
            this.data = utf8;
        }
        return utf8;
    }
    
    /**
     * Returns the wire form of data, encoding a String once and caching the ByteString in its
     * place, so getSerializedSize and writeTo, which both call this, reuse the same bytes.
     */
    private ByteString getDataBytes() {
        final Object ref = this.data;
        if (ref instanceof String) {
            final ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.data = bytes;
            return bytes;
        }
        return (ByteString)ref;
    }
    
    public final int getIndexCount() {
        return this.indices.size();
    }
    
    /**
     * n must be in 0..getIndexCount()-1, otherwise List.get throws IndexOutOfBoundsException;
     * getValue has the same rule.
     */
    public final int getIndex(final int n) {
        return this.indices.get(n);
    }
    
    public final boolean hasVertexData() {
        return (this.bitField0 & 0x4) == 0x4;
    }
    
    public final ByteString getVertexData() {
        return this.vertexData;
    }
    
    public final boolean hasIndexData() {
        return (this.bitField0 & 0x8) == 0x8;
    }
    
    public final ByteString getIndexData() {
        return this.indexData;
    }
    
    public final boolean hasTangentData() {
        return (this.bitField0 & 0x10) == 0x10;
    }
    
    public final ByteString getTangentData() {
        return this.tangentData;
    }
    
    public final boolean hasExtraData() {
        return (this.bitField0 & 0x20) == 0x20;
    }
    
    public final ByteString getExtraData() {
        return this.extraData;
    }
    
    public final int getValueCount() {
        return this.values.size();
    }
    
    public final long getValue(final int n) {
        return this.values.get(n);
    }
    
    @Override
    public final boolean isInitialized() {
        // Only mode and data are required; the answer is computed once and memoized in
        // memoizedIsInitialized.
        final byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // Example: a message with data but no mode has bit 0x1 clear, so 0 is stored and this and
        // every later call return false.
        if ((this.bitField0 & 0x1) != 0x1) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if ((this.bitField0 & 0x2) != 0x2) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        // Fills the size memo before any output; fields are then written in field-number order 1
        // to 8.
        this.getSerializedSize();
        if ((this.bitField0 & 0x1) == 0x1) {
            codedOutputStream.writeEnum(1, this.mode.getNumber());
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            codedOutputStream.writeBytes(2, this.getDataBytes());
        }
        // Indices are written unpacked, each element with its own field-3 tag, while mergeFrom
        // accepts both this form and the packed form.
        for (int i = 0; i < this.indices.size(); ++i) {
            codedOutputStream.writeInt32(3, this.indices.get(i));
        }
        if ((this.bitField0 & 0x4) == 0x4) {
            codedOutputStream.writeBytes(4, this.vertexData);
        }
        if ((this.bitField0 & 0x8) == 0x8) {
            codedOutputStream.writeBytes(5, this.indexData);
        }
        if ((this.bitField0 & 0x10) == 0x10) {
            codedOutputStream.writeBytes(6, this.tangentData);
        }
        if ((this.bitField0 & 0x20) == 0x20) {
            codedOutputStream.writeBytes(7, this.extraData);
        }
        for (int j = 0; j < this.values.size(); ++j) {
            codedOutputStream.writeInt64(8, this.values.get(j));
        }
    }
    
    @Override
    public final int getSerializedSize() {
        final int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int size = 0;
        if ((this.bitField0 & 0x1) == 0x1) {
            size += CodedOutputStream.computeEnumSize(1, this.mode.getNumber());
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            size += CodedOutputStream.computeBytesSize(2, this.getDataBytes());
        }
        int dataSize = 0;
        for (int i = 0; i < this.indices.size(); ++i) {
            dataSize += CodedOutputStream.computeInt32SizeNoTag(this.indices.get(i));
        }
        // Each index costs its varint plus one tag byte, because the field-3 varint tag 24 fits in
        // a single byte; for example indices [1, 300] give 1 + 2 data bytes plus 2 tag bytes = 5.
        size += dataSize + 1 * this.indices.size();
        if ((this.bitField0 & 0x4) == 0x4) {
            size += CodedOutputStream.computeBytesSize(4, this.vertexData);
        }
        if ((this.bitField0 & 0x8) == 0x8) {
            size += CodedOutputStream.computeBytesSize(5, this.indexData);
        }
        if ((this.bitField0 & 0x10) == 0x10) {
            size += CodedOutputStream.computeBytesSize(6, this.tangentData);
        }
        if ((this.bitField0 & 0x20) == 0x20) {
            size += CodedOutputStream.computeBytesSize(7, this.extraData);
        }
        dataSize = 0;
        for (int j = 0; j < this.values.size(); ++j) {
            dataSize += CodedOutputStream.computeInt64SizeNoTag(this.values.get(j));
        }
        // Same rule for field 8, whose tag 64 is one byte; a value of -1 takes the full 10-byte
        // varint, so it adds 11.
        size += dataSize + 1 * this.values.size();
        this.memoizedSerializedSize = size;
        return size;
    }
    
    @Override
    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    /**
     * Copies this message's present fields into a fresh builder, which shares the lists until it
     * first appends to them.
     */
    @Override
    public final MessageLite.Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }
    
    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new Builder();
    }
    
    @Override
    public final MessageLite getDefaultInstanceForType() {
        return MeshData.defaultInstance;
    }
    
    static {
        // Defaults are mode POINTS, empty text, empty blobs and empty lists; bitField0 stays 0, so
        // isInitialized on the default instance is false.
        defaultInstance = new MeshData();
        final MeshData meshData = MeshData.defaultInstance;
        meshData.mode = PrimitiveMode.POINTS;
        meshData.data = "";
        meshData.indices = Collections.emptyList();
        meshData.vertexData = ByteString.EMPTY;
        meshData.indexData = ByteString.EMPTY;
        meshData.tangentData = ByteString.EMPTY;
        meshData.extraData = ByteString.EMPTY;
        meshData.values = Collections.emptyList();
    }
    
    /**
     * Builder presence bits: 0x1 mode, 0x2 data, 0x4 builder owns a mutable indices list, 0x8
     * vertexData, 0x10 indexData, 0x20 tangentData, 0x40 extraData, 0x80 builder owns a mutable
     * values list.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<MeshData, Builder> implements InfoOrBuilder
    {
        private int bitField0;
        private PrimitiveMode mode;
        private Object data;
        private List<Integer> indices;
        private ByteString vertexData;
        private ByteString indexData;
        private ByteString tangentData;
        private ByteString extraData;
        private List<Long> values;
        
        private Builder() {
            this.mode = PrimitiveMode.POINTS;
            this.data = "";
            this.indices = Collections.emptyList();
            this.vertexData = ByteString.EMPTY;
            this.indexData = ByteString.EMPTY;
            this.tangentData = ByteString.EMPTY;
            this.extraData = ByteString.EMPTY;
            this.values = Collections.emptyList();
        }
        
        /**
         * Returns every field to its default and clears all eight bits, so the next list append
         * copies into a new ArrayList again.
         */
        private Builder resetBuilder() {
            super.clear();
            this.mode = PrimitiveMode.POINTS;
            this.bitField0 &= 0xFFFFFFFE;
            this.data = "";
            this.bitField0 &= 0xFFFFFFFD;
            this.indices = Collections.emptyList();
            this.bitField0 &= 0xFFFFFFFB;
            this.vertexData = ByteString.EMPTY;
            this.bitField0 &= 0xFFFFFFF7;
            this.indexData = ByteString.EMPTY;
            this.bitField0 &= 0xFFFFFFEF;
            this.tangentData = ByteString.EMPTY;
            this.bitField0 &= 0xFFFFFFDF;
            this.extraData = ByteString.EMPTY;
            this.bitField0 &= 0xFFFFFFBF;
            this.values = Collections.emptyList();
            this.bitField0 &= 0xFFFFFF7F;
            return this;
        }
        
        @Override
        public final Builder clear() {
            return this.resetBuilder();
        }
        
        @Override
        public final Builder clone() {
            // Goes through a built message, so the copy shares lists with this builder;
            // buildPartialMessage has just frozen them, so each builder copies before its next
            // append.
            return new Builder().mergeFromMessage(this.buildPartialMessage());
        }
        
        /**
         * Translates builder bits to message bits by dropping the two list-ownership bits; for
         * example builder bits 0x4B (mode, data, vertexData, extraData) become message bits
         * 1|2|4|32 = 0x27.
         */
        public final MeshData buildPartialMessage() {
            final MeshData meshData = new MeshData(this);
            int toBits = 0;
            if ((this.bitField0 & 0x1) == 0x1) {
                toBits = 1;
            }
            meshData.mode = this.mode;
            if ((this.bitField0 & 0x2) == 0x2) {
                toBits |= 2;
            }
            meshData.data = this.data;
            if ((this.bitField0 & 0x4) == 0x4) {
                // Wraps the owned list and gives up ownership, so the message and this builder
                // share it read-only, and the builder's next append copies instead of changing the
                // built message.
                this.indices = Collections.unmodifiableList(this.indices);
                this.bitField0 &= 0xFFFFFFFB;
            }
            meshData.indices = this.indices;
            if ((this.bitField0 & 0x8) == 0x8) {
                toBits |= 4;
            }
            meshData.vertexData = this.vertexData;
            if ((this.bitField0 & 0x10) == 0x10) {
                toBits |= 8;
            }
            meshData.indexData = this.indexData;
            if ((this.bitField0 & 0x20) == 0x20) {
                toBits |= 16;
            }
            meshData.tangentData = this.tangentData;
            if ((this.bitField0 & 0x40) == 0x40) {
                toBits |= 32;
            }
            meshData.extraData = this.extraData;
            if ((this.bitField0 & 0x80) == 0x80) {
                this.values = Collections.unmodifiableList(this.values);
                this.bitField0 &= 0xFFFFFF7F;
            }
            meshData.values = this.values;
            meshData.bitField0 = toBits;
            return meshData;
        }
        
        @Override
        public final MessageLite buildPartial() {
            return this.buildPartialMessage();
        }
        
        /**
         * Singular fields present in the argument overwrite this builder's values, and list
         * elements are appended after the existing ones.
         */
        public final Builder mergeFromMessage(final MeshData meshData) {
            if (meshData == MeshData.getDefaultInstance()) {
                return this;
            }
            if (meshData.hasMode()) {
                final PrimitiveMode mode = meshData.getMode();
                if (mode == null) {
                    throw new NullPointerException();
                }
                this.mode = mode;
                this.bitField0 |= 0x1;
            }
            if (meshData.hasData()) {
                // Uses the decoded String form, so the builder holds text rather than the raw
                // bytes the argument may have stored.
                final String data = meshData.getDataString();
                if (data == null) {
                    throw new NullPointerException();
                }
                this.data = data;
                this.bitField0 |= 0x2;
            }
            if (!meshData.indices.isEmpty()) {
                // An empty builder list adopts the argument's list without copying and clears
                // ownership, so any later append copies first and the argument is left unchanged.
                if (this.indices.isEmpty()) {
                    this.indices = meshData.indices;
                    this.bitField0 &= 0xFFFFFFFB;
                }
                else {
                    // Copy-on-write: the first append to a list the builder does not own copies it
                    // into an ArrayList and sets the ownership bit.
                    if ((this.bitField0 & 0x4) != 0x4) {
                        this.indices = new ArrayList<Integer>(this.indices);
                        this.bitField0 |= 0x4;
                    }
                    this.indices.addAll(meshData.indices);
                }
            }
            if (meshData.hasVertexData()) {
                final ByteString vertexData = meshData.getVertexData();
                if (vertexData == null) {
                    throw new NullPointerException();
                }
                this.vertexData = vertexData;
                this.bitField0 |= 0x8;
            }
            if (meshData.hasIndexData()) {
                final ByteString indexData = meshData.getIndexData();
                if (indexData == null) {
                    throw new NullPointerException();
                }
                this.indexData = indexData;
                this.bitField0 |= 0x10;
            }
            if (meshData.hasTangentData()) {
                final ByteString tangentData = meshData.getTangentData();
                if (tangentData == null) {
                    throw new NullPointerException();
                }
                this.tangentData = tangentData;
                this.bitField0 |= 0x20;
            }
            if (meshData.hasExtraData()) {
                final ByteString extraData = meshData.getExtraData();
                if (extraData == null) {
                    throw new NullPointerException();
                }
                this.extraData = extraData;
                this.bitField0 |= 0x40;
            }
            if (!meshData.values.isEmpty()) {
                if (this.values.isEmpty()) {
                    this.values = meshData.values;
                    this.bitField0 &= 0xFFFFFF7F;
                }
                else {
                    if ((this.bitField0 & 0x80) != 0x80) {
                        this.values = new ArrayList<Long>(this.values);
                        this.bitField0 |= 0x80;
                    }
                    this.values.addAll(meshData.values);
                }
            }
            return this;
        }
        
        @Override
        public final Builder mergeFrom(final MeshData meshData) {
            return this.mergeFromMessage(meshData);
        }
        
        @Override
        public final boolean isInitialized() {
            // Same rule as the message's isInitialized, read from builder bits 0x1 and 0x2.
            return (this.bitField0 & 0x1) == 0x1 && (this.bitField0 & 0x2) == 0x2;
        }
        
        @Override
        public final Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Reads tags until tag 0 (end of input) or until parseUnknownField returns false; each
            // tag is the field number shifted left by 3 plus the wire type, e.g. 18 = field 2,
            // length-delimited.
            while (true) {
                final int tag = codedInputStream.readTag();
                switch (tag) {
                    default: {
                        if (!this.parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 0: {
                        return this;
                    }
                    case 8: {
                        // A number outside 1..6, such as 7, yields null and is dropped without
                        // setting bit 0x1, so any earlier mode stays.
                        final PrimitiveMode forNumber = PrimitiveMode.forNumber(codedInputStream.readEnum());
                        if (forNumber != null) {
                            this.bitField0 |= 0x1;
                            this.mode = forNumber;
                            continue;
                        }
                        continue;
                    }
                    case 18: {
                        this.bitField0 |= 0x2;
                        // Stored as raw bytes; getDataString decodes them later.
                        this.data = codedInputStream.readBytes();
                        continue;
                    }
                    case 24: {
                        if ((this.bitField0 & 0x4) != 0x4) {
                            this.indices = new ArrayList<Integer>(this.indices);
                            this.bitField0 |= 0x4;
                        }
                        this.indices.add(codedInputStream.readInt32());
                        continue;
                    }
                    case 26: {
                        // packed repeated int32
                        final int pushLimit = codedInputStream.pushLimit(codedInputStream.readRawVarint32());
                        // Reads elements until the pushed length limit is used up, e.g. a length
                        // of 3 holding the encodings of 1 and 300 appends two entries; popLimit
                        // then restores the enclosing limit.
                        while (codedInputStream.getBytesUntilLimit() > 0) {
                            if ((this.bitField0 & 0x4) != 0x4) {
                                this.indices = new ArrayList<Integer>(this.indices);
                                this.bitField0 |= 0x4;
                            }
                            this.indices.add(codedInputStream.readInt32());
                        }
                        codedInputStream.popLimit(pushLimit);
                        continue;
                    }
                    case 34: {
                        this.bitField0 |= 0x8;
                        this.vertexData = codedInputStream.readBytes();
                        continue;
                    }
                    case 42: {
                        this.bitField0 |= 0x10;
                        this.indexData = codedInputStream.readBytes();
                        continue;
                    }
                    case 50: {
                        this.bitField0 |= 0x20;
                        this.tangentData = codedInputStream.readBytes();
                        continue;
                    }
                    case 58: {
                        this.bitField0 |= 0x40;
                        this.extraData = codedInputStream.readBytes();
                        continue;
                    }
                    // Unpacked field 8: one int64 per tag, using the same copy-on-write step as
                    // the indices.
                    case 64: {
                        if ((this.bitField0 & 0x80) != 0x80) {
                            this.values = new ArrayList<Long>(this.values);
                            this.bitField0 |= 0x80;
                        }
                        this.values.add(codedInputStream.readInt64());
                        continue;
                    }
                    case 66: {
                        // packed repeated int64
                        final int pushLimit2 = codedInputStream.pushLimit(codedInputStream.readRawVarint32());
                        // Same loop as the packed indices, bounded by the length prefix and
                        // followed by popLimit.
                        while (codedInputStream.getBytesUntilLimit() > 0) {
                            if ((this.bitField0 & 0x80) != 0x80) {
                                this.values = new ArrayList<Long>(this.values);
                                this.bitField0 |= 0x80;
                            }
                            this.values.add(codedInputStream.readInt64());
                        }
                        codedInputStream.popLimit(pushLimit2);
                        continue;
                    }
                }
            }
        }
        
        @Override
        public final MeshData getDefaultInstanceForType() {
            return MeshData.getDefaultInstance();
        }
        
        @Override
        public final MeshData build() {
            // build differs from buildPartial only in this check; a missing mode or data makes it
            // throw the exception from newUninitializedMessageException.
            final MeshData buildPartialMessage = this.buildPartialMessage();
            if (buildPartialMessage.isInitialized()) {
                return buildPartialMessage;
            }
            throw newUninitializedMessageException(buildPartialMessage);
        }
    }
    
    /**
     * Wire numbers run 1 to 6 in declaration order; forNumber is the reverse mapping the parser
     * uses.
     */
    public enum PrimitiveMode implements Internal.EnumLite
    {
        POINTS(1), 
        LINES(2), 
        LINE_STRIPS(3), 
        TRIANGLES(4), 
        TRIANGLE_STRIPS(5), 
        TRIANGLE_FANS(6);
        
        private final int number;
        
        @Override
        public final int getNumber() {
            return this.number;
        }
        
        public static PrimitiveMode forNumber(final int n) {
            // For example 4 gives TRIANGLES, while 0 or 7 give null, which mergeFrom treats as an
            // unknown value to discard.
            switch (n) {
                case 1: {
                    return PrimitiveMode.POINTS;
                }
                case 2: {
                    return PrimitiveMode.LINES;
                }
                case 3: {
                    return PrimitiveMode.LINE_STRIPS;
                }
                case 4: {
                    return PrimitiveMode.TRIANGLES;
                }
                case 5: {
                    return PrimitiveMode.TRIANGLE_STRIPS;
                }
                case 6: {
                    return PrimitiveMode.TRIANGLE_FANS;
                }
                default: {
                    return null;
                }
            }
        }
        
        private PrimitiveMode(final int number) {
            this.number = number;
        }
        
        static {
            // value map is created but not kept
            new Internal.EnumLiteMap<PrimitiveMode>() {
                @Override
                public final PrimitiveMode findValueByNumber(final int n) {
                    return PrimitiveMode.forNumber(n);
                }
            };
        }
    }
}
