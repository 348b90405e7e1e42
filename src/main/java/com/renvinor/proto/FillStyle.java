/*
 * Holds a required FillType, an optional nested Color and an optional texture string as a protocol
 * buffer lite message, with its wire-format encoding and decoding. The Builder collects values by
 * merging another FillStyle or by parsing a CodedInputStream. buildPartial copies those values,
 * with their presence bits (0x1 type, 0x2 color, 0x4 texture), into a new FillStyle. build also
 * requires type to be set and, when color is set, that color is initialized. The texture field
 * holds either a String or a ByteString, and each getter converts it lazily to the form it
 * returns. FillType maps its constants to the wire numbers 1 and 2.
 */
package com.renvinor.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class FillStyle extends GeneratedMessageLite implements ModelOrBuilder {
    private FillStyle() {
    }
    
    private FillStyle(Builder builder) {
        super(builder);
    }
    
    /**
     * Shared instance with no presence bits set; mergeFrom compares against it by reference to
     * skip merging.
     */
    private static final FillStyle defaultInstance;
    
    public static FillStyle getDefaultInstance() {
        return defaultInstance;
    }
    
    public final FillStyle getDefaultInstanceForType() {
        return defaultInstance;
    }
    
    static {
        // New instances are implicitly initialized as follows:
        //   required .FillStyle.FillType type = 1;
        //   optional .Color color = 2;
        //   optional string texture = 3;
        defaultInstance = new FillStyle();
        // Unset fields read as COLOR, the default Color and the empty string, while their has
        // methods return false.
        defaultInstance.type = com.renvinor.proto.FillStyle.FillType.COLOR;
        defaultInstance.color = Color.getDefaultInstance();
        defaultInstance.texture = "";
    }
    
    /**
     * Presence bits: 0x1 type, 0x2 color, 0x4 texture; getters return stored values regardless, so
     * only the has methods tell whether a field was set.
     */
    private int bitField;
    // required .FillStyle.FillType type = 1;
    private com.renvinor.proto.FillStyle.FillType type;
    public final boolean hasType() {
        return ((bitField & 0x00000001) == 0x00000001);
    }
    public final com.renvinor.proto.FillStyle.FillType getType() {
        return type;
    }
    
    // optional .Color color = 2;
    private Color color;
    public final boolean hasColor() {
        return ((bitField & 0x00000002) == 0x00000002);
    }
    public final Color getColor() {
        return color;
    }
    
    // optional string texture = 3;
    private Object texture;
    public final boolean hasTexture() {
        return ((bitField & 0x00000004) == 0x00000004);
    }
    /**
     * Decodes stored bytes as UTF-8 on every call until they are found valid. The decoded String
     * replaces the bytes only when they are valid UTF-8, so invalid input keeps its original bytes
     * for writing back out.
     */
    public final String getTexture() {
        Object ref = texture;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs = 
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            if (com.google.protobuf.Internal.isValidUtf8(bs)) {
                texture = s;
            }
            return s;
        }
    }
    /**
     * Encodes a stored String once and keeps the ByteString, so getSerializedSize and writeTo,
     * which both call this, reuse the same bytes.
     */
    private com.google.protobuf.ByteString
            getTextureBytes() {
        Object ref = texture;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b = 
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            texture = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }
    
    
    private byte memoizedIsInitialized = -1;
    /**
     * Only type is required; color is checked only when its bit is set, and texture, being a
     * string, needs no check.
     */
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        
        if (!((bitField & 0x00000001) == 0x00000001)) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (((bitField & 0x00000002) == 0x00000002)) {
            if (!getColor().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }
    
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Computing the size first fills the memoized sizes of this message and its nested color
        // before writing.
        getSerializedSize();
        if (((bitField & 0x00000001) == 0x00000001)) {
            // The enum is written as its number: COLOR as 1, TEXTURE as 2.
            output.writeEnum(1, type.getNumber());
        }
        if (((bitField & 0x00000002) == 0x00000002)) {
            output.writeMessage(2, color);
        }
        if (((bitField & 0x00000004) == 0x00000004)) {
            output.writeBytes(3, getTextureBytes());
        }
    }
    
    private int memoizedSerializedSize = -1;
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        
        size = 0;
        // Each present field adds its tag and encoded value; texture is sized from its UTF-8
        // bytes, which also caches them for writeTo.
        if (((bitField & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream.computeEnumSize(1, type.getNumber());
        }
        if (((bitField & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream.computeMessageSize(2, color);
        }
        if (((bitField & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream.computeBytesSize(3, getTextureBytes());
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
    public static Builder newBuilder(FillStyle prototype) {
        return newBuilder().mergeFrom(prototype);
    }
    public final Builder toBuilder() { return newBuilder(this); }
    
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    FillStyle, Builder>
            implements ModelOrBuilder {
        // Construct using FillStyle.newBuilder()
        private Builder() {
        }
        
        private static Builder create() {
            return new Builder();
        }
        
        /**
         * Restores every field to the default instance's value and clears all three bits.
         */
        public Builder clear() {
            super.clear();
            type = com.renvinor.proto.FillStyle.FillType.COLOR;
            bitField = (bitField & ~0x00000001);
            color = Color.getDefaultInstance();
            bitField = (bitField & ~0x00000002);
            texture = "";
            bitField = (bitField & ~0x00000004);
            return this;
        }
        
        /**
         * Copies through buildPartial and mergeFrom, so only fields whose bits are set carry over.
         */
        public Builder clone() {
            return create().mergeFrom(buildPartial());
        }
        
        
        public FillStyle getDefaultInstanceForType() {
            return FillStyle.getDefaultInstance();
        }
        
        /**
         * Example: a builder with only color set fails, because bit 0x1 is clear even though type
         * holds COLOR by default.
         */
        public FillStyle build() {
            FillStyle result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }
        
        public FillStyle buildPartial() {
            // Values are copied whatever the bits say, while the bits are copied on their own;
            // texture passes over in whichever form, String or ByteString, the builder holds.
            FillStyle result = new FillStyle(this);
            int from_bitField = bitField;
            int to_bitField = 0;
            if (((from_bitField & 0x00000001) == 0x00000001)) {
                to_bitField |= 0x00000001;
            }
            result.type = type;
            if (((from_bitField & 0x00000002) == 0x00000002)) {
                to_bitField |= 0x00000002;
            }
            result.color = color;
            if (((from_bitField & 0x00000004) == 0x00000004)) {
                to_bitField |= 0x00000004;
            }
            result.texture = texture;
            result.bitField = to_bitField;
            return result;
        }
        
        /**
         * type and texture are replaced by other's values when present, while color is merged
         * field by field if the builder already holds a non-default Color.
         */
        public Builder mergeFrom(FillStyle other) {
            if (other == FillStyle.getDefaultInstance()) return this;
            if (other.hasType()) {
                com.renvinor.proto.FillStyle.FillType value = other.getType();
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField |= 0x00000001;
                type = value;
            }
            if (other.hasColor()) {
                Color value = other.getColor();
                if (((bitField & 0x00000002) == 0x00000002) &&
                        color != Color.getDefaultInstance()) {
                    color =
                        Color.newBuilderFrom(color).mergeFrom(value).buildPartial();
                } else {
                    color = value;
                }
                
                bitField |= 0x00000002;
            }
            if (other.hasTexture()) {
                // getTexture decodes any stored bytes, so the builder always receives a String
                // here.
                String value = other.getTexture();
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField |= 0x00000004;
                texture = value;
            }
            return this;
        }
        
        public final boolean isInitialized() {
            if (!((bitField & 0x00000001) == 0x00000001)) {
                
                return false;
            }
            if (((bitField & 0x00000002) == 0x00000002)) {
                if (!color.isInitialized()) {
                    
                    return false;
                }
            }
            return true;
        }
        
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Each tag is (field number << 3) | wire type; tag 0 ends the input, and an end-group
            // tag makes parseUnknownField return false.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    
                    return this;
                default: {
                    if (!parseUnknownField(input, extensionRegistry, tag)) {
                        
                        return this;
                    }
                    break;
                }
                // 8 is field 1 as a varint: (1 << 3) | 0. A number with no FillType, such as 3,
                // makes valueOf return null, and the value is dropped, leaving type and its bit as
                // they were.
                case 8: {
                    int rawValue = input.readEnum();
                    com.renvinor.proto.FillStyle.FillType value = com.renvinor.proto.FillStyle.FillType.valueOf(rawValue);
                    if (value != null) {
                        bitField |= 0x00000001;
                        type = value;
                    }
                    break;
                }
                case 18: {
                    Color.Builder subBuilder = Color.newBuilder();
                    // Starting from the current color means a repeated field 2 merges into the
                    // earlier value.
                    if ((bitField & 0x00000002) == 0x00000002) {
                        subBuilder.mergeFrom(color);
                    }
                    input.readMessage(subBuilder, extensionRegistry);
                    Color value = subBuilder.buildPartial();
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    color = value;
                    bitField |= 0x00000002;
                    break;
                }
                // 26 is field 3, length-delimited: (3 << 3) | 2. The bytes are kept undecoded
                // until getTexture is first called.
                case 26: {
                    bitField |= 0x00000004;
                    texture = input.readBytes();
                    break;
                }
                }
            }
        }
        
        private int bitField;
        
        // required .FillStyle.FillType type = 1;
        private com.renvinor.proto.FillStyle.FillType type = com.renvinor.proto.FillStyle.FillType.COLOR;
        
        // optional .Color color = 2;
        private Color color = Color.getDefaultInstance();
        
        // optional string texture = 3;
        private Object texture = "";
    }
    
    /**
     * Wire numbers start at 1; there is no constant for 0.
     */
    public enum FillType
            implements Internal.EnumLite {
        COLOR(1),
        TEXTURE(2),
        ;
        
        private final int value;
        
        static {
            // The value map is created here but never kept.
            new Internal.EnumLiteMap<FillType>() {
                public FillType findValueByNumber(int number) {
                    return FillType.valueOf(number);
                }
            };
        }
        
        private FillType(int value) {
            this.value = value;
        }
        
        public final int getNumber() { return value; }
        
        /**
         * Returns null for any number other than 1 or 2, and the parser relies on that null to
         * skip unknown values.
         */
        public static FillType valueOf(int value) {
            switch (value) {
            case 1: return COLOR;
            case 2: return TEXTURE;
            default: return null;
            }
        }
    }
    
    
}
