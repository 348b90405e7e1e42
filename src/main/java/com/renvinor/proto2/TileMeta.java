/*
 * Holds a tile metadata record made of a 64-bit timestamp, a 32-bit version and a string key, all
 * three required, and reads and writes it in the protocol buffer wire format. A Builder gathers
 * values and has-bits, and buildPartial copies them into a new TileMeta. build also rejects a
 * result missing any field. The Builder's tag loop fills fields from a CodedInputStream, and
 * writeTo and getSerializedSize emit only fields whose bit is set in bitField0.
 */
package com.renvinor.proto2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class TileMeta extends
        GeneratedMessageLite implements
        InfoOrBuilder {
    private static final TileMeta defaultInstance;
    /**
     * Has-bits: 0x01 timestamp, 0x02 version, 0x04 key.
     */
    private int bitField0;
    private long timestamp;
    private int version;
    /**
     * String or UTF-8 ByteString; getKey and getKeyBytes switch it to the form last asked for.
     */
    private Object key;
    /**
     * Cache for isInitialized: -1 not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private static final long serialVersionUID = 0L;

    private TileMeta(final Builder builder) {
        super(builder);
    }

    private TileMeta() {
    }

    public static TileMeta getDefaultInstance() {
        return defaultInstance;
    }

    public final boolean hasTimestamp() {
        return (bitField0 & 0x00000001) == 0x00000001;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean hasVersion() {
        return (bitField0 & 0x00000002) == 0x00000002;
    }

    public final int getVersion() {
        return version;
    }

    public final boolean hasKey() {
        return (bitField0 & 0x00000004) == 0x00000004;
    }

    /**
     * Decodes stored bytes on demand and keeps the String only when the bytes are valid UTF-8, so
     * invalid bytes are still written back unchanged.
     */
    public final String getKey() {
        final Object ref = key;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                key = s;
            }
            return s;
        }
    }

    /**
     * Encodes a String key once and caches the bytes for writeTo and getSerializedSize.
     */
    private ByteString getKeyBytes() {
        final Object ref = key;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            key = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * All three fields are required; the result is cached because a built object's has-bits are
     * only assigned in buildPartial.
     */
    public final boolean isInitialized() {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        if (!hasTimestamp()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasVersion()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasKey()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes timestamp, version, then key, each only when its has-bit is set; the first call fills
     * the size cache.
     */
    public final void writeTo(final CodedOutputStream output)
            throws IOException {
        final int unusedSerializedSize = getSerializedSize();
        if ((bitField0 & 0x00000001) == 0x00000001) {
            output.writeInt64(1, timestamp);
        }
        if ((bitField0 & 0x00000002) == 0x00000002) {
            output.writeInt32(2, version);
        }
        if ((bitField0 & 0x00000004) == 0x00000004) {
            output.writeBytes(3, getKeyBytes());
        }
    }

    /**
     * Caches the sum of each set field's tag and payload size. A timestamp of 1 costs 2 bytes: tag
     * 8 plus one varint byte. A negative timestamp or version costs 11 bytes, because both are
     * written as ten-byte varints.
     */
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if ((bitField0 & 0x00000001) == 0x00000001) {
            size += CodedOutputStream
                    .computeInt64Size(1, timestamp);
        }
        if ((bitField0 & 0x00000002) == 0x00000002) {
            size += CodedOutputStream
                    .computeInt32Size(2, version);
        }
        if ((bitField0 & 0x00000004) == 0x00000004) {
            size += CodedOutputStream
                    .computeBytesSize(3, getKeyBytes());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    /**
     * Returns a Builder holding only this object's set fields.
     */
    public final Builder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    public final Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public final TileMeta getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    TileMeta, Builder> implements
            InfoOrBuilder {
        private Builder() {
        }

        private static Builder create() {
            return new Builder();
        }

        /**
         * Resets values to the default instance's and clears all three has-bits.
         */
        public Builder clear() {
            super.clear();
            timestamp = 0;
            bitField0 = (bitField0 & ~0x00000001);
            version = 0;
            bitField0 = (bitField0 & ~0x00000002);
            key = "";
            bitField0 = (bitField0 & ~0x00000004);
            return this;
        }

        /**
         * Takes a snapshot through buildPartial and merges it into a fresh Builder; unset fields
         * fall back to the same defaults.
         */
        @Override
        public Builder clone() {
            return create().mergeFrom(buildPartial());
        }

        @Override
        public final TileMeta getDefaultInstanceForType() {
            return TileMeta.getDefaultInstance();
        }

        /**
         * Throws the unchecked uninitialized-message exception if timestamp, version or key is
         * unset.
         */
        public final TileMeta build() {
            final TileMeta result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(
                        result);
            }
            return result;
        }

        /**
         * Copies all values but only the has-bits that are set; the key object is shared with the
         * Builder, not copied.
         */
        public TileMeta buildPartial() {
            final TileMeta result = new TileMeta(this);
            final int from_bitField0 = bitField0;
            int to_bitField0 = 0;
            if ((from_bitField0 & 0x00000001) == 0x00000001) {
                to_bitField0 |= 0x00000001;
            }
            result.timestamp = this.timestamp;
            if ((from_bitField0 & 0x00000002) == 0x00000002) {
                to_bitField0 |= 0x00000002;
            }
            result.version = this.version;
            if ((from_bitField0 & 0x00000004) == 0x00000004) {
                to_bitField0 |= 0x00000004;
            }
            result.key = this.key;
            result.bitField0 = to_bitField0;
            return result;
        }

        /**
         * Overwrites fields set in other and leaves the rest; the default instance has none set
         * and returns at once.
         */
        public final Builder mergeFrom(final TileMeta other) {
            if (other == getDefaultInstance()) {
                return this;
            }
            if (other.hasTimestamp()) {
                setTimestamp(other.getTimestamp());
            }
            if (other.hasVersion()) {
                setVersion(other.getVersion());
            }
            if (other.hasKey()) {
                setKey(other.getKey());
            }
            return this;
        }

        /**
         * Same three checks as the message, recomputed on each call since setters change the bits.
         */
        public final boolean isInitialized() {
            if (!hasTimestamp()) {

                return false;
            }
            if (!hasVersion()) {

                return false;
            }
            if (!hasKey()) {

                return false;
            }
            return true;
        }

        /**
         * Tag 0 ends input. Tag 8 is field 1 as a varint, 16 is field 2 as a varint, and 26 is
         * field 3 length-delimited, each being the field number times 8 plus the wire type. Other
         * tags go to parseUnknownField, and a false return from it ends the message. A repeated
         * field overwrites the earlier value.
         */
        public Builder mergeFrom(
                final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        bitField0 |= 0x00000001;
                        timestamp = input.readInt64();
                        break;
                    }
                    case 16: {
                        bitField0 |= 0x00000002;
                        version = input.readInt32();
                        break;
                    }
                    case 26: {
                        bitField0 |= 0x00000004;
                        // Keeps the raw bytes; they are decoded to a String only in getKey.
                        key = input.readBytes();
                        break;
                    }
                }
            }
        }

        private int bitField0;
        private long timestamp;

        public final boolean hasTimestamp() {
            return (bitField0 & 0x00000001) == 0x00000001;
        }

        public final Builder setTimestamp(final long value) {
            bitField0 |= 0x00000001;
            timestamp = value;

            return this;
        }

        private int version;

        public final boolean hasVersion() {
            return (bitField0 & 0x00000002) == 0x00000002;
        }

        public final Builder setVersion(final int value) {
            bitField0 |= 0x00000002;
            version = value;

            return this;
        }

        /**
         * Starts as an empty String, the same default as the message.
         */
        private Object key = "";

        public final boolean hasKey() {
            return (bitField0 & 0x00000004) == 0x00000004;
        }

        /**
         * Null is rejected. An empty string is allowed and still marks key as set, which satisfies
         * isInitialized.
         */
        public final Builder setKey(
                final String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000004;
            key = value;

            return this;
        }
    }

    static {
        // The default instance leaves bitField0 at 0, so isInitialized on it returns false.
        defaultInstance = new TileMeta();
        defaultInstance.timestamp = 0L;
        defaultInstance.version = 0;
        defaultInstance.key = "";
    }
}
