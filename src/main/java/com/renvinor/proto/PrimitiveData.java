/*
 * Holds one geometry primitive as an immutable protocol-buffer lite message: a required type and
 * name, a repeated list of int indices, and three optional byte blobs for vertex, normal and UV
 * data. Builder collects values by merging another message or by parsing tagged fields from a
 * CodedInputStream. buildResult then copies those values into a new PrimitiveData and renumbers
 * the presence bits. The message answers presence and value queries and checks that type and name
 * are both set. It serializes through writeTo after getSerializedSize has computed and cached its
 * byte count. DEFAULT_INSTANCE, filled in by the static block, is the shared empty message that
 * mergeMessage skips outright.
 */
package com.renvinor.proto;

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

public final class PrimitiveData extends GeneratedMessageLite implements ModelOrBuilder {
    private static final PrimitiveData DEFAULT_INSTANCE;
    private static final long serialVersionUID = 0L;
    /**
     * Presence bits of the built message: 1 type, 2 name, 4 vertex data, 8 normal data, 16 UV
     * data; the indices list has no bit here.
     */
    private int bitField;
    private List<Integer> indices_;
    /**
     * Holds either a String or its UTF-8 ByteString; getName and getNameBytes swap it to whichever
     * form was last needed.
     */
    private Object name_;
    private ByteString normalData_;
    private PrimitiveType type_;
    private ByteString uvData_;
    private ByteString vertexData_;
    /**
     * Cache for isInitialized: -1 means not yet checked, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cache for getSerializedSize; -1 means not yet computed, and nothing in this class resets it
     * after the first computation.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Mutable staging area for a PrimitiveData; its field defaults match DEFAULT_INSTANCE, so an
     * unset field reads the same before and after build.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<PrimitiveData, Builder> implements ModelOrBuilder {
        /**
         * Builder bits: 1 type, 2 name, 4 means indices_ is a private mutable ArrayList rather
         * than a presence flag, 8 vertex, 16 normal, 32 UV.
         */
        private int bitField;
        private List<Integer> indices_;
        private Object name_;
        private ByteString normalData_;
        private PrimitiveType type_;
        private ByteString uvData_;
        private ByteString vertexData_;

        private Builder() {
            this.type_ = PrimitiveType.POINTS;
            this.name_ = "";
            this.indices_ = Collections.emptyList();
            this.vertexData_ = ByteString.EMPTY;
            this.normalData_ = ByteString.EMPTY;
            this.uvData_ = ByteString.EMPTY;
        }

        /**
         * Restores every field to its default and clears its bit; each mask is the complement of
         * one bit, e.g. -9 is ~8, which drops the vertex bit and keeps the rest.
         */
        private Builder resetFields() {
            super.clear();
            this.type_ = PrimitiveType.POINTS;
            this.bitField &= -2;
            this.name_ = "";
            this.bitField &= -3;
            this.indices_ = Collections.emptyList();
            this.bitField &= -5;
            this.vertexData_ = ByteString.EMPTY;
            this.bitField &= -9;
            this.normalData_ = ByteString.EMPTY;
            this.bitField &= -17;
            this.uvData_ = ByteString.EMPTY;
            this.bitField &= -33;
            return this;
        }

        public final Builder clear() {
            return resetFields();
        }

        /**
         * Copies through buildResult, which also freezes this builder's indices list, so both
         * builders then share one unmodifiable list until either adds an index and makes its own
         * copy.
         */
        public final Builder clone() {
            return new Builder().mergeMessage(buildResult());
        }

        public final PrimitiveData getDefaultInstanceForType() {
            return PrimitiveData.getDefaultInstance();
        }

        /**
         * Same rule as the message: both type (bit 1) and name (bit 2) must be set, while indices
         * and byte data are optional.
         */
        public final boolean isInitialized() {
            return (this.bitField & 1) == 1 && (this.bitField & 2) == 2;
        }

