/*
 * Defines an immutable protobuf-lite message made of a UTF-8 name (field 1) and a repeated list of
 * Material messages (field 2), together with the Builder that assembles it. A Builder is filled
 * through mergeGroup or by parsing a CodedInputStream in mergeFromStream, then frozen by
 * buildGroup, which hands the builder's name and item list straight to the new message. On the
 * message side the initialization check and the encoded size are memoized, and writeTo emits the
 * same fields, in the same order, that getSerializedSize counts. A message counts as initialized
 * only when the name is present and every item is initialized; build enforces this, buildPartial
 * does not.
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

public final class Group extends GeneratedMessageLite implements ModelOrBuilder {
    /**
     * Shared empty message with no name set and no items; mergeGroup returns immediately when
     * handed this exact instance.
     */
    private static final Group DEFAULT_INSTANCE;
    /**
     * Only bit 1 is used on the message and means the name was explicitly set.
     */
    private int bitField0_;
    /**
     * Holds either a String or a ByteString; getName and getNameBytes replace it in place with
     * whichever form they produce, so every reader must accept both.
     */
    private Object name_;
    /**
     * Assigned by buildGroup from the builder without copying, so it may be a list shared with a
     * builder or with another message.
     */
    private List<Material> items_;
    /**
     * Three states: -1 not computed yet, 0 false, 1 true; only isInitialized writes it.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize stores the encoded byte count; nothing in this class resets it.
     */
    private int memoizedSerializedSize = -1;
    private static final long serialVersionUID = 0L;

    private Group(Builder builder) {
        super(builder);
    }

    private Group() {
    }

    public static Group getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasName() {
        // The default instance has this bit clear, so hasName is false there even though its name
        // is the empty string.
        return (this.bitField0_ & 1) == 1;
    }

    /**
     * Returns the cached String directly; a ByteString, as left by parsing, is decoded on every
     * call until it proves to be valid UTF-8.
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
     * Encodes a String name to UTF-8 once and keeps the ByteString, so getSerializedSize and
     * writeTo reuse the same bytes.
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

    /**
     * Returns the stored list without copying.
     */
    public final List<Material> getItemsList() {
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
        } else {
            // An empty item list passes; a single uninitialized item fails the whole message.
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
        // Called for its side effect: it memoizes this message's size, and computeMessageSize asks
        // each item for its size before writeMessage needs it.
        this.getSerializedSize();
        // Write order matches getSerializedSize: name first, then items in list order, each under
        // tag 2.
        if ((this.bitField0_ & 1) == 1) {
            output.writeBytes(1, this.getNameBytes());
        }

        for (int i = 0; i < this.items_.size(); ++i) {
            output.writeMessage(2, this.items_.get(i));
        }

    }

    public final int getSerializedSize() {
        int cachedSize;
        if ((cachedSize = this.memoizedSerializedSize) != -1) {
            return cachedSize;
        } else {
            int total = 0;
            if ((this.bitField0_ & 1) == 1) {
                // computeBytesSize counts the tag, the length varint and the bytes; for the name
                // "ab" that is 1 + 1 + 2 = 4.
                total = 0 + CodedOutputStream.computeBytesSize(1, this.getNameBytes());
            }

            for (int i = 0; i < this.items_.size(); ++i) {
                // Each item adds one tag byte, a varint of its own size and that size.
                total += CodedOutputStream.computeMessageSize(2, this.items_.get(i));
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
        // The new builder gets this message's name and shares its item list until its first append
        // copies it.
        return (new Builder()).mergeGroup(this);
    }

    @Override
    public final Builder newBuilderForType() {
        return new Builder();
    }

    @Override
    public final Group getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // The default keeps bit 1 clear, so it reports no name and isInitialized returns false for
        // it.
        Group defaultInstance;
        (defaultInstance = new Group()).name_ = "";
        defaultInstance.items_ = Collections.emptyList();
        DEFAULT_INSTANCE = defaultInstance;
    }

    /**
     * Bit 1 of bitField0_ marks the name as set; bit 2 means items_ is a private ArrayList that
     * this builder may change in place.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Group, Builder> implements ModelOrBuilder {
        private int bitField0_;
        private Object name_ = "";
        /**
         * While bit 2 is clear the list may be the shared empty list, another message's list, or
         * one already handed to a built Group, and must not be modified.
         */
        private List<Material> items_;

        private Builder() {
            this.items_ = Collections.emptyList();
        }

        /**
         * -2 is ~1 and clears the name bit; -3 is ~2 and clears the ownership bit, so the next
         * append copies into a fresh list.
         */
        private Builder resetFields() {
            super.clear();
            this.name_ = "";
            this.bitField0_ &= -2;
            this.items_ = Collections.emptyList();
            this.bitField0_ &= -3;
            return this;
        }

        /**
         * Performs no validation; only bit 1 is copied into the message, since bit 2 is builder
         * bookkeeping.
         */
        public final Group buildGroup() {
            Group result = new Group(this);
            int resultBits = 0;
            if ((this.bitField0_ & 1) == 1) {
                resultBits = 0 | 1;
            }

            result.name_ = this.name_;
            // Wrapping the list and dropping ownership lets the result and the builder share it
            // read-only; a later append to the builder copies first, so the built message never
            // sees it.
            if ((this.bitField0_ & 2) == 2) {
                this.items_ = Collections.unmodifiableList(this.items_);
                this.bitField0_ &= -3;
            }

            result.items_ = this.items_;
            result.bitField0_ = resultBits;
            return result;
        }

        /**
         * A name present in other overwrites this one; other's items are appended after the
         * existing ones.
         */
        public final Builder mergeGroup(Group other) {
            if (other == Group.getDefaultInstance()) {
                return this;
            } else {
                if (other.hasName()) {
                    String name;
                    if ((name = other.getName()) == null) {
                        throw new NullPointerException();
                    }

                    this.bitField0_ |= 1;
                    this.name_ = name;
                }

                if (!other.items_.isEmpty()) {
                    // Merging [a] into an empty builder adopts other's list as is; merging [b]
                    // into a builder holding [a] copies first and gives [a, b].
                    if (this.items_.isEmpty()) {
                        this.items_ = other.items_;
                        this.bitField0_ &= -3;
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
            // Same rules as the message's check, recomputed on every call because the builder
            // keeps changing.
            if (!((this.bitField0_ & 1) == 1)) {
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

        // Tags 10 and 18 are the length-delimited fields 1 (name) and 2 (items)
        private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            while (true) {
                // A tag is (field number << 3) | wire type, and wire type 2 marks length-delimited
                // data, so field 2 gives (2 << 3) | 2 = 18; a tag of 0 means the input is
                // exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.bitField0_ |= 1;
                        // Kept as raw bytes; UTF-8 decoding is left to getName.
                        this.name_ = input.readBytes();
                        continue;
                    case 18: {
                        // Each tag-18 record becomes a separate appended item; buildPartial
                        // accepts an uninitialized item, which build later rejects.
                        Material.Builder itemBuilder = Material.newBuilder();
                        input.readMessage(itemBuilder, extensionRegistry);
                        Material item = itemBuilder.buildPartial();
                        if (item == null) {
                            throw new NullPointerException();
                        }

                        this.ensureItemsIsMutable();
                        this.items_.add(item);
                        continue;
                    }
                    default:
                        // Unrecognized tags go to the base class; a false result stops parsing and
                        // returns what has been read so far.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        /**
         * Copy-on-write: the first change after sharing copies the list and takes ownership.
         */
        private void ensureItemsIsMutable() {
            if ((this.bitField0_ & 2) != 2) {
                this.items_ = new ArrayList<>(this.items_);
                this.bitField0_ |= 2;
            }

        }

        @Override
        public final Group getDefaultInstanceForType() {
            return Group.getDefaultInstance();
        }

        @Override
        public final Builder mergeFrom(Group other) {
            return mergeGroup(other);
        }

        @Override
        public final Builder clone() {
            // Takes a snapshot through buildGroup and merges it into a new builder, so the two
            // builders share a read-only list and each copies before its next append.
            return new Builder().mergeGroup(buildGroup());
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
        public final Group buildPartial() {
            return buildGroup();
        }

        @Override
        public final Group build() {
            Group result;
            // Fails when the name is missing or any item is uninitialized.
            if (!(result = buildGroup()).isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }
    }
}
