/*
 * Holds two required nested Color messages, min and max, as a protocol buffer lite message, and
 * encodes and decodes them in the protobuf wire format. A Builder collects values, either by
 * merging another Bounds2 or by parsing a CodedInputStream. Its buildPartial copies them into a
 * new Bounds2, and build also checks that both fields are present and themselves initialized.
 * Presence of each field is tracked in a bit field (0x1 for min, 0x2 for max) that the message and
 * builder both keep, and every has, write, size and merge step consults it. The serialized size
 * and the initialized check are cached on the message after first use.
 */
package com.renvinor.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.renvinor.proto2.Color;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class Bounds2 extends GeneratedMessageLite implements ModelOrBuilder {
    private Bounds2() {
    }
    
    private Bounds2(Builder builder) {
        super(builder);
    }
    
    /**
     * Shared instance with no presence bits set; mergeFrom compares against it by reference to
     * skip merging entirely.
     */
    private static final Bounds2 defaultInstance;
    
    public static Bounds2 getDefaultInstance() {
        return defaultInstance;
    }
    
    public final Bounds2 getDefaultInstanceForType() {
        return defaultInstance;
    }
    
    static {
        // New instances are implicitly initialized as follows:
        //   required .Vec3 min = 1;
        //   required .Vec3 max = 2;
        defaultInstance = new Bounds2();
        defaultInstance.min = Color.getDefaultInstance();
        defaultInstance.max = Color.getDefaultInstance();
    }
    
    /**
     * Getters return the stored field whether or not its bit is set, so the has methods are the
     * only test of presence.
     */
    private int bitField;
    // required .Vec3 min = 1;
    private Color min;
    public final boolean hasMin() {
        return ((bitField & 0x00000001) == 0x00000001);
    }
    public final Color getMin() {
        return min;
    }
    
    // required .Vec3 max = 2;
    private Color max;
    public final boolean hasMax() {
        return ((bitField & 0x00000002) == 0x00000002);
    }
    public final Color getMax() {
        return max;
    }
    
    /**
     * Three states in one byte: -1 not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        
        // Both required bits must be set before the nested messages are checked; the first failure
        // is cached as 0, so later calls return at once.
        if (!((bitField & 0x00000001) == 0x00000001)) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!((bitField & 0x00000002) == 0x00000002)) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!getMin().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!getMax().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }
    
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Computing the size first fills the memoized sizes of this message and its nested ones
        // before any bytes are written.
        getSerializedSize();
        // Only fields with their bit set are written, in field-number order; a message with
        // neither bit writes nothing.
        if (((bitField & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, min);
        }
        if (((bitField & 0x00000002) == 0x00000002)) {
            output.writeMessage(2, max);
        }
    }
    
    private int memoizedSerializedSize = -1;
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        
        size = 0;
        // Each present field adds its tag, length prefix and nested bytes; with no bits set the
        // size is 0 and that 0 is cached like any other result.
        if (((bitField & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream.computeMessageSize(1, min);
        }
        if (((bitField & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream.computeMessageSize(2, max);
        }
        memoizedSerializedSize = size;
        return size;
    }
    
    private static final long serialVersionUID = 0L;
    @Override
    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public final Builder newBuilderForType() { return newBuilder(); }
    /**
     * The new builder starts from prototype's set fields only, via mergeFrom.
     */
    public static Builder newBuilder(Bounds2 prototype) {
        return newBuilder().mergeFrom(prototype);
    }
    public final Builder toBuilder() { return newBuilder(this); }
    
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Bounds2, Builder>
            implements ModelOrBuilder {
        // Construct using Bounds2.newBuilder()
        private Builder() {
        }
        
        private static Builder create() {
            return new Builder();
        }
        
        /**
         * Resets both fields to the default Color and clears their bits, so has checks and
         * isInitialized see an empty builder.
         */
        public Builder clear() {
            super.clear();
            min = Color.getDefaultInstance();
            bitField = (bitField & ~0x00000001);
            max = Color.getDefaultInstance();
            bitField = (bitField & ~0x00000002);
            return this;
        }
        
        /**
         * Copies through buildPartial and mergeFrom, so only fields whose bits are set carry over.
         */
        public Builder clone() {
            return create().mergeFrom(buildPartial());
        }
        
        
        public Bounds2 getDefaultInstanceForType() {
            return Bounds2.getDefaultInstance();
        }
        
        /**
         * Example: a builder with only min set yields bits 0x1, isInitialized fails on the missing
         * 0x2 bit, and this throws.
         */
        public Bounds2 build() {
            Bounds2 result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }
        
        /**
         * Values are copied whatever the bits say, while the bits are copied on their own; with
         * only min set, to_bitField is 0x1 and result.max is the builder's default Color.
         */
        public Bounds2 buildPartial() {
            Bounds2 result = new Bounds2(this);
            int from_bitField = bitField;
            int to_bitField = 0;
            if (((from_bitField & 0x00000001) == 0x00000001)) {
                to_bitField |= 0x00000001;
            }
            result.min = min;
            if (((from_bitField & 0x00000002) == 0x00000002)) {
                to_bitField |= 0x00000002;
            }
            result.max = max;
            result.bitField = to_bitField;
            return result;
        }
        
        public Builder mergeFrom(Bounds2 other) {
            if (other == Bounds2.getDefaultInstance()) return this;
            if (other.hasMin()) {
                Color value = other.getMin();
                // A value already present and not the default is merged field by field with the
                // incoming one; otherwise the incoming Color is taken as is.
                if (((bitField & 0x00000001) == 0x00000001) &&
                        min != Color.getDefaultInstance()) {
                    min =
                        Color.newBuilderFrom(min).mergeFrom(value).buildPartial();
                } else {
                    min = value;
                }
                
                bitField |= 0x00000001;
            }
            if (other.hasMax()) {
                Color value = other.getMax();
                if (((bitField & 0x00000002) == 0x00000002) &&
                        max != Color.getDefaultInstance()) {
                    max =
                        Color.newBuilderFrom(max).mergeFrom(value).buildPartial();
                } else {
                    max = value;
                }
                
                bitField |= 0x00000002;
            }
            return this;
        }
        
        /**
         * Not cached, unlike the message's check, because the builder's fields keep changing.
         */
        public final boolean isInitialized() {
            if (!((bitField & 0x00000001) == 0x00000001)) {
                
                return false;
            }
            if (!((bitField & 0x00000002) == 0x00000002)) {
                
                return false;
            }
            if (!min.isInitialized()) {
                
                return false;
            }
            if (!max.isInitialized()) {
                
                return false;
            }
            return true;
        }
        
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Each tag is (field number << 3) | wire type, read until the input ends or a group
            // closes.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                // Tag 0 means the end of the input.
                case 0:
                    
                    return this;
                default: {
                    // parseUnknownField skips fields this message does not know and returns false
                    // on an end-group tag, which ends this message.
                    if (!parseUnknownField(input, extensionRegistry, tag)) {
                        
                        return this;
                    }
                    break;
                }
                // 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2.
                case 10: {
                    Color.ColorBuilder subBuilder = Color.newBuilder();
                    // Starting from the current min means a repeated field 1 in the input is
                    // merged into the earlier value instead of replacing it.
                    if ((bitField & 0x00000001) == 0x00000001) {
                        subBuilder.mergeFrom(min);
                    }
                    input.readMessage(subBuilder, extensionRegistry);
                    Color value = subBuilder.buildPartial();
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    min = value;
                    bitField |= 0x00000001;
                    break;
                }
                // 18 is field 2 with wire type 2: (2 << 3) | 2.
                case 18: {
                    Color.ColorBuilder subBuilder = Color.newBuilder();
                    if ((bitField & 0x00000002) == 0x00000002) {
                        subBuilder.mergeFrom(max);
                    }
                    input.readMessage(subBuilder, extensionRegistry);
                    Color value = subBuilder.buildPartial();
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    max = value;
                    bitField |= 0x00000002;
                    break;
                }
                }
            }
        }
        
        /**
         * Same bit layout as the message: 0x1 min, 0x2 max.
         */
        private int bitField;
        
        // required .Vec3 min = 1;
        private Color min = Color.getDefaultInstance();
        
        // required .Vec3 max = 2;
        private Color max = Color.getDefaultInstance();
    }
}
