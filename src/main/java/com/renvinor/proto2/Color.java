/*
 * Holds an immutable message of three float fields (red, green, blue), each required, plus its
 * builder, on the lite protobuf runtime. The builder gathers values by merging another Color or by
 * reading tagged fields from a CodedInputStream, and records which fields were set in a presence
 * bit mask. buildPartialColor copies the values and the mask into a new Color, and build also
 * rejects a message that lacks any field. On the message side the same mask drives
 * hasRed/hasGreen/hasBlue, writing and size counting, and isInitialized and getSerializedSize both
 * cache their result after the first call.
 */
package com.renvinor.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class Color
extends GeneratedMessageLite
implements InfoOrBuilder
{
    private Color(ColorBuilder colorBuilder)
    {
        super(colorBuilder);
    }

    private Color()
    {
    }

    public static Color getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasRed()
    {
        // Bit 1 of bitField0 marks red as present, bit 2 green and bit 4 blue, so a mask of 5
        // means red and blue were set but green was not.
        if ((bitField0 & 1) == 1) {
            return true;
        }
        return false;
    }

    public final float getRed()
    {
        return red;
    }

    public final boolean hasGreen()
    {
        if ((bitField0 & 2) == 2) {
            return true;
        }
        return false;
    }

    public final float getGreen()
    {
        return green;
    }

    public final boolean hasBlue()
    {
        if ((bitField0 & 4) == 4) {
            return true;
        }
        return false;
    }

    public final float getBlue()
    {
        return blue;
    }

    public final boolean isInitialized()
    {
        // The cache holds -1 before the first check, then 0 if a field is missing or 1 if all are
        // present; no method here changes a built message, so the stored answer stays valid.
        byte initialized = memoizedIsInitialized;
        if (initialized != -1) {
            if (initialized == 1) {
                return true;
            }
            return false;
        }
        // All three fields are required, and the first absent one makes the message uninitialized.
        if (!hasRed())
        {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasGreen())
        {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasBlue())
        {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public final void writeTo(CodedOutputStream output) throws IOException
    {
        // Fills the size cache before writing; only fields whose presence bit is set reach the
        // stream, so the default instance writes nothing.
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            output.writeFloat(1, red);
        }
        if ((bitField0 & 2) == 2) {
            output.writeFloat(2, green);
        }
        if ((bitField0 & 4) == 4) {
            output.writeFloat(3, blue);
        }
    }

    public final int getSerializedSize()
    {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Each present float costs one tag byte plus four data bytes, so a message with all three
        // fields set measures 15 bytes and an empty one 0.
        size = 0;
        if ((bitField0 & 1) == 1) {
            size += CodedOutputStream.computeFloatSize(1, red);
        }
        if ((bitField0 & 2) == 2) {
            size += CodedOutputStream.computeFloatSize(2, green);
        }
        if ((bitField0 & 4) == 4) {
            size += CodedOutputStream.computeFloatSize(3, blue);
        }
        memoizedSerializedSize = size;
        return size;
    }

    protected final Object writeReplace()
    throws ObjectStreamException
    {
        return super.writeReplace();
    }

    public static ColorBuilder newBuilder()
    {
        return new ColorBuilder();
    }

    public static ColorBuilder newBuilderFrom(Color color)
    {
        ColorBuilder builder = newBuilder();
        builder.mergeColor(color);
        return builder;
    }

    public final com.google.protobuf.MessageLite.Builder toBuilder()
    {
        ColorBuilder builder = newBuilder();
        builder.mergeColor(this);
        return builder;
    }

    public final com.google.protobuf.MessageLite.Builder newBuilderForType()
    {
        return new ColorBuilder();
    }

    public final MessageLite getDefaultInstanceForType()
    {
        return DEFAULT_INSTANCE;
    }

    private static final Color DEFAULT_INSTANCE;
    /**
     * Presence mask read by the has methods, writeTo and getSerializedSize; absent fields keep
     * their zero values.
     */
    private int bitField0;
	private float red;
    private float green;
    private float blue;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
	private static final long serialVersionUID = 0L;

    /**
     * The default instance keeps an empty presence mask, so it reports no fields, fails
     * isInitialized and serializes to zero bytes.
     */
    static
    {
        Color color = new Color();
        DEFAULT_INSTANCE = color;
        color.red = 0.0F;
        color.green = 0.0F;
        color.blue = 0.0F;
    }

    public static final class ColorBuilder
    extends GeneratedMessageLite.Builder<Color, ColorBuilder>
    implements InfoOrBuilder
    {
        private int bitField0;
        private float red;
        private float green;
        private float blue;

        private ColorBuilder clearFields()
        {
            super.clear();
	    red = 0.0F;
            // -2 is ~1 in two's complement, so this clears only the red bit; -3 and -5 likewise
            // clear only the green and blue bits.
            bitField0 &= -2;
            green = 0.0F;
            bitField0 &= -3;
            blue = 0.0F;
            bitField0 &= -5;
            return this;
        }

        public final Color buildPartialColor()
        {
            Color color = new Color(this);
            // Values are copied whether or not they were set, but only the builder's set bits
            // carry over, so an unset field holds the builder's value (zero after clear) yet
            // reports absent.
            int fromBits = bitField0;
	    int toBits = 0;
            if ((fromBits & 1) == 1) {
                toBits = 1;
            }
            color.red = red;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            color.green = green;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            color.blue = blue;
            color.bitField0 = toBits;
            return color;
        }

        public final ColorBuilder mergeColor(Color color)
        {
            // The default instance has no fields set, so merging it would change nothing.
            // Otherwise each present field overwrites the builder's value and sets its bit, and
            // absent fields leave the builder as it was.
            if (color == Color.getDefaultInstance()) {
                return this;
            }
            if (color.hasRed())
            {
		bitField0 |= 1;
                red = color.getRed();
            }
            if (color.hasGreen())
            {
		bitField0 |= 2;
                green = color.getGreen();
            }
            if (color.hasBlue())
            {
		bitField0 |= 4;
                blue = color.getBlue();
            }
            return this;
        }

        public final boolean isInitialized()
        {
            if ((bitField0 & 1) != 1)
            {
                return false;
            }
            if ((bitField0 & 2) != 2)
            {
                return false;
            }
            if ((bitField0 & 4) != 4)
            {
                return false;
            }
            return true;
        }

        private ColorBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
        {
            while (true) {
                int tag;
                // Each tag packs the field number with wire type 5 (fixed 32-bit): 13 is field 1,
                // 21 is field 2 and 29 is field 3. Tag 0 marks the end of input.
                switch (tag = input.readTag()) {
                case 0:
                    return this;

                case 13:
                	bitField0 |= 1;
                	red = input.readFloat();
                	break;
                case 21:
                	bitField0 |= 2;
                	green = input.readFloat();
                	break;
                case 29:
                	bitField0 |= 4;
                	blue = input.readFloat();
                	break;
                default:
                	// Unrecognised tags are skipped; a false return ends parsing and keeps the
                	// fields read so far.
                	if (!parseUnknownField(input, extensionRegistry, tag)) {
                		return this;
                	}
                	break;
                }
            }
        }

        @Override
        public final Color getDefaultInstanceForType()
        {
            return Color.getDefaultInstance();
        }

        @Override
        public final ColorBuilder mergeFrom(Color color)
        {
            return mergeColor(color);
        }

        @Override
        public final ColorBuilder clone()
        {
            // Goes through a partial build, so only fields with presence bits survive into the new
            // builder.
            return new ColorBuilder().mergeColor(buildPartialColor());
        }

        @Override
        public final ColorBuilder clear()
        {
            return clearFields();
        }

        @Override
        public final ColorBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
        {
            return mergeFromStream(input, extensionRegistry);
        }

        @Override
        public final Color buildPartial()
        {
            return buildPartialColor();
        }

        public final MessageLite build()
        {
            // Throws when any of the three required fields is missing; buildPartial accepts an
            // incomplete message instead.
            Color color = buildPartialColor();
            if (!color.isInitialized()) {
                throw newUninitializedMessageException(color);
            } else {
                return color;
            }
        }

        private ColorBuilder()
        {
        }

    }

}
