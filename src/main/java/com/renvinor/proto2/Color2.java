/*
 * Holds an immutable color of four float channels (red, green, blue, alpha) and serializes it in
 * the protocol buffer wire format. Each channel has a presence bit in bitField0_ (red 0x1, green
 * 0x2, blue 0x4, alpha 0x8). The getters return the stored value whatever the bit says, while the
 * has-methods, the size path and the write path all go by the bits. Apart from the shared default
 * instance, messages come from the nested Builder, which collects values by merging or parsing and
 * then copies fields and bits into a new message in buildPartial. Serialized size and completeness
 * are computed once per message and cached.
 */
package com.renvinor.proto2;

public final class Color2 extends
        com.google.protobuf.GeneratedMessageLite implements
        InfoOrBuilder {
    private Color2(Builder builder) {
        super(builder);
    }

    /**
     * Builds the default instance: every channel is 0 and no presence bit is set, so all
     * has-methods report false.
     */
    private Color2() {
        red_ = 0F;
        green_ = 0F;
        blue_ = 0F;
        alpha_ = 0F;
    }

    /**
     * Presence bits, one per channel. A set bit means the field was explicitly assigned, even when
     * its value is 0, so hasRed and getRed must be read together.
     */
    private int bitField0_;
    private float red_;

    public boolean hasRed() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public float getRed() {
        return red_;
    }

    private float green_;

    public boolean hasGreen() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public float getGreen() {
        return green_;
    }

    private float blue_;

    public boolean hasBlue() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public float getBlue() {
        return blue_;
    }

    private float alpha_;

    public boolean hasAlpha() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public float getAlpha() {
        return alpha_;
    }

    /**
     * Caches isInitialized: -1 means not yet computed, 0 means known incomplete and 1 means known
     * complete. The message has no setters; its fields are written only by the builder's
     * buildPartial before the message is handed out.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // All four channels are required, and the first missing one caches 0 and returns false.
        // For example, a color with only red and green set fails at the blue check.
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasAlpha()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
                            throws java.io.IOException {
        // Computing the size first fills memoizedSerializedSize; the returned value itself is not
        // used here.
        int size = memoizedSerializedSize;
        if (size == -1) {
            getSerializedSize();
        }
        // Only fields whose presence bit is set are written, in field-number order 1 to 4, so an
        // unset channel is absent from the output rather than written as 0.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeFloat(1, red_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeFloat(2, green_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeFloat(3, blue_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeFloat(4, alpha_);
        }
    }

    /**
     * -1 means not yet computed; a real size is always zero or positive.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Each present float costs 5 bytes, a one-byte tag plus four fixed bytes. A fully set
        // color therefore totals 20 bytes and the default instance 0.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(1, red_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(2, green_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(3, blue_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(4, alpha_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected final Object writeReplace()
            throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies only the fields that are present in from. Passing the default instance yields an
     * empty builder, because mergeColor returns early for it.
     */
    public static Builder newBuilderFrom(Color2 from) {
        return new Builder().mergeColor(from);
    }

    @Override
    public final Builder toBuilder() {
        return newBuilderFrom(this);
    }

    @Override
    public final Builder newBuilderForType() {
        return new Builder();
    }

    @Override
    public final Color2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable counterpart with its own copy of the four channels and presence bits. Because the
     * channels are primitives, buildPartial copies their values, and later changes to the builder
     * do not reach messages already built.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                Color2, Builder> implements
            InfoOrBuilder {
        private Builder() {
        }

        @Override
        public Builder clear() {
            // Resets every channel to 0 and clears its presence bit, so the builder ends up
            // equivalent to a fresh one.
            super.clear();
            red_ = 0F;
            bitField0_ = (bitField0_ & ~0x00000001);
            green_ = 0F;
            bitField0_ = (bitField0_ & ~0x00000002);
            blue_ = 0F;
            bitField0_ = (bitField0_ & ~0x00000004);
            alpha_ = 0F;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        @Override
        public Builder clone() {
            // Snapshots the current state through buildPartial and merges that snapshot into a new
            // builder, so the copy carries the same values and bits.
            return new Builder().mergeColor(buildPartial());
        }

        @Override
        public Color2 getDefaultInstanceForType() {
            return Color2.getDefaultInstance();
        }

        @Override
        public Color2 build() {
            // Unlike buildPartial, fails with an uninitialized-message exception when any of the
            // four channels is unset.
            Color2 result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Color2 buildPartial() {
            // Values are copied unconditionally, but only the bits set in the builder carry over.
            // An unset channel therefore keeps value 0 with its has-method false.
            Color2 result = new Color2(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            result.red_ = red_;
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                to_bitField0_ |= 0x00000002;
            }
            result.green_ = green_;
            if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                to_bitField0_ |= 0x00000004;
            }
            result.blue_ = blue_;
            if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                to_bitField0_ |= 0x00000008;
            }
            result.alpha_ = alpha_;
            result.bitField0_ = to_bitField0_;
            return result;
        }

        @Override
        public Builder mergeFrom(Color2 other) {
            return mergeColor(other);
        }

        public Builder mergeColor(Color2 other) {
            // Identity check against the shared default instance; it has no bits set, so merging
            // it would change nothing.
            if (other == Color2.getDefaultInstance()) {
                return this;
            }
            // Only present fields overwrite this builder; absent ones keep the builder's current
            // values. For example, merging a color with only alpha 0.5 set changes alpha alone.
            if (other.hasRed()) {
                float value = other.getRed();
                bitField0_ |= 0x00000001;
                red_ = value;
            }
            if (other.hasGreen()) {
                float value = other.getGreen();
                bitField0_ |= 0x00000002;
                green_ = value;
            }
            if (other.hasBlue()) {
                float value = other.getBlue();
                bitField0_ |= 0x00000004;
                blue_ = value;
            }
            if (other.hasAlpha()) {
                float value = other.getAlpha();
                bitField0_ |= 0x00000008;
                alpha_ = value;
            }
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Same four required checks as the message's isInitialized, but not cached, because
            // the builder can still change.
            if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                return false;
            }
            if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                return false;
            }
            if (!((bitField0_ & 0x00000004) == 0x00000004)) {
                return false;
            }
            if (!((bitField0_ & 0x00000008) == 0x00000008)) {
                return false;
            }
            return true;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // Reads tags until the end of input (tag 0) or until parseUnknownField returns false.
            // Tags not matched below are handed to parseUnknownField.
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        done = true;
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 13 is field 1 with wire type 5 (1 << 3 | 5), a fixed 32-bit float;
                    // green, blue and alpha follow as 21, 29 and 37. If a tag repeats, the later
                    // value overwrites the earlier one.
                    case 13: {
                        bitField0_ |= 0x00000001;
                        red_ = input.readFloat();
                        break;
                    }
                    case 21: {
                        bitField0_ |= 0x00000002;
                        green_ = input.readFloat();
                        break;
                    }
                    case 29: {
                        bitField0_ |= 0x00000004;
                        blue_ = input.readFloat();
                        break;
                    }
                    case 37: {
                        bitField0_ |= 0x00000008;
                        alpha_ = input.readFloat();
                        break;
                    }
                }
            }
            return this;
        }

        private int bitField0_;

        // required float red = 1;
        private float red_;

        // required float green = 2;
        private float green_;

        // required float blue = 3;
        private float blue_;

        // required float alpha = 4;
        private float alpha_;
    }

    /**
     * Shared default with all channels 0 and no bits set. getDefaultInstance returns it, and
     * mergeColor checks for it by identity.
     */
    private static final Color2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Color2();
    }

    public static Color2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