        /**
         * Moves the values into a new message and translates builder bits into message bits.
         * Builder bit 4 tracks list mutability, so builder bits 8, 16 and 32 become message bits
         * 4, 8 and 16. For example, builder bits 1|2|8 = 11 become message bits 1|2|4 = 7.
         */
        public final PrimitiveData buildResult() {
            PrimitiveData primitiveData = new PrimitiveData(this);
            int fromBits = this.bitField;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits = 1;
            }
            primitiveData.type_ = this.type_;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            primitiveData.name_ = this.name_;
            // Freezes the list and clears the mutable flag, so later builder edits copy it instead
            // of changing the list the new message now holds.
            if ((this.bitField & 4) == 4) {
                this.indices_ = Collections.unmodifiableList(this.indices_);
                this.bitField &= -5;
            }
            primitiveData.indices_ = this.indices_;
            // the repeated indices have no presence bit in the message, so the later bits shift down
            if ((fromBits & 8) == 8) {
                toBits |= 4;
            }
            primitiveData.vertexData_ = this.vertexData_;
            if ((fromBits & 16) == 16) {
                toBits |= 8;
            }
            primitiveData.normalData_ = this.normalData_;
            if ((fromBits & 32) == 32) {
                toBits |= 16;
            }
            primitiveData.uvData_ = this.uvData_;
            primitiveData.bitField = toBits;
            return primitiveData;
        }

        public final MessageLite buildPartial() {
            return buildResult();
        }

        /**
         * Copies only the fields the other message has set, overwriting any value here, but
         * appends indices instead of replacing them; the shared default instance returns at once.
         */
        public final Builder mergeMessage(PrimitiveData primitiveData) {
            if (primitiveData == PrimitiveData.getDefaultInstance()) {
                return this;
            }
            if (primitiveData.hasType()) {
                PrimitiveType type = primitiveData.getType();
                if (type == null) {
                    throw new NullPointerException();
                }
                this.bitField |= 1;
                this.type_ = type;
            }
            if (primitiveData.hasName()) {
                String name = primitiveData.getName();
                if (name == null) {
                    throw new NullPointerException();
                }
                this.bitField |= 2;
                this.name_ = name;
            }
            if (!primitiveData.indices_.isEmpty()) {
                // An empty local list simply borrows the other message's list; clearing bit 4
                // forces a copy before the first later add.
                if (this.indices_.isEmpty()) {
                    this.indices_ = primitiveData.indices_;
                    this.bitField &= -5;
                } else {
                    // Appends after making a private copy, so [0, 1] merged with [2] gives [0, 1,
                    // 2] without touching the other message's list.
                    ensureIndicesIsMutable();
                    this.indices_.addAll(primitiveData.indices_);
                }
            }
            if (primitiveData.hasVertexData()) {
                ByteString vertexData = primitiveData.getVertexData();
                if (vertexData == null) {
                    throw new NullPointerException();
                }
                this.bitField |= 8;
                this.vertexData_ = vertexData;
            }
            if (primitiveData.hasNormalData()) {
                ByteString normalData = primitiveData.getNormalData();
                if (normalData == null) {
                    throw new NullPointerException();
                }
                this.bitField |= 16;
                this.normalData_ = normalData;
            }
            if (primitiveData.hasUvData()) {
                ByteString uvData = primitiveData.getUvData();
                if (uvData == null) {
                    throw new NullPointerException();
                }
                this.bitField |= 32;
                this.uvData_ = uvData;
            }
            return this;
        }

        public final Builder mergeFrom(PrimitiveData primitiveData) {
            return mergeMessage(primitiveData);
        }

        public final Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseFromStream(codedInputStream, extensionRegistryLite);
        }

        /**
         * Reads tags until end of input (tag 0). Each tag is the field number times 8 plus the
         * wire type. So 8 is field 1 as a varint, 18 is field 2 length-delimited, 24 and 26 are
         * field 3 as a single or packed int, and 34, 42 and 50 are fields 4 to 6 as bytes. Later
         * values overwrite earlier ones, while indices accumulate.
         */
        private Builder parseFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            while (true) {
                int readTag = codedInputStream.readTag();
                if (readTag != 0) {
                    if (readTag != 8) {
                        if (readTag != 18) {
                            if (readTag != 24) {
                                if (readTag == 26) {
                                    // packed encoding of the indices
                                    int rawVarint32 = codedInputStream.readRawVarint32();
                                    // Restricts reading to the packed block's declared length so
                                    // the loop stops exactly after its last int; popLimit then
                                    // restores the outer limit.
                                    int pushLimit = codedInputStream.pushLimit(rawVarint32);
                                    while (codedInputStream.getBytesUntilLimit() > 0) {
                                        int readInt32 = codedInputStream.readInt32();
                                        ensureIndicesIsMutable();
                                        this.indices_.add(Integer.valueOf(readInt32));
                                    }
                                    codedInputStream.popLimit(pushLimit);
                                } else if (readTag == 34) {
                                    this.bitField |= 8;
                                    this.vertexData_ = codedInputStream.readBytes();
                                } else if (readTag == 42) {
                                    this.bitField |= 16;
                                    this.normalData_ = codedInputStream.readBytes();
                                } else if (readTag == 50) {
                                    this.bitField |= 32;
                                    this.uvData_ = codedInputStream.readBytes();
                                } else if (!parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                                    break;
                                }
                            } else {
                                ensureIndicesIsMutable();
                                this.indices_.add(Integer.valueOf(codedInputStream.readInt32()));
                            }
                        } else {
                            this.bitField |= 2;
                            // Keeps the raw bytes without decoding; getName decodes them on first
                            // use.
                            this.name_ = codedInputStream.readBytes();
                        }
                    } else {
                        // A number outside 1 to 6 makes forNumber return null, so the value is
                        // dropped and the type bit is left as it was.
                        int readEnum = codedInputStream.readEnum();
                        PrimitiveType forNumber = PrimitiveType.forNumber(readEnum);
                        if (forNumber != null) {
                            this.bitField |= 1;
                            this.type_ = forNumber;
                        }
                    }
                } else {
                    break;
                }
            }
            return this;
        }

        /**
         * Copy-on-write: the first change after borrowing or freezing a list copies it into a
         * fresh ArrayList and sets bit 4, so later adds skip the copy.
         */
        private void ensureIndicesIsMutable() {
            if ((this.bitField & 4) != 4) {
                this.indices_ = new ArrayList<>(this.indices_);
                this.bitField |= 4;
            }
        }

        /**
         * Unlike buildPartial, rejects a result missing type or name by throwing the library's
         * uninitialized-message exception.
         */
        public final MessageLite build() {
            PrimitiveData buildResult = buildResult();
            if (buildResult.isInitialized()) {
                return buildResult;
            }
            throw newUninitializedMessageException(buildResult);
        }
    }

    /**
     * Primitive kinds whose numbers are the values written on the wire for field 1.
     */
    public enum PrimitiveType implements Internal.EnumLite {
        POINTS(1),
        LINES(2),
        LINE_STRIPS(3),
        TRIANGLES(4),
        TRIANGLE_STRIPS(5),
        TRIANGLE_FANS(6);

        private final int value;

        static {
            new Internal.EnumLiteMap<PrimitiveType>() {
                public final PrimitiveType findValueByNumber(int i) {
                    return forNumber(i);
                }
            };
        }

        public final int getNumber() {
            return this.value;
        }

        /**
         * Maps a wire number to its constant and returns null for anything outside 1 to 6, so
         * callers can ignore unknown values.
         */
        public static PrimitiveType forNumber(int i) {
            switch (i) {
                case 1:
                    return POINTS;
                case 2:
                    return LINES;
                case 3:
                    return LINE_STRIPS;
                case 4:
                    return TRIANGLES;
                case 5:
                    return TRIANGLE_STRIPS;
                case 6:
                    return TRIANGLE_FANS;
                default:
                    return null;
            }
        }

        private PrimitiveType(int i) {
            this.value = i;
        }
    }

    static {
        // Builds the shared default with every field at its default and bitField left at 0, so
        // every has-method on it returns false.
        PrimitiveData primitiveData = new PrimitiveData();
        DEFAULT_INSTANCE = primitiveData;
        PrimitiveType primitiveType = PrimitiveType.POINTS;
        ByteString byteString = ByteString.EMPTY;
        primitiveData.type_ = primitiveType;
        primitiveData.name_ = "";
        primitiveData.indices_ = Collections.emptyList();
        primitiveData.vertexData_ = byteString;
        primitiveData.normalData_ = byteString;
        primitiveData.uvData_ = byteString;
    }

    public final boolean hasType() {
        return (this.bitField & 1) == 1;
    }

    public final PrimitiveType getType() {
        return this.type_;
    }

    public final boolean hasName() {
        return (this.bitField & 2) == 2;
    }

    /**
     * Decodes stored bytes on demand; the decoded String replaces the bytes only when they are
     * valid UTF-8, so invalid input is decoded again on every call.
     */
    public final String getName() {
        Object ref = this.name_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString byteString = (ByteString) ref;
        String stringUtf8 = byteString.toStringUtf8();
        if (Internal.isValidUtf8(byteString)) {
            this.name_ = stringUtf8;
        }
        return stringUtf8;
    }

    /**
     * Encodes a String name once and keeps the bytes, so getSerializedSize and writeTo reuse the
     * same encoding.
     */
    private ByteString getNameBytes() {
        Object ref = this.name_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        ByteString byteString = ByteString.copyFromUtf8((String) ref);
        this.name_ = byteString;
        return byteString;
    }

    public final int getIndicesCount() {
        return this.indices_.size();
    }

    public final int getIndices(int i) {
        return this.indices_.get(i).intValue();
    }

    /**
     * In the message, bit 4 marks vertex data; in Builder the same bit is the indices mutability
     * flag.
     */
    public final boolean hasVertexData() {
        return (this.bitField & 4) == 4;
    }

    public final ByteString getVertexData() {
        return this.vertexData_;
    }

    public final boolean hasNormalData() {
        return (this.bitField & 8) == 8;
    }

    public final ByteString getNormalData() {
        return this.normalData_;
    }

    public final boolean hasUvData() {
        return (this.bitField & 16) == 16;
    }

    public final ByteString getUvData() {
        return this.uvData_;
    }

    private PrimitiveData(Builder builder) {
        super(builder);
    }

    private PrimitiveData() {
    }

    /**
     * Memoizes the type-and-name check; a message missing either field caches 0 and returns false
     * on every later call.
     */
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        if ((this.bitField & 1) != 1) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if ((this.bitField & 2) == 2) {
            this.memoizedIsInitialized = 1;
            return true;
        } else {
            this.memoizedIsInitialized = 0;
            return false;
        }
    }

    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // computes and caches the size before writing
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            codedOutputStream.writeEnum(1, this.type_.getNumber());
        }
        if ((this.bitField & 2) == 2) {
            codedOutputStream.writeBytes(2, getNameBytes());
        }
        // Writes each index as its own tagged int rather than packed, matching the one tag byte
        // per index counted in getSerializedSize.
        for (int i = 0; i < this.indices_.size(); i++) {
            codedOutputStream.writeInt32(3, this.indices_.get(i).intValue());
        }
        if ((this.bitField & 4) == 4) {
            codedOutputStream.writeBytes(4, this.vertexData_);
        }
        if ((this.bitField & 8) == 8) {
            codedOutputStream.writeBytes(5, this.normalData_);
        }
        if ((this.bitField & 16) == 16) {
            codedOutputStream.writeBytes(6, this.uvData_);
        }
    }

    /**
     * Sums the tag and value sizes of each set field and caches the total. For example, type
     * TRIANGLES alone costs 2 bytes: one tag byte and one varint byte. Adding indices [1, 300]
     * costs 1+1 plus 1+2, so 5 more bytes.
     */
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int dataSize = 0;
        if ((this.bitField & 1) == 1) {
            size = CodedOutputStream.computeEnumSize(1, this.type_.getNumber()) + 0;
        } else {
            size = 0;
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getNameBytes());
        }
        for (int index = 0; index < this.indices_.size(); index++) {
            // A negative index is sign-extended to a 10-byte varint, so it costs far more than a
            // small positive one.
            dataSize += CodedOutputStream.computeInt32SizeNoTag(this.indices_.get(index).intValue());
        }
        // one tag byte per unpacked index
        size += dataSize + (this.indices_.size() * 1);
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(4, this.vertexData_);
        }
        if ((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(5, this.normalData_);
        }
        if ((this.bitField & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(6, this.uvData_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Starts a builder pre-filled from this message; the indices list is shared until the builder
     * changes it.
     */
    public final Builder toBuilder() {
        return newBuilder().mergeMessage(this);
    }

    public final Builder newBuilderForType() {
        return new Builder();
    }

    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static PrimitiveData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
