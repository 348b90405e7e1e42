/*
 * Holds an immutable lite protocol buffer message with a required PaintType in field 1, an
 * optional Color2 message in field 2 and an optional label in field 3, with presence tracked in
 * the bits word. The nested Builder gathers fields from a CodedInputStream or from another
 * PaintMessage, and buildMessage copies its values and presence bits into a new instance. build
 * rejects a result whose isInitialized check fails, which needs type set and any set value
 * initialized itself. Each message computes its initialization result and serialized size once and
 * caches them.
 */
package com.renvinor.proto2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;

public final class PaintMessage extends GeneratedMessageLite implements InfoOrBuilder {
  private static final long serialVersionUID = 0L;

  private PaintMessage(Builder builder) {
    super(builder);

  }
  private PaintMessage() {}

  /**
   * Shared instance with no presence bits set, so every has method returns false on it; the
   * Builder's mergeFrom compares against it by identity.
   */
  private static final PaintMessage defaultInstance;
  public static PaintMessage getDefaultInstance() {
    return defaultInstance;
  }

  static {
    // Fields get COLOR, the Color2 default and an empty label so getters on the default instance
    // return non-null values even though no field counts as present.
    defaultInstance = new PaintMessage();
    defaultInstance.type = PaintType.COLOR;
    defaultInstance.value = Color2.getDefaultInstance();
    defaultInstance.label = "";
  }

  public enum PaintType
      implements Internal.EnumLite {
    COLOR(1),
    TEXTURE(2),
    ;

    public final int getNumber() { return value; }

    /**
     * Maps a wire number to its constant; any number other than 1 or 2 yields null, which
     * mergeFrom uses to leave type unchanged.
     */
    public static PaintType forNumber(int value) {
      switch (value) {
        case 1: return COLOR;
        case 2: return TEXTURE;
        default: return null;
      }
    }

    private static Internal.EnumLiteMap<PaintType>
        internalValueMap =
          new Internal.EnumLiteMap<PaintType>() {
            public PaintType findValueByNumber(int number) {
              return PaintType.forNumber(number);
            }
          };

    private final int value;

    private PaintType(int value) {
      this.value = value;
    }
  }

  /**
   * Presence flags: 0x1 for type, 0x2 for value, 0x4 for label; getters return the stored field
   * whether or not its flag is set.
   */
  private int bits;

  // required field 1
  private PaintType type;
  public boolean hasType() {
    return ((bits & 0x00000001) == 0x00000001);
  }
  public PaintType getType() {
    return type;
  }

  // optional field 2
  private Color2 value;
  public boolean hasValue() {
    return ((bits & 0x00000002) == 0x00000002);
  }
  public Color2 getValue() {
    return value;
  }

