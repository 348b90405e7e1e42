/*
 * Represents a material record and serializes it in protocol buffer wire format. It holds a text
 * label, a shading model, three optional PaintMessage sub-messages (ambient, diffuse, specular)
 * and a cull mode. Presence is tracked per field in bitField0_, with bits 0x1 to 0x20 in
 * field-number order. A material is complete when label and shading are set and every present
 * paint is complete as well. The nested Builder gathers values by merging another Material2 or
 * parsing a stream; nested paints are merged rather than replaced, and buildPartial hands fields
 * and bits to a new message. The label is held as either a String or a ByteString and converted on
 * demand in each direction, with the converted form cached.
 */
package com.renvinor.proto2;

public final class Material2 extends com.google.protobuf.GeneratedMessageLite
        implements InfoOrBuilder {
    private Material2(Builder builder) {
        super(builder);
    }

    /**
     * Default instance: empty label, CONSTANT shading, NONE culling and default paints, with no
     * presence bits set.
     */
    private Material2() {
        label_ = "";
        shading_ = ShadingModel.CONSTANT;
        ambient_ = PaintMessage.getDefaultInstance();
        diffuse_ = PaintMessage.getDefaultInstance();
        specular_ = PaintMessage.getDefaultInstance();
        cullMode_ = CullMode.NONE;
    }

    private int bitField0_;
    /**
     * Holds either a String or a UTF-8 ByteString. The parse path stores bytes and the merge path
     * stores a String; getLabel and getLabelBytes convert between the two and cache the result.
     */
    private Object label_;

    public boolean hasLabel() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public String getLabel() {
        Object ref = label_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // Reached when the label came from parsing. The decoded text replaces the bytes only
            // if they are valid UTF-8; otherwise the bytes stay, so they can be written back
            // unchanged, and each later call decodes them again.
            com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            if (com.google.protobuf.Internal
                    .isValidUtf8(bs)) {
                label_ = s;
            }
            return s;
        }
    }

    /**
     * Encodes a String label once and caches the bytes, so later size and write calls reuse the
     * same ByteString instead of encoding again.
     */
    private com.google.protobuf.ByteString getLabelBytes() {
        Object ref = label_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b = com.google.protobuf.ByteString
                    .copyFromUtf8((String) ref);
            label_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    private ShadingModel shading_;

    public boolean hasShading() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public ShadingModel getShading() {
        return shading_;
    }

    private PaintMessage ambient_;

    public boolean hasAmbient() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public PaintMessage getAmbient() {
        return ambient_;
    }

    private PaintMessage diffuse_;

    public boolean hasDiffuse() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public PaintMessage getDiffuse() {
        return diffuse_;
    }

    private PaintMessage specular_;

    public boolean hasSpecular() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    public PaintMessage getSpecular() {
        return specular_;
    }

    private CullMode cullMode_;

    public boolean hasCullMode() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    public CullMode getCullMode() {
        return cullMode_;
    }

    /**
     * Same three-state cache as in isInitialized elsewhere: -1 means unknown, 0 means incomplete
     * and 1 means complete.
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

        // Label (0x1) and shading (0x2) are required, and cull mode is never checked. The first
        // failure caches 0, so later calls return at once.
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!((bitField0_ & 0x00000002) == 0x00000002)) {
            memoizedIsInitialized = 0;
            return false;
        }
        // A present paint must itself report complete. For example, a present ambient paint that
        // is incomplete makes the whole material incomplete, while an absent one is not checked at
        // all.
        if (hasAmbient()) {
            if (!ambient_.isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        if (hasDiffuse()) {
            if (!diffuse_.isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        if (hasSpecular()) {
            if (!specular_.isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
                            throws java.io.IOException {
        // The size is computed first so that memoizedSerializedSize is filled before any field is
        // written.
        int size = memoizedSerializedSize;
        if (size == -1) {
            getSerializedSize();
        }
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Enums go out as their numbers (e.g. LAMBERT as 2) and paints as length-delimited nested
        // messages; fields without a presence bit are omitted.
        output.writeBytes(1, getLabelBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeEnum(2, shading_.getNumber());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(3, ambient_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeMessage(4, diffuse_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeMessage(5, specular_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeEnum(6, cullMode_.getNumber());
        }
    }

    private int memoizedSerializedSize = -1;

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Adds tag plus payload for each present field. A nested paint contributes its tag, a
        // length prefix and its own serialized size; the label is measured from its UTF-8 bytes.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(1, getLabelBytes());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(2, shading_.getNumber());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, ambient_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(4, diffuse_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(5, specular_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(6, cullMode_.getNumber());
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

    @Override
    public final Builder toBuilder() {
        // Merges this message's present fields into a new builder; an empty builder results when
        // this is the default instance.
        return new Builder().mergeMaterial(this);
    }

    @Override
    public final Builder newBuilderForType() {
        return new Builder();
    }

    @Override
    public final Material2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Holds mutable copies of all six fields with their own bit field. Its initial values match
     * the message's default instance.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                Material2, Builder> implements
            InfoOrBuilder {
        private Builder() {
        }

        @Override
        public Builder clear() {
            // Restores every field to its default and clears all six presence bits.
            super.clear();
            label_ = "";
            bitField0_ = (bitField0_ & ~0x00000001);
            shading_ = ShadingModel.CONSTANT;
            bitField0_ = (bitField0_ & ~0x00000002);
            ambient_ = PaintMessage.getDefaultInstance();
            bitField0_ = (bitField0_ & ~0x00000004);
            diffuse_ = PaintMessage.getDefaultInstance();
            bitField0_ = (bitField0_ & ~0x00000008);
            specular_ = PaintMessage.getDefaultInstance();
            bitField0_ = (bitField0_ & ~0x00000010);
            cullMode_ = CullMode.NONE;
            bitField0_ = (bitField0_ & ~0x00000020);
            return this;
        }

        @Override
        public Builder clone() {
            // Snapshots the builder with buildPartial and merges the snapshot into a new builder.
            // The paint references are shared with the original, not copied.
            return new Builder().mergeMaterial(buildPartial());
        }

        @Override
        public Material2 getDefaultInstanceForType() {
            return Material2.getDefaultInstance();
        }

        @Override
        public Material2 build() {
            // Throws an uninitialized-message exception when label or shading is missing or a
            // present paint is incomplete; buildPartial skips this check.
            Material2 result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Material2 buildPartial() {
            // Field references are handed over as they are, and only the set bits are copied. The
            // label may arrive as a String or a ByteString, depending on whether it was merged or
            // parsed.
            Material2 result = new Material2(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            result.label_ = label_;
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                to_bitField0_ |= 0x00000002;
            }
            result.shading_ = shading_;
            if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                to_bitField0_ |= 0x00000004;
            }
            result.ambient_ = ambient_;
            if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                to_bitField0_ |= 0x00000008;
            }
            result.diffuse_ = diffuse_;
            if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                to_bitField0_ |= 0x00000010;
            }
            result.specular_ = specular_;
            if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                to_bitField0_ |= 0x00000020;
            }
            result.cullMode_ = cullMode_;
            result.bitField0_ = to_bitField0_;
            return result;
        }

        @Override
        public Builder mergeFrom(Material2 other) {
            return mergeMaterial(other);
        }

        public Builder mergeMaterial(Material2 other) {
            // The default instance has no bits set, so it is skipped by identity.
            if (other == Material2.getDefaultInstance()) {
                return this;
            }
            if (other.hasLabel()) {
                String value = other.getLabel();
                // Scalars and enums from other overwrite this builder's value. A null value is
                // rejected with NullPointerException before its bit is set.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                label_ = value;
            }
            if (other.hasShading()) {
                ShadingModel value = other.getShading();
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                shading_ = value;
            }
            if (other.hasAmbient()) {
                PaintMessage value = other.getAmbient();
                // An ambient paint that is already present and is not the shared default is merged
                // field by field with the incoming one, so the incoming present fields win and the
                // rest are kept. Otherwise the incoming paint replaces it outright.
                if (((bitField0_ & 0x00000004) == 0x00000004) &&
                        ambient_ != PaintMessage.getDefaultInstance()) {
                    ambient_ = PaintMessage.newBuilder(ambient_)
                            .mergeFrom(value)
                            .buildPartial();
                } else {
                    ambient_ = value;
                }
                bitField0_ |= 0x00000004;
            }
            if (other.hasDiffuse()) {
                PaintMessage value = other.getDiffuse();
                if (((bitField0_ & 0x00000008) == 0x00000008) &&
                        diffuse_ != PaintMessage.getDefaultInstance()) {
                    diffuse_ = PaintMessage.newBuilder(diffuse_)
                            .mergeFrom(value)
                            .buildPartial();
                } else {
                    diffuse_ = value;
                }
                bitField0_ |= 0x00000008;
            }
            if (other.hasSpecular()) {
                PaintMessage value = other.getSpecular();
                if (((bitField0_ & 0x00000010) == 0x00000010) &&
                        specular_ != PaintMessage.getDefaultInstance()) {
                    specular_ = PaintMessage.newBuilder(specular_)
                            .mergeFrom(value)
                            .buildPartial();
                } else {
                    specular_ = value;
                }
                bitField0_ |= 0x00000010;
            }
            if (other.hasCullMode()) {
                CullMode value = other.getCullMode();
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                cullMode_ = value;
            }
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // Mirrors the message's completeness check without caching, since the builder is still
            // mutable.
            if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                return false;
            }
            if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                return false;
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                if (!ambient_.isInitialized()) {
                    return false;
                }
            }
            if (hasDiffuse()) {
                if (!diffuse_.isInitialized()) {
                    return false;
                }
            }
            if (hasSpecular()) {
                if (!specular_.isInitialized()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            // Reads tags until the end of input (tag 0) or until parseUnknownField returns false;
            // unmatched tags go to parseUnknownField.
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
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). The raw bytes are kept and
                    // decoded to text only when getLabel is called.
                    case 10: {
                        bitField0_ |= 0x00000001;
                        label_ = input.readBytes();
                        break;
                    }
                    // Tag 16 is field 2 as a varint (2 << 3 | 0). For example, 2 maps to LAMBERT,
                    // while 5 makes forNumber return null.
                    case 16: {
                        int rawValue = input.readEnum();
                        ShadingModel value = ShadingModel.forNumber(rawValue);
                        // Unknown enum numbers are skipped.
                        if (value != null) {
                            bitField0_ |= 0x00000002;
                            shading_ = value;
                        }
                        break;
                    }
                    // Tag 26 is field 3, length-delimited (3 << 3 | 2). When ambient is already
                    // present, its fields seed the sub-builder, so a repeated field 3 in the input
                    // merges into the earlier value instead of replacing it.
                    case 26: {
                        PaintMessage.Builder subBuilder = PaintMessage.newBuilder();
                        if (((bitField0_ & 0x00000004) == 0x00000004)) {
                            subBuilder.mergeFrom(ambient_);
                        }
                        input.readMessage(subBuilder, extensionRegistry);
                        PaintMessage value = subBuilder.buildPartial();
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        ambient_ = value;
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    // Tags 34 (diffuse) and 42 (specular) follow the same merge-on-repeat pattern,
                    // each seeding from the current paint only when its bit is set.
                    case 34: {
                        PaintMessage.Builder subBuilder = PaintMessage.newBuilder();
                        if (hasDiffuse()) {
                            subBuilder.mergeFrom(diffuse_);
                        }
                        input.readMessage(subBuilder, extensionRegistry);
                        PaintMessage value = subBuilder.buildPartial();
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        diffuse_ = value;
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 42: {
                        PaintMessage.Builder subBuilder = PaintMessage.newBuilder();
                        if (hasSpecular()) {
                            subBuilder.mergeFrom(specular_);
                        }
                        input.readMessage(subBuilder, extensionRegistry);
                        PaintMessage value = subBuilder.buildPartial();
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        specular_ = value;
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    // Tag 48 is field 6 as a varint (6 << 3 | 0); forNumber maps 1 to 3 onto cull
                    // modes.
                    case 48: {
                        int rawValue = input.readEnum();
                        CullMode value = CullMode.forNumber(rawValue);
                        // Unknown enum numbers are skipped.
                        if (value != null) {
                            bitField0_ |= 0x00000020;
                            cullMode_ = value;
                        }
                        break;
                    }
                }
            }
            return this;
        }

        private int bitField0_;

        // required string label = 1;
        private Object label_ = "";

        // required ShadingModel shading = 2;
        private ShadingModel shading_ = ShadingModel.CONSTANT;

        // optional PaintMessage ambient = 3;
        private PaintMessage ambient_ = PaintMessage.getDefaultInstance();

        // optional PaintMessage diffuse = 4;
        private PaintMessage diffuse_ = PaintMessage.getDefaultInstance();

        /**
         * Builder-side presence checks used by isInitialized and the parser. The builder has no
         * such method for ambient, so those paths test bit 0x4 directly.
         */
        private boolean hasDiffuse() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        // optional PaintMessage specular = 5;
        private PaintMessage specular_ = PaintMessage.getDefaultInstance();

        private boolean hasSpecular() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        // optional CullMode cull_mode = 6;
        private CullMode cullMode_ = CullMode.NONE;
    }

    /**
     * Cull mode values whose wire numbers start at 1. forNumber returns null for every other
     * number, including 0, and the parser treats a null result as unknown.
     */
    public enum CullMode
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>NONE = 1;</code>
         */
        NONE(1),

        /**
         * <code>FRONT = 2;</code>
         */
        FRONT(2),

        /**
         * <code>BACK = 3;</code>
         */
        BACK(3),
        ;

        static {
            new com.google.protobuf.Internal.EnumLiteMap<CullMode>() {
                @Override
                public CullMode findValueByNumber(int number) {
                    return CullMode.forNumber(number);
                }
            };
        }

        /**
         * Returns the wire number that the size and write paths emit; for example, BACK yields 3.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static CullMode forNumber(int value) {
            switch (value) {
                case 1: return NONE;
                case 2: return FRONT;
                case 3: return BACK;
                default: return null;
            }
        }

        private final int value;

        private CullMode(int value) {
            this.value = value;
        }
    }

    /**
     * Two shading values numbered 1 and 2. forNumber returns null for any other number, so a
     * parsed 0 or 3 leaves the field unset.
     */
    public enum ShadingModel
            implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>CONSTANT = 1;</code>
         */
        CONSTANT(1),

        /**
         * <code>LAMBERT = 2;</code>
         */
        LAMBERT(2),
        ;

        static {
            new com.google.protobuf.Internal.EnumLiteMap<ShadingModel>() {
                @Override
                public ShadingModel findValueByNumber(int number) {
                    return ShadingModel.forNumber(number);
                }
            };
        }

        @Override
        public final int getNumber() {
            return value;
        }

        public static ShadingModel forNumber(int value) {
            switch (value) {
                case 1: return CONSTANT;
                case 2: return LAMBERT;
                default: return null;
            }
        }

        private final int value;

        private ShadingModel(int value) {
            this.value = value;
        }
    }

    /**
     * Shared default with no bits set. mergeMaterial checks for it by identity, and newly built
     * builders start from equal values.
     */
    private static final Material2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Material2();
    }

    public static Material2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
