/*
 * Defines an immutable protobuf-lite message with a UTF-8 name (field 1), an optional Bounds2
 * detail (field 2) and a repeated list of PrimitiveData items (field 3), plus its Builder. The
 * Builder collects data either by merging another Record in mergeRecord or by parsing wire data in
 * mergeFromStream, then buildRecord moves its fields into a new message without copying them. Both
 * merging and parsing fold a second detail into the existing one instead of replacing it, while
 * items are only ever appended. The message memoizes its initialization check and encoded size,
 * and writeTo writes the fields in the order getSerializedSize counts them. Initialization
 * requires a name, a present detail that is itself initialized, and initialized items.
 */
package com.renvinor.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Record extends GeneratedMessageLite implements ModelOrBuilder {
    private static final Record DEFAULT_INSTANCE;
    /**
     * Bit 1 marks the name as set, bit 2 the detail.
     */
    private int bitField0_;
    /**
     * Either a String or a ByteString; the accessors below swap the stored form in place.
     */
    private Object name_;
    /**
     * Starts as Bounds2's default instance in both the message and the builder, so getDetail does
     * not return null on these paths; hasDetail tells a set detail from that default.
     */
    private Bounds2 detail_;
    /**
     * Handed over from the builder without copying, possibly shared with it or with another
     * message.
     */
    private List<PrimitiveData> items_;
    /**
     * -1 unknown, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize caches the byte count; not reset anywhere here.
     */
    private int memoizedSerializedSize = -1;
    private static final long serialVersionUID = 0L;

    private Record(Builder builder) {
        super(builder);
    }

    private Record() {
    }

    public static Record getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasName() {
        return (this.bitField0_ & 1) == 1;
    }

    /**
     * A parsed ByteString is decoded on each call until it turns out to be valid UTF-8 and
     * replaces itself with the String.
     */
    public final String getName() {
        Object ref = this.name_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bytes = (ByteString) ref;
        String value = bytes.toStringUtf8();
        // Cache the decoded string only when the bytes were valid UTF-8
        if (Internal.isValidUtf8(bytes)) {
            this.name_ = value;
        }
        return value;
    }

    /**
     * Turns a String name into its UTF-8 ByteString once, so sizing and writing share the same
     * bytes.
     */
    private ByteString getNameBytes() {
        Object ref = this.name_;
        if (ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) ref);
            this.name_ = bytes;
            return bytes;
        }
        return (ByteString) ref;
    }

    public final boolean hasDetail() {
        return (this.bitField0_ & 2) == 2;
    }

    public final Bounds2 getDetail() {
        return this.detail_;
    }

    public final List<PrimitiveData> getItemsList() {
        return this.items_;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized;
        if ((isInitialized = this.memoizedIsInitialized) != -1) {
            return isInitialized == 1;
        } else if (!((this.bitField0_ & 1) == 1)) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (((this.bitField0_ & 2) == 2) && !this.detail_.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            // An empty list passes; any uninitialized item fails the message.
            for (int i = 0; i < this.items_.size(); ++i) {
                if (!(this.items_.get(i)).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }

            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
        // Run first to memoize this message's size and, through computeMessageSize, the sizes of
        // nested messages before writeMessage uses them.
        this.getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.writeBytes(1, this.getNameBytes());
        }

        // Detail is written only when set, so a default Bounds2 never reaches the wire.
        if ((this.bitField0_ & 2) == 2) {
            output.writeMessage(2, this.detail_);
        }

        for (int i = 0; i < this.items_.size(); ++i) {
            output.writeMessage(3, this.items_.get(i));
        }

    }

    public final int getSerializedSize() {
        int size;
        if ((size = this.memoizedSerializedSize) != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                // For the name "xyz": 1 tag byte + 1 length byte + 3 bytes = 5.
                size = 0 + CodedOutputStream.computeBytesSize(1, this.getNameBytes());
            }

            int total = size;
            if ((this.bitField0_ & 2) == 2) {
                // The detail adds one tag byte, a length varint and its own encoded size.
                total = size + CodedOutputStream.computeMessageSize(2, this.detail_);
            }

            for (int i = 0; i < this.items_.size(); ++i) {
                // Every item adds its tag, its length prefix and its size.
                total += CodedOutputStream.computeMessageSize(3, this.items_.get(i));
            }

            this.memoizedSerializedSize = total;
            return total;
        }
    }

    @Override
    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final Builder toBuilder() {
        // The new builder shares this message's detail and item list by reference until it merges
        // into or appends to them.
        return (new Builder()).mergeRecord(this);
    }

    @Override
    public final Builder newBuilderForType() {
        return new Builder();
    }

    @Override
    public final Record getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        Record defaultInstance;
        (defaultInstance = new Record()).name_ = "";
        // The default has bits 1 and 2 clear, so it has no name or detail and fails isInitialized.
        defaultInstance.detail_ = Bounds2.getDefaultInstance();
        defaultInstance.items_ = Collections.emptyList();
        DEFAULT_INSTANCE = defaultInstance;
    }

    /**
     * Builder bits: 1 name set, 2 detail set, 4 items_ is a private ArrayList this builder may
     * mutate.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Record, Builder> implements ModelOrBuilder {
        private int bitField0_;
        private Object name_ = "";
        private Bounds2 detail_;
        private List<PrimitiveData> items_;

        private Builder() {
            this.detail_ = Bounds2.getDefaultInstance();
            this.items_ = Collections.emptyList();
        }

        /**
         * -2, -3 and -5 are ~1, ~2 and ~4, clearing the name, detail and list-ownership bits in
         * turn.
         */
        private Builder resetFields() {
            super.clear();
            this.name_ = "";
            this.bitField0_ &= -2;
            this.detail_ = Bounds2.getDefaultInstance();
            this.bitField0_ &= -3;
            this.items_ = Collections.emptyList();
            this.bitField0_ &= -5;
            return this;
        }

        /**
         * Does not validate; bits 1 and 2 carry over to the message, bit 4 stays builder-side.
         */
        public final Record buildRecord() {
            Record result = new Record(this);
            int resultBits = 0;
            if ((this.bitField0_ & 1) == 1) {
                resultBits = 0 | 1;
            }

            result.name_ = this.name_;
            if ((this.bitField0_ & 2) == 2) {
                resultBits |= 2;
            }

            result.detail_ = this.detail_;
            // After wrapping, the builder keeps the same read-only list without ownership, so its
            // next append copies and leaves the built Record unchanged.
            if ((this.bitField0_ & 4) == 4) {
                this.items_ = Collections.unmodifiableList(this.items_);
                this.bitField0_ &= -5;
            }

            result.items_ = this.items_;
            result.bitField0_ = resultBits;
            return result;
        }

        /**
         * Name is overwritten, detail is merged field by field, items are appended.
         */
        public final Builder mergeRecord(Record other) {
            if (other == Record.getDefaultInstance()) {
                return this;
            } else {
                if (other.hasName()) {
                    String name = other.getName();
                    if (name == null) {
                        throw new NullPointerException();
                    }

                    this.bitField0_ |= 1;
                    this.name_ = name;
                }

                if (other.hasDetail()) {
                    Bounds2 detail = other.getDetail();
                    // Only a detail already set and not the shared default is merged through a
                    // Bounds2 builder; otherwise other's detail is adopted by reference.
                    if ((this.bitField0_ & 2) == 2 && this.detail_ != Bounds2.getDefaultInstance()) {
                        this.detail_ = Bounds2.newBuilder(this.detail_).mergeFrom(detail).buildPartial();
                    } else {
                        this.detail_ = detail;
                    }

                    this.bitField0_ |= 2;
                }

                if (!other.items_.isEmpty()) {
                    // An empty builder adopts other's list without copying; otherwise it copies
                    // its own list first and appends, e.g. [p] plus [q] gives [p, q].
                    if (this.items_.isEmpty()) {
                        this.items_ = other.items_;
                        this.bitField0_ &= -5;
                    } else {
                        this.ensureItemsIsMutable();
                        this.items_.addAll(other.items_);
                    }
                }

                return this;
            }
        }

        @Override
        public final boolean isInitialized() {
            // Rechecked on every call because the builder can change between calls.
            if (!((this.bitField0_ & 1) == 1)) {
                return false;
            } else if (((this.bitField0_ & 2) == 2) && !this.detail_.isInitialized()) {
                return false;
            } else {
                for (int i = 0; i < this.items_.size(); ++i) {
                    if (!(this.items_.get(i)).isInitialized()) {
                        return false;
                    }
                }

                return true;
            }
        }

        // Tags 10, 18 and 26 are the length-delimited fields 1 (name), 2 (detail) and 3 (items)
        private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Field 3 with wire type 2 gives (3 << 3) | 2 = 26; readTag returns 0 at the end of
            // input.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.bitField0_ |= 1;
                        // Stored as raw bytes; decoding is deferred to getName.
                        this.name_ = input.readBytes();
                        continue;
                    case 18: {
                        // A repeated field-2 record is merged on top of the current detail, so two
                        // detail records yield one combined detail.
                        Bounds2.Builder detailBuilder = Bounds2.newBuilder();
                        if ((this.bitField0_ & 2) == 2) {
                            detailBuilder.mergeFrom(this.detail_);
                        }

                        input.readMessage(detailBuilder, extensionRegistry);
                        Bounds2 detail = detailBuilder.buildPartial();
                        if (detail == null) {
                            throw new NullPointerException();
                        }

                        this.detail_ = detail;
                        this.bitField0_ |= 2;
                        continue;
                    }
                    case 26: {
                        // Each tag-26 record is parsed into a fresh item and appended in input
                        // order.
                        PrimitiveData.Builder itemBuilder = PrimitiveData.newBuilder();
                        input.readMessage(itemBuilder, extensionRegistry);
                        PrimitiveData item = itemBuilder.buildResult();
                        if (item == null) {
                            throw new NullPointerException();
                        }

                        this.ensureItemsIsMutable();
                        this.items_.add(item);
                        continue;
                    }
                    default:
                        // Unknown tags are handed to the base class; a false return ends parsing
                        // with the data read so far.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        /**
         * Copies a shared list once and takes ownership before the first in-place change.
         */
        private void ensureItemsIsMutable() {
            if ((this.bitField0_ & 4) != 4) {
                this.items_ = new ArrayList<>(this.items_);
                this.bitField0_ |= 4;
            }

        }

        @Override
        public final Record getDefaultInstanceForType() {
            return Record.getDefaultInstance();
        }

        @Override
        public final Builder mergeFrom(Record other) {
            return mergeRecord(other);
        }

        @Override
        public final Builder clone() {
            // Snapshot then merge, so both builders end up sharing the detail and a read-only item
            // list.
            return new Builder().mergeRecord(buildRecord());
        }

        @Override
        public final Builder clear() {
            return resetFields();
        }

        @Override
        public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final Record buildPartial() {
            return buildRecord();
        }

        @Override
        public final Record build() {
            Record result;
            // Throws when the name is missing, a set detail is uninitialized, or any item is
            // uninitialized.
            if (!(result = buildRecord()).isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }
    }
}