  // optional field 3, held as String or ByteString
  private Object label;
  public boolean hasLabel() {
    return ((bits & 0x00000004) == 0x00000004);
  }
  /**
   * A ByteString label from parsing is decoded as UTF-8, and the String replaces it only when the
   * bytes are valid UTF-8, so invalid bytes are decoded again on each call.
   */
  public String getLabel() {
    Object ref = label;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (Internal.isValidUtf8(bs)) {
        label = s;
      }
      return s;
    }
  }
  /**
   * A String label is encoded once and the ByteString replaces it, so getSerializedSize and
   * writeTo reuse the same bytes.
   */
  private ByteString getLabelBytes() {
    Object ref = label;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      label = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * -1 means not yet computed, 0 false, 1 true; once computed the cached value is returned on
   * every later call.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // Type is the only required field; an absent value passes, but a present one must be
    // initialized itself.
    if (!hasType()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (hasValue()) {
      if (!getValue().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }

  public final void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Computes and caches the size before writing, then emits only the fields whose presence bit
    // is set, in field-number order.
    getSerializedSize();
    if (((bits & 0x00000001) == 0x00000001)) {
      // Written as tag 8 (field 1 << 3, varint type) then the number, so TEXTURE becomes the bytes
      // 8, 2.
      output.writeEnum(1, type.getNumber());
    }
    if (((bits & 0x00000002) == 0x00000002)) {
      output.writeMessage(2, value);
    }
    if (((bits & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, getLabelBytes());
    }
  }

  /**
   * Sum of each present field's tag and payload size; type COLOR alone gives 1 tag byte plus 1
   * value byte, 2 in total.
   */
  private int memoizedSerializedSize = -1;
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bits & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeEnumSize(1, type.getNumber());
    }
    if (((bits & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeMessageSize(2, value);
    }
    if (((bits & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeBytesSize(3, getLabelBytes());
    }
    memoizedSerializedSize = size;
    return size;
  }

  protected final Object writeReplace() throws java.io.ObjectStreamException {
    return super.writeReplace();
  }

  public static Builder newBuilder() {
    return Builder.newBuilder();
  }

  public static Builder newBuilder(PaintMessage prototype) {
    return Builder.newBuilder().mergeFrom(prototype);
  }

  public final MessageLite.Builder toBuilder() {
    return newBuilder(this);
  }

  public final MessageLite.Builder newBuilderForType() {
    return newBuilder();
  }

  public final MessageLite getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<PaintMessage, Builder> implements InfoOrBuilder {
    private static Builder newBuilder() {
      return new Builder();
    }

    private int bits;
    private PaintType type = PaintType.COLOR;
    private Color2 value = Color2.getDefaultInstance();
    private Object label = "";

  // Construct using com.renvinor.proto2.PaintMessage.newBuilder()
    private Builder() {}

    /**
     * Copies every field value regardless of its bit; only set flags carry over, so an unset field
     * holds its default yet reports absent.
     */
    public PaintMessage buildMessage() {
      PaintMessage result = new PaintMessage(this);
      int from_bitField0_ = bits;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.type = this.type;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.value = this.value;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.label = this.label;
      result.bits = to_bitField0_;
      return result;
    }

    private Builder reset() {
      super.clear();
      type = PaintType.COLOR;
      bits = (bits & ~0x00000001);
      this.value = Color2.getDefaultInstance();
      bits = (bits & ~0x00000002);
      label = "";
      bits = (bits & ~0x00000004);
      return this;
    }

    @Override
    public Builder clear() {
      return reset();
    }

    @Override
    public PaintMessage getDefaultInstanceForType() {
      return getDefaultInstance();
    }

    /**
     * Construct the final message
     */
    @Override
    public PaintMessage build() {
      PaintMessage result = buildMessage();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Construct the final message without performing validation.
     */
    @Override
    public PaintMessage buildPartial() {
      return buildMessage();
    }

    @Override
    public Builder clone() {
      // Snapshots the current state as a message and merges it into a fresh builder, reproducing
      // the same values and presence bits.
      return newBuilder().mergeFrom(buildMessage());
    }

    private boolean hasType() {
      return ((bits & 0x00000001) == 0x00000001);
    }
    private Builder setType(PaintType value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bits |= 0x00000001;
      type = value;
      
      return this;
    }

    private boolean hasValue() {
      return ((bits & 0x00000002) == 0x00000002);
    }
    private Color2 getValue() {
      return value;
    }
    private Builder setValue(Color2 value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.value = value;
      bits |= 0x00000002;

      return this;
    }
    /**
     * If a non-default value is already present, the incoming Color2 is merged into it through a
     * builder; otherwise it replaces the current value, and field 2 becomes present either way.
     */
    private Builder mergeValue(Color2 value) {
      if (((bits & 0x00000002) == 0x00000002) &&
          this.value != Color2.getDefaultInstance()) {
        this.value =
          Color2.newBuilderFrom(this.value).mergeColor(value).buildPartial();
      } else {
        this.value = value;
      }
      bits |= 0x00000002;
      
      return this;
    }

    private Builder setLabel(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bits |= 0x00000004;
      label = value;
      
      return this;
    }

    public final boolean isInitialized() {
      if (!hasType()) {
        
        return false;
      }
      if (hasValue()) {
      if (!getValue().isInitialized()) {
        
        return false;
      }
      }
      return true;
    }

    public Builder mergeFrom(CodedInputStream input,
                             ExtensionRegistryLite extensionRegistry)
                             throws java.io.IOException {
      // Reads tags until tag 0 or until parseUnknownField, which receives every unrecognised tag,
      // returns false.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, extensionRegistry,
                                   tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 as a varint; a number forNumber does not recognise is read and
          // dropped, leaving type and its bit as they were.
          case 8: {
            int rawValue = input.readEnum();
            PaintType value = PaintType.forNumber(rawValue);
            if (value != null) {
              bits |= 0x00000001;
              type = value;
            }
            break;
          }
          // Tag 18 is field 2, length-delimited (2 << 3 | 2); an existing value is preloaded into
          // the sub-builder so repeated occurrences merge.
          case 18: {
            Color2.Builder subBuilder = Color2.newBuilder();
            if (hasValue()) {
              subBuilder.mergeColor(getValue());
            }
            input.readMessage(subBuilder, extensionRegistry);
            setValue(subBuilder.buildPartial());
            break;
          }
          // Tag 26 is field 3 (3 << 3 | 2); raw bytes are stored without UTF-8 checking, and the
          // last occurrence wins.
          case 26: {
            bits |= 0x00000004;
            label = input.readBytes();
            break;
          }
        }
      }
    }

    /**
     * Type and label from other overwrite this builder's, while value is merged; the default
     * instance has no bits set, so returning early changes nothing.
     */
    public Builder mergeFrom(PaintMessage other) {
      if (other == getDefaultInstance()) return this;
      if (other.hasType()) {
        setType(other.getType());
      }
      if (other.hasValue()) {
        mergeValue(other.getValue());
      }
      if (other.hasLabel()) {
        setLabel(other.getLabel());
      }
      return this;
    }
  }

}
