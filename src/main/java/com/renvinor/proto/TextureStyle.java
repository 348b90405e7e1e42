/*
 * Holds texture sampling settings as an immutable protocol-buffer lite message with three optional
 * enum fields: a filter mode, and wrap modes for the S and T axes. Builder fills these fields by
 * merging another TextureStyle or by parsing enum varints from a CodedInputStream. buildResult
 * then copies the fields and their presence bits into a new message. Unset fields read as NEAREST
 * and CLAMP, the same defaults DEFAULT_INSTANCE holds, but writeTo writes only the set fields. No
 * field is required, so the initialization check always passes and build does not throw for
 * missing fields.
 */
package com.renvinor.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class TextureStyle extends GeneratedMessageLite implements ModelOrBuilder {
    private static final TextureStyle DEFAULT_INSTANCE;
    private static final long serialVersionUID = 0L;
    /**
     * Presence bits: 1 filter, 2 wrapS, 4 wrapT; Builder uses the same layout, so buildResult
     * copies bits one to one.
     */
    private int bitField;
    private FilterMode filter_;
    /**
     * Cache for isInitialized: -1 unchecked, 1 true; the check always ends by caching 1.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cache for getSerializedSize; -1 means not yet computed.
     */
    private int memoizedSerializedSize = -1;
    private WrapMode wrapS_;
    private WrapMode wrapT_;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<TextureStyle, Builder> implements ModelOrBuilder {
        private int bitField;
        private FilterMode filter_;
        private WrapMode wrapS_;
        private WrapMode wrapT_;

        private Builder() {
            this.filter_ = FilterMode.NEAREST;
            this.wrapS_ = WrapMode.CLAMP;
            this.wrapT_ = WrapMode.CLAMP;
        }

        /**
         * Resets each field to its default and clears its bit; -2, -3 and -5 are the complements
         * of 1, 2 and 4.
         */
        private Builder resetFields() {
            super.clear();
            this.filter_ = FilterMode.NEAREST;
            this.bitField &= -2;
            this.wrapS_ = WrapMode.CLAMP;
            this.bitField &= -3;
            this.wrapT_ = WrapMode.CLAMP;
            this.bitField &= -5;
            return this;
        }

        public final Builder clear() {
            return resetFields();
        }

        /**
         * Copies through a built message, so only fields with their bit set carry over; an unset
         * field keeps the fresh builder's default, which is the same value.
         */
        public final Builder clone() {
            return new Builder().mergeMessage(buildResult());
        }

        public final TextureStyle getDefaultInstanceForType() {
            return TextureStyle.getDefaultInstance();
        }

        /**
         * Every field is optional, so a builder is always complete.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Bits map straight across; for example, a builder with filter and wrapT set (1|4 = 5)
         * yields a message whose bitField is 5.
         */
        public final TextureStyle buildResult() {
            TextureStyle textureStyle = new TextureStyle(this);
            int fromBits = this.bitField;
            int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits = 1;
            }
            textureStyle.filter_ = this.filter_;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            textureStyle.wrapS_ = this.wrapS_;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            textureStyle.wrapT_ = this.wrapT_;
            textureStyle.bitField = toBits;
            return textureStyle;
        }

        public final MessageLite buildPartial() {
            return buildResult();
        }

        /**
         * Overwrites only the fields the other message marks as set; the shared default instance
         * is skipped outright.
         */
        public final Builder mergeMessage(TextureStyle textureStyle) {
            if (textureStyle == TextureStyle.getDefaultInstance()) {
                return this;
            }
            if (textureStyle.hasFilter()) {
                FilterMode filter = textureStyle.getFilter();
                if (filter == null) {
                    throw new NullPointerException();
                }
                this.bitField |= 1;
                this.filter_ = filter;
            }
            if (textureStyle.hasWrapS()) {
                WrapMode wrapS = textureStyle.getWrapS();
                if (wrapS == null) {
                    throw new NullPointerException();
                }
                this.bitField |= 2;
                this.wrapS_ = wrapS;
            }
            if (textureStyle.hasWrapT()) {
                WrapMode wrapT = textureStyle.getWrapT();
                if (wrapT == null) {
                    throw new NullPointerException();
                }
                this.bitField |= 4;
                this.wrapT_ = wrapT;
            }
            return this;
        }

        public final Builder mergeFrom(TextureStyle textureStyle) {
            return mergeMessage(textureStyle);
        }

        public final Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseFromStream(codedInputStream, extensionRegistryLite);
        }

        /**
         * Loops until tag 0. Tags 8, 16 and 24 are fields 1 to 3 as varints, since each tag is the
         * field number times 8. An unknown enum number is dropped, leaving the earlier value and
         * bit in place. Other tags go to parseUnknownField, and a false return ends parsing.
         */
        private Builder parseFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            int readTag;
            WrapMode forNumber;
            while (true) {
                readTag = codedInputStream.readTag();
                if (readTag == 0) {
                    break;
                } else if (readTag != 8) {
                    if (readTag != 16) {
                        if (readTag == 24) {
                            int readEnum = codedInputStream.readEnum();
                            forNumber = WrapMode.forNumber(readEnum);
                            if (forNumber != null) {
                                this.bitField |= 4;
                                this.wrapT_ = forNumber;
                            }
                        } else if (!parseUnknownField(codedInputStream, extensionRegistryLite, readTag)) {
                            break;
                        }
                    } else {
                        int readEnum2 = codedInputStream.readEnum();
                        forNumber = WrapMode.forNumber(readEnum2);
                        if (forNumber != null) {
                            this.bitField |= 2;
                            this.wrapS_ = forNumber;
                        }
                    }
                } else {
                    int readEnum3 = codedInputStream.readEnum();
                    FilterMode forNumber2 = FilterMode.forNumber(readEnum3);
                    if (forNumber2 != null) {
                        this.bitField |= 1;
                        this.filter_ = forNumber2;
                    }
                }
            }
            return this;
        }

        /**
         * Cannot fail the initialization check because isInitialized always returns true, so this
         * returns the same result as buildPartial.
         */
        public final MessageLite build() {
            TextureStyle buildResult = buildResult();
            if (buildResult.isInitialized()) {
                return buildResult;
            }
            throw newUninitializedMessageException(buildResult);
        }
    }

    /**
     * Filter modes whose numbers are the values written on the wire for field 1.
     */
    public enum FilterMode implements Internal.EnumLite {
        NEAREST(1),
        BILINEAR(2),
        TRILINEAR(3);

        private final int value;

        static {
            new Internal.EnumLiteMap<FilterMode>() {
                public final FilterMode findValueByNumber(int i) {
                    return forNumber(i);
                }
            };
        }

        public final int getNumber() {
            return this.value;
        }

        /**
         * Returns null outside 1 to 3, which the parser treats as an unknown value to ignore.
         */
        public static FilterMode forNumber(int i) {
            switch (i) {
                case 1:
                    return NEAREST;
                case 2:
                    return BILINEAR;
                case 3:
                    return TRILINEAR;
                default:
                    return null;
            }
        }

        private FilterMode(int i) {
            this.value = i;
        }
    }

    /**
     * Wrap modes whose numbers are written on the wire for both field 2 and field 3.
     */
    public enum WrapMode implements Internal.EnumLite {
        CLAMP(1),
        REPEAT(2),
        MIRROR(3);

        private final int value;

        static {
            new Internal.EnumLiteMap<WrapMode>() {
                public final WrapMode findValueByNumber(int i) {
                    return forNumber(i);
                }
            };
        }

        public final int getNumber() {
            return this.value;
        }

        /**
         * Returns null outside 1 to 3, so parseFromStream leaves the wrap field unchanged for
         * unknown numbers.
         */
        public static WrapMode forNumber(int i) {
            switch (i) {
                case 1:
                    return CLAMP;
                case 2:
                    return REPEAT;
                case 3:
                    return MIRROR;
                default:
                    return null;
            }
        }

        private WrapMode(int i) {
            this.value = i;
        }
    }

    static {
        // Builds the shared default: bitField stays 0, so every has-method is false while the
        // getters return NEAREST and CLAMP.
        TextureStyle textureStyle = new TextureStyle();
        DEFAULT_INSTANCE = textureStyle;
        FilterMode filterMode = FilterMode.NEAREST;
        WrapMode wrapMode = WrapMode.CLAMP;
        textureStyle.filter_ = filterMode;
        textureStyle.wrapS_ = wrapMode;
        textureStyle.wrapT_ = wrapMode;
    }

    public final boolean hasFilter() {
        return (this.bitField & 1) == 1;
    }

    public final FilterMode getFilter() {
        return this.filter_;
    }

    public final boolean hasWrapS() {
        return (this.bitField & 2) == 2;
    }

    public final WrapMode getWrapS() {
        return this.wrapS_;
    }

    public final boolean hasWrapT() {
        return (this.bitField & 4) == 4;
    }

    public final WrapMode getWrapT() {
        return this.wrapT_;
    }

    private TextureStyle(Builder builder) {
        super(builder);
    }

    private TextureStyle() {
    }

    /**
     * With no required fields, the first call caches 1 and every call returns true.
     */
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes only set fields, so a field explicitly set to its default, such as CLAMP, is still
     * written, while an unset one is not.
     */
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // computes and caches the size before writing
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            codedOutputStream.writeEnum(1, this.filter_.getNumber());
        }
        if ((this.bitField & 2) == 2) {
            codedOutputStream.writeEnum(2, this.wrapS_.getNumber());
        }
        if ((this.bitField & 4) == 4) {
            codedOutputStream.writeEnum(3, this.wrapT_.getNumber());
        }
    }

    /**
     * Each set enum costs one tag byte plus one varint byte, since every number fits in 7 bits; a
     * message with all three fields set is 6 bytes, and an empty one is 0.
     */
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            size = 0 + CodedOutputStream.computeEnumSize(1, this.filter_.getNumber());
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeEnumSize(2, this.wrapS_.getNumber());
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeEnumSize(3, this.wrapT_.getNumber());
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
     * Builds a new builder holding only the fields the given message marks as set.
     */
    public static Builder newBuilder(TextureStyle textureStyle) {
        return new Builder().mergeMessage(textureStyle);
    }

    /**
     * Returns a builder pre-filled from this message, so edits to it leave this message unchanged.
     */
    public final Builder toBuilder() {
        return newBuilder(this);
    }

    public final Builder newBuilderForType() {
        return new Builder();
    }

    public final MessageLite getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static TextureStyle getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
