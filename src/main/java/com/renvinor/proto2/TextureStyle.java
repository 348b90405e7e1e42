/*
 * Holds a protobuf-lite message with three optional enum fields, a filter mode and two wrap modes,
 * defaulting to NEAREST and CLAMP. The nested Builder gathers fields from another message or a
 * CodedInputStream and copies them into a new TextureStyle in buildPartialMessage. No field is
 * required, so isInitialized is always true and build does not throw for missing fields. Presence
 * is one bit per field with the same layout in Builder and message: 0x1 filter, 0x2 wrapS, 0x4
 * wrapT. writeTo first calls getSerializedSize, which memoizes the byte count.
 */
package com.renvinor.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class TextureStyle extends GeneratedMessageLite implements InfoOrBuilder {
    private static final TextureStyle defaultInstance;
    private FilterMode filter;
    /**
     * Presence bits 0x1 filter, 0x2 wrapS, 0x4 wrapT; a getter returns the default when its bit is
     * clear.
     */
    private int bitField0;
    private WrapMode wrapS;
    private WrapMode wrapT;
    /**
     * Tri-state cache: -1 unknown, 1 true; with no required fields, 0 is never stored.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private static final long serialVersionUID = 0L;
    
    private TextureStyle(final Builder builder) {
        super(builder);
    }
    
    private TextureStyle() {
    }
    
    public static TextureStyle getDefaultInstance() {
        return TextureStyle.defaultInstance;
    }

    public final boolean hasFilter() {
        return (this.bitField0 & 0x1) == 0x1;
    }
    
    public final FilterMode getFilter() {
        return this.filter;
    }

    public final boolean hasWrapS() {
        return (this.bitField0 & 0x2) == 0x2;
    }
    
    public final WrapMode getWrapS() {
        return this.wrapS;
    }

    public final boolean hasWrapT() {
        return (this.bitField0 & 0x4) == 0x4;
    }
    
    public final WrapMode getWrapT() {
        return this.wrapT;
    }
    
    @Override
    public final boolean isInitialized() {
        final byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        this.getSerializedSize();
        if ((this.bitField0 & 0x1) == 0x1) {
            codedOutputStream.writeEnum(1, this.filter.getNumber());
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            codedOutputStream.writeEnum(2, this.wrapS.getNumber());
        }
        if ((this.bitField0 & 0x4) == 0x4) {
            codedOutputStream.writeEnum(3, this.wrapT.getNumber());
        }
    }
    
    @Override
    public final int getSerializedSize() {
        final int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        // Each present field costs one tag byte (8, 16 or 24) plus a one-byte varint for numbers 1
        // to 3, so the total is 0, 2, 4 or 6.
        int computeEnumSize = 0;
        if ((this.bitField0 & 0x1) == 0x1) {
            computeEnumSize += CodedOutputStream.computeEnumSize(1, this.filter.getNumber());
        }
        if ((this.bitField0 & 0x2) == 0x2) {
            computeEnumSize += CodedOutputStream.computeEnumSize(2, this.wrapS.getNumber());
        }
        if ((this.bitField0 & 0x4) == 0x4) {
            computeEnumSize += CodedOutputStream.computeEnumSize(3, this.wrapT.getNumber());
        }
        return this.memoizedSerializedSize = computeEnumSize;
    }
    
    @Override
    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    /**
     * Copies the present fields of the given message into a new builder; given the default
     * instance, it returns an untouched builder.
     */
    public static Builder newBuilderFrom(final TextureStyle textureStyle) {
        return new Builder().mergeFromMessage(textureStyle);
    }
    
    @Override
    public final MessageLite.Builder toBuilder() {
        return new Builder().mergeFromMessage(this);
    }
    
    @Override
    public final MessageLite.Builder newBuilderForType() {
        return new Builder();
    }
    
    @Override
    public final MessageLite getDefaultInstanceForType() {
        return TextureStyle.defaultInstance;
    }
    
    static {
        defaultInstance = new TextureStyle();
        final TextureStyle textureStyle = TextureStyle.defaultInstance;
        // The mask stays 0, so every has method on the default instance returns false while the
        // getters still return NEAREST and CLAMP.
        textureStyle.filter = FilterMode.NEAREST;
        textureStyle.wrapS = WrapMode.CLAMP;
        textureStyle.wrapT = WrapMode.CLAMP;
    }
    
    public static final class Builder extends GeneratedMessageLite.Builder<TextureStyle, Builder> implements InfoOrBuilder
    {
        private int bitField0;
        private FilterMode filter;
        private WrapMode wrapS;
        private WrapMode wrapT;
        
        private Builder() {
            this.filter = FilterMode.NEAREST;
            this.wrapS = WrapMode.CLAMP;
            this.wrapT = WrapMode.CLAMP;
        }
        
        /**
         * Restores all three defaults and clears their bits, so a following build reports no field
         * present.
         */
        private Builder resetBuilder() {
            super.clear();
            this.filter = FilterMode.NEAREST;
            this.bitField0 &= 0xFFFFFFFE;
            this.wrapS = WrapMode.CLAMP;
            this.bitField0 &= 0xFFFFFFFD;
            this.wrapT = WrapMode.CLAMP;
            this.bitField0 &= 0xFFFFFFFB;
            return this;
        }
        
        @Override
        public final Builder clear() {
            return this.resetBuilder();
        }
        
        @Override
        public final Builder clone() {
            // Round-trips through a built message to copy the values and presence bits into a new
            // builder.
            return new Builder().mergeFromMessage(this.buildPartialMessage());
        }
        
        /**
         * Bits carry over one to one, since the builder and the message use the same layout.
         */
        public final TextureStyle buildPartialMessage() {
            final TextureStyle textureStyle = new TextureStyle(this);
            int toBits = 0;
            if ((this.bitField0 & 0x1) == 0x1) {
                toBits = 1;
            }
            textureStyle.filter = this.filter;
            if ((this.bitField0 & 0x2) == 0x2) {
                toBits |= 2;
            }
            textureStyle.wrapS = this.wrapS;
            if ((this.bitField0 & 0x4) == 0x4) {
                toBits |= 4;
            }
            textureStyle.wrapT = this.wrapT;
            textureStyle.bitField0 = toBits;
            return textureStyle;
        }
        
        @Override
        public final MessageLite buildPartial() {
            return this.buildPartialMessage();
        }
        
        /**
         * Only fields present in the argument overwrite; for example, merging a message holding
         * just wrapT REPEAT into a builder with filter BILINEAR leaves both set.
         */
        public final Builder mergeFromMessage(final TextureStyle textureStyle) {
            if (textureStyle == TextureStyle.getDefaultInstance()) {
                return this;
            }
            if (textureStyle.hasFilter()) {
                final FilterMode filter = textureStyle.getFilter();
                if (filter == null) {
                    throw new NullPointerException();
                }
                this.filter = filter;
                this.bitField0 |= 0x1;
            }
            if (textureStyle.hasWrapS()) {
                final WrapMode wrapS = textureStyle.getWrapS();
                if (wrapS == null) {
                    throw new NullPointerException();
                }
                this.wrapS = wrapS;
                this.bitField0 |= 0x2;
            }
            if (textureStyle.hasWrapT()) {
                final WrapMode wrapT = textureStyle.getWrapT();
                if (wrapT == null) {
                    throw new NullPointerException();
                }
                this.wrapT = wrapT;
                this.bitField0 |= 0x4;
            }
            return this;
        }
        
        @Override
        public final Builder mergeFrom(final TextureStyle textureStyle) {
            return this.mergeFromMessage(textureStyle);
        }
        
        @Override
        public final boolean isInitialized() {
            // Matches the message, which has no required fields.
            return true;
        }
        
        @Override
        public final Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Tags 8, 16 and 24 are fields 1 to 3 as varints; for example the bytes 08 02 10 03
            // set filter BILINEAR and wrapS MIRROR, and a repeated tag overwrites the earlier
            // value.
            while (true) {
                final int tag = codedInputStream.readTag();
                switch (tag) {
                    default: {
                        if (!this.parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 0: {
                        return this;
                    }
                    case 8: {
                        // An unknown number such as 4 is read and discarded without setting the
                        // bit, leaving the previous filter in place.
                        final FilterMode forNumber = FilterMode.forNumber(codedInputStream.readEnum());
                        if (forNumber != null) {
                            this.bitField0 |= 0x1;
                            this.filter = forNumber;
                            continue;
                        }
                        continue;
                    }
                    case 16: {
                        final WrapMode forNumber2 = WrapMode.forNumber(codedInputStream.readEnum());
                        if (forNumber2 != null) {
                            this.bitField0 |= 0x2;
                            this.wrapS = forNumber2;
                            continue;
                        }
                        continue;
                    }
                    case 24: {
                        final WrapMode forNumber3 = WrapMode.forNumber(codedInputStream.readEnum());
                        if (forNumber3 != null) {
                            this.bitField0 |= 0x4;
                            this.wrapT = forNumber3;
                            continue;
                        }
                        continue;
                    }
                }
            }
        }
        
        @Override
        public final TextureStyle getDefaultInstanceForType() {
            return TextureStyle.getDefaultInstance();
        }
        
        @Override
        public final TextureStyle build() {
            // isInitialized on the result is always true here, so this returns the built message.
            final TextureStyle buildPartialMessage = this.buildPartialMessage();
            if (buildPartialMessage.isInitialized()) {
                return buildPartialMessage;
            }
            throw newUninitializedMessageException(buildPartialMessage);
        }
    }
    
    /**
     * Wire numbers 1 to 3 for CLAMP, REPEAT and MIRROR; any other number maps to null.
     */
    public enum WrapMode implements Internal.EnumLite
    {
        CLAMP(1), 
        REPEAT(2), 
        MIRROR(3);
        
        private final int number;
        
        @Override
        public final int getNumber() {
            return this.number;
        }
        
        public static WrapMode forNumber(final int n) {
            // For example 2 gives REPEAT, while 0 or 4 give null, which mergeFrom discards.
            switch (n) {
                case 1: {
                    return WrapMode.CLAMP;
                }
                case 2: {
                    return WrapMode.REPEAT;
                }
                case 3: {
                    return WrapMode.MIRROR;
                }
                default: {
                    return null;
                }
            }
        }
        
        private WrapMode(final int number) {
            this.number = number;
        }
        
        static {
            // value map is created but not kept
            new Internal.EnumLiteMap<WrapMode>() {
                @Override
                public final WrapMode findValueByNumber(final int n) {
                    return WrapMode.forNumber(n);
                }
            };
        }
    }
    
    /**
     * Wire numbers 1 to 3 for NEAREST, BILINEAR and TRILINEAR; forNumber returns null outside that
     * range.
     */
    public enum FilterMode implements Internal.EnumLite
    {
        NEAREST(1), 
        BILINEAR(2), 
        TRILINEAR(3);
        
        private final int number;
        
        @Override
        public final int getNumber() {
            return this.number;
        }
        
        public static FilterMode forNumber(final int n) {
            switch (n) {
                case 1: {
                    return FilterMode.NEAREST;
                }
                case 2: {
                    return FilterMode.BILINEAR;
                }
                case 3: {
                    return FilterMode.TRILINEAR;
                }
                default: {
                    return null;
                }
            }
        }
        
        private FilterMode(final int number) {
            this.number = number;
        }
        
        static {
            // value map is created but not kept
            new Internal.EnumLiteMap<FilterMode>() {
                @Override
                public final FilterMode findValueByNumber(final int n) {
                    return FilterMode.forNumber(n);
                }
            };
        }
    }
}
