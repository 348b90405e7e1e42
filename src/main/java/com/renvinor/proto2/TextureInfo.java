/*
 * Holds a texture record: a name, a pixel format, a width and a height, plus an optional nested
 * TextureStyle header and an optional raw data blob. It converts that record to and from the
 * protocol buffer wire format. A Builder collects field values and has-bits, and buildPartial
 * copies them into a new TextureInfo. build and buildParsed also reject a result missing any of
 * name, format, width or height. parseFrom runs the Builder's tag loop and then buildParsed. The
 * bitField0 int in each object records which fields were set, and writeTo, getSerializedSize and
 * every has method read it.
 */
package com.renvinor.proto2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class TextureInfo extends
        GeneratedMessageLite implements
        InfoOrBuilder {
    /**
     * Shared empty instance filled in by the static block at the end of the class; its bitField0
     * stays 0, so every has method on it returns false and isInitialized returns false.
     */
    private static final TextureInfo defaultInstance;
    /**
     * Has-bits, one per field: 0x01 name, 0x02 format, 0x04 width, 0x08 height, 0x10 header, 0x20
     * data. A set bit means the field was explicitly set or parsed; otherwise the value field just
     * holds its default.
     */
    private int bitField0;
    /**
     * Either a String or a ByteString holding UTF-8; getName and getNameBytes switch it to the
     * form last requested so repeated calls skip the conversion.
     */
    private Object name;
    private Format format;
    private int width;
    private int height;
    private TextureStyle header;
    private ByteString data;
    /**
     * Cache for isInitialized: -1 not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cache for getSerializedSize; -1 means not yet computed.
     */
    private int memoizedSerializedSize = -1;
    private static final long serialVersionUID = 0L;

    /**
     * Used by Builder.buildPartial, which assigns every field and the has-bits right after
     * construction.
     */
    private TextureInfo(final Builder builder) {
        super(builder);
    }

    private TextureInfo() {
    }

    public static TextureInfo getDefaultInstance() {
        return defaultInstance;
    }

    public final boolean hasName() {
        return (bitField0 & 0x00000001) == 0x00000001;
    }

    /**
     * Decodes stored bytes as UTF-8 on demand. The decoded String replaces the bytes only when
     * they are valid UTF-8. Invalid bytes stay a ByteString, so getNameBytes still returns the
     * exact original bytes for writing, and each call here decodes them again.
     */
    public final String getName() {
        final Object ref = name;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs = (ByteString) ref;
            final String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                name = s;
            }
            return s;
        }
    }

    /**
     * Encodes a stored String to UTF-8 and keeps the ByteString, so writeTo and getSerializedSize,
     * which both call this, encode once until getName switches the field back to a String.
     */
    private ByteString getNameBytes() {
        final Object ref = name;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            name = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public final boolean hasFormat() {
        return (bitField0 & 0x00000002) == 0x00000002;
    }

    public final Format getFormat() {
        return format;
    }

    public final boolean hasWidth() {
        return (bitField0 & 0x00000004) == 0x00000004;
    }

    public final int getWidth() {
        return width;
    }

    public final boolean hasHeight() {
        return (bitField0 & 0x00000008) == 0x00000008;
    }

    public final int getHeight() {
        return height;
    }

    public final boolean hasHeader() {
        return (bitField0 & 0x00000010) == 0x00000010;
    }

    public final TextureStyle getHeader() {
        return header;
    }

    public final boolean hasData() {
        return (bitField0 & 0x00000020) == 0x00000020;
    }

    public final ByteString getData() {
        return data;
    }

    /**
     * Name, format, width and height are required; header and data may be absent. The answer is
     * cached on the first call because a built object's has-bits are only assigned in
     * buildPartial.
     */
    public final boolean isInitialized() {
        final byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        if (!hasName()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasFormat()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasWidth()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasHeight()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes each set field in ascending field number and skips unset ones, so a default value
     * that was never set is not emitted. The leading getSerializedSize call fills this object's
     * size cache and, through getNameBytes, the encoded name.
     */
    public final void writeTo(final CodedOutputStream output)
            throws IOException {
        final int unusedSerializedSize = getSerializedSize();
        if ((bitField0 & 0x00000001) == 0x00000001) {
            output.writeBytes(1, getNameBytes());
        }
        if ((bitField0 & 0x00000002) == 0x00000002) {
            output.writeEnum(2, format.getNumber());
        }
        if ((bitField0 & 0x00000004) == 0x00000004) {
            output.writeInt32(3, width);
        }
        if ((bitField0 & 0x00000008) == 0x00000008) {
            output.writeInt32(4, height);
        }
        if ((bitField0 & 0x00000010) == 0x00000010) {
            output.writeMessage(5, header);
        }
        if ((bitField0 & 0x00000020) == 0x00000020) {
            output.writeBytes(6, data);
        }
    }

    /**
     * Sums tag size plus payload size for each set field and caches the total. For example, a
     * width of 256 costs 3 bytes: one for tag 24 and two for the varint 256. A negative width or
     * height costs 11 bytes, because negative int32 values are written as ten-byte varints.
     */
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if ((bitField0 & 0x00000001) == 0x00000001) {
            size += CodedOutputStream
                    .computeBytesSize(1, getNameBytes());
        }
        if ((bitField0 & 0x00000002) == 0x00000002) {
            size += CodedOutputStream
                    .computeEnumSize(2, format.getNumber());
        }
        if ((bitField0 & 0x00000004) == 0x00000004) {
            size += CodedOutputStream
                    .computeInt32Size(3, width);
        }
        if ((bitField0 & 0x00000008) == 0x00000008) {
            size += CodedOutputStream
                    .computeInt32Size(4, height);
        }
        if ((bitField0 & 0x00000010) == 0x00000010) {
            size += CodedOutputStream
                    .computeMessageSize(5, header);
        }
        if ((bitField0 & 0x00000020) == 0x00000020) {
            size += CodedOutputStream
                    .computeBytesSize(6, data);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Java serialization hook; returns whatever replacement object the superclass provides.
     */
    @Override
    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Merges every field from the byte array and then requires name, format, width and height. A
     * missing one is reported as InvalidProtocolBufferException rather than as an unchecked
     * exception.
     */
    public static TextureInfo parseFrom(
            final byte[] data)
            throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    /**
     * Returns a new Builder preloaded with only this object's set fields.
     */
    public final Builder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    public final Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public final TextureInfo getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Pixel formats with wire numbers 1 to 4; LUMINANCE8 is the value held when format is unset.
     */
    public enum Format implements Internal.EnumLite {
        LUMINANCE8(1),
        RGB8(2),
        RGBA8(3),
        ETC1_RGB8(4);

        public final int getNumber() {
            return value;
        }

        /**
         * Maps a wire number back to a constant; any number other than 1 to 4 gives null, which
         * the parser treats as no format.
         */
        public static Format forNumber(final int value) {
            switch (value) {
                case 1:
                    return LUMINANCE8;
                case 2:
                    return RGB8;
                case 3:
                    return RGBA8;
                case 4:
                    return ETC1_RGB8;
                default:
                    return null;
            }
        }

        private static Internal.EnumLiteMap<Format>
                internalValueMap =
                new Internal.EnumLiteMap<Format>() {
                    public Format findValueByNumber(final int number) {
                        return Format.forNumber(number);
                    }
                };
        private final int value;

        private Format(final int value) {
            this.value = value;
        }
    }

    /**
     * Mutable counterpart that keeps its own field values and has-bits, laid out the same way as
     * in the message; building does not reset it.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    TextureInfo, Builder> implements
            InfoOrBuilder {
        private Builder() {
        }

        private static Builder create() {
            return new Builder();
        }

        /**
         * Restores every field to the same default the default instance holds and clears all six
         * has-bits.
         */
        public Builder clear() {
            super.clear();
            name = "";
            bitField0 = (bitField0 & ~0x00000001);
            format = Format.LUMINANCE8;
            bitField0 = (bitField0 & ~0x00000002);
            width = 0;
            bitField0 = (bitField0 & ~0x00000004);
            height = 0;
            bitField0 = (bitField0 & ~0x00000008);
            header = TextureStyle.getDefaultInstance();
            bitField0 = (bitField0 & ~0x00000010);
            data = ByteString.EMPTY;
            bitField0 = (bitField0 & ~0x00000020);
            return this;
        }

        @Override
        public Builder clone() {
            // Takes a partial snapshot and merges it into a fresh Builder; only set fields carry
            // over, and unset ones keep the fresh Builder's defaults, which are the same values.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public final TextureInfo getDefaultInstanceForType() {
            return TextureInfo.getDefaultInstance();
        }

        /**
         * Throws the unchecked uninitialized-message exception when any of name, format, width or
         * height is unset.
         */
        public final TextureInfo build() {
            final TextureInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(
                        result);
            }
            return result;
        }

        /**
         * Same check as build, converted to InvalidProtocolBufferException so parseFrom's declared
         * exception also covers missing required fields.
         */
        private TextureInfo buildParsed()
                throws InvalidProtocolBufferException {
            final TextureInfo result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(
                        result).asInvalidProtocolBufferException();
            }
            return result;
        }

        /**
         * Copies every value into a new message, set or not, but carries over only the has-bits
         * that are set, so the result reports exactly what this Builder set. The name, header and
         * data objects are shared with the Builder by reference.
         */
        public TextureInfo buildPartial() {
            final TextureInfo result = new TextureInfo(this);
            final int from_bitField0 = bitField0;
            int to_bitField0 = 0;
            if ((from_bitField0 & 0x00000001) == 0x00000001) {
                to_bitField0 |= 0x00000001;
            }
            result.name = this.name;
            if ((from_bitField0 & 0x00000002) == 0x00000002) {
                to_bitField0 |= 0x00000002;
            }
            result.format = this.format;
            if ((from_bitField0 & 0x00000004) == 0x00000004) {
                to_bitField0 |= 0x00000004;
            }
            result.width = this.width;
            if ((from_bitField0 & 0x00000008) == 0x00000008) {
                to_bitField0 |= 0x00000008;
            }
            result.height = this.height;
            if ((from_bitField0 & 0x00000010) == 0x00000010) {
                to_bitField0 |= 0x00000010;
            }
            result.header = this.header;
            if ((from_bitField0 & 0x00000020) == 0x00000020) {
                to_bitField0 |= 0x00000020;
            }
            result.data = this.data;
            result.bitField0 = to_bitField0;
            return result;
        }

        /**
         * Overwrites the scalar, name and data fields that are set in other, and merges header
         * field by field; fields unset in other are left alone. The default instance has no fields
         * set, so it is returned early by identity.
         */
        public final Builder mergeFrom(final TextureInfo other) {
            if (other == getDefaultInstance()) {
                return this;
            }
            if (other.hasName()) {
                setName(other.getName());
            }
            if (other.hasFormat()) {
                setFormat(other.getFormat());
            }
            if (other.hasWidth()) {
                setWidth(other.getWidth());
            }
            if (other.hasHeight()) {
                setHeight(other.getHeight());
            }
            if (other.hasHeader()) {
                mergeHeader(other.getHeader());
            }
            if (other.hasData()) {
                setData(other.getData());
            }
            return this;
        }

        /**
         * Checks the same four required has-bits as the message, but without caching, because
         * setters can change them between calls.
         */
        public final boolean isInitialized() {
            if (!hasName()) {

                return false;
            }
            if (!hasFormat()) {

                return false;
            }
            if (!hasWidth()) {

                return false;
            }
            if (!hasHeight()) {

                return false;
            }
            return true;
        }

        /**
         * Reads tags until tag 0, which marks end of input. Each tag is the field number times 8
         * plus the wire type. 10 is field 1 length-delimited; 16, 24 and 32 are fields 2 to 4 as
         * varints; 42 and 50 are fields 5 and 6 length-delimited. Any other tag goes to
         * parseUnknownField, and a false return from it ends the message. A repeated scalar field
         * overwrites the earlier value.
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
                    case 10: {
                        bitField0 |= 0x00000001;
                        // Keeps the raw bytes; UTF-8 decoding waits until getName.
                        name = input.readBytes();
                        break;
                    }
                    case 16: {
                        final int rawValue = input.readEnum();
                        final Format value = Format.forNumber(rawValue);
                        // An unrecognised enum number is dropped: format keeps its previous value
                        // and its has-bit stays as it was.
                        if (value != null) {
                            bitField0 |= 0x00000002;
                            format = value;
                        }
                        break;
                    }
                    case 24: {
                        bitField0 |= 0x00000004;
                        width = input.readInt32();
                        break;
                    }
                    case 32: {
                        bitField0 |= 0x00000008;
                        height = input.readInt32();
                        break;
                    }
                    case 42: {
                        // Starts from the current header when one is set, so a header appearing
                        // twice in the input is merged rather than replaced; buildPartialMessage
                        // skips the required-field check on the nested message.
                        final TextureStyle.Builder subBuilder = TextureStyle.newBuilder();
                        if (hasHeader()) {
                            subBuilder.mergeFrom(header);
                        }
                        input
                                .readMessage(subBuilder, extensionRegistry);
                        setHeader(subBuilder.buildPartialMessage());

                        break;
                    }
                    case 50: {
                        bitField0 |= 0x00000020;
                        data = input.readBytes();
                        break;
                    }
                }
            }
        }

        private int bitField0;
        /**
         * Holds a String when set through setName and a ByteString when parsed.
         */
        private Object name = "";

        public final boolean hasName() {
            return (bitField0 & 0x00000001) == 0x00000001;
        }

        public final Builder setName(
                final String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000001;
            name = value;

            return this;
        }

        /**
         * Default matches the default instance, so an unset format reads as LUMINANCE8.
         */
        private Format format = Format.LUMINANCE8;

        public final boolean hasFormat() {
            return (bitField0 & 0x00000002) == 0x00000002;
        }

        public final Builder setFormat(final Format value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000002;
            format = value;

            return this;
        }

        private int width;

        public final boolean hasWidth() {
            return (bitField0 & 0x00000004) == 0x00000004;
        }

        public final Builder setWidth(final int value) {
            bitField0 |= 0x00000004;
            width = value;

            return this;
        }

        private int height;

        public final boolean hasHeight() {
            return (bitField0 & 0x00000008) == 0x00000008;
        }

        public final Builder setHeight(final int value) {
            bitField0 |= 0x00000008;
            height = value;

            return this;
        }

        private TextureStyle header = TextureStyle.getDefaultInstance();

        public final boolean hasHeader() {
            return (bitField0 & 0x00000010) == 0x00000010;
        }

        /**
         * Replaces the header outright, whereas mergeHeader combines it with the current one.
         */
        public final Builder setHeader(final TextureStyle value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000010;
            header = value;

            return this;
        }

        public final Builder mergeHeader(final TextureStyle value) {
            // Merge into the current header unless it is unset or still the default instance.
            if ((bitField0 & 0x00000010) == 0x00000010 &&
                    header != TextureStyle.getDefaultInstance()) {
                header = TextureStyle.newBuilderFrom(header).mergeFrom(value).
                        buildPartialMessage();
            } else {
                header = value;
            }
            // Marks header as set in both branches, even when value is the default instance.
            bitField0 |= 0x00000010;
            return this;
        }

        private ByteString data = ByteString.EMPTY;

        /**
         * Rejects null. An empty ByteString is accepted and still sets the data has-bit, so an
         * empty blob is written as field 6 with length zero.
         */
        public final Builder setData(final ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000020;
            data = value;

            return this;
        }
    }

    static {
        // The default instance leaves bitField0 at 0, so these values are only what getters return
        // for unset fields.
        defaultInstance = new TextureInfo();
        defaultInstance.name = "";
        defaultInstance.format = Format.LUMINANCE8;
        defaultInstance.width = 0;
        defaultInstance.height = 0;
        defaultInstance.header = TextureStyle.getDefaultInstance();
        defaultInstance.data = ByteString.EMPTY;
    }
}
