/*
 * Holds an immutable lite protocol buffer message pairing two required Color messages in fields 1
 * and 2, with presence recorded in bits. The nested Builder fills them from a CodedInputStream or
 * by merging another PairMessage, and buildMessage copies values and presence into a new instance.
 * build then requires both colors present and each initialized. The message caches its
 * isInitialized and getSerializedSize results after the first call.
 */
package com.renvinor.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

public final class PairMessage extends GeneratedMessageLite implements InfoOrBuilder {
  private static final long serialVersionUID = 0L;

  private PairMessage(Builder builder) {
    super(builder);

  }
  private PairMessage() {}

  private static final PairMessage defaultInstance;
  public static PairMessage getDefaultInstance() {
    return defaultInstance;
  }

  static {
    defaultInstance = new PairMessage();
    // Both fields hold the Color default but no presence bits are set, so the default instance
    // fails isInitialized because both fields are required.
    defaultInstance.first = Color.getDefaultInstance();
    defaultInstance.second = Color.getDefaultInstance();
  }

  /**
   * 0x1 marks first as present, 0x2 marks second.
   */
  private int bits;

  // required field 1
  private Color first;
  public boolean hasFirst() {
    return ((bits & 0x00000001) == 0x00000001);
  }
  public Color getFirst() {
    return first;
  }

  // required field 2
  private Color second;
  public boolean hasSecond() {
    return ((bits & 0x00000002) == 0x00000002);
  }
  public Color getSecond() {
    return second;
  }

  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // Both fields must be present and each nested Color initialized; the first failing check
    // caches 0 and returns false.
    if (!hasFirst()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasSecond()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!getFirst().isInitialized()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!getSecond().isInitialized()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  public final void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Caches the size first, then writes each present Color as its tag, a length prefix and its
    // encoded bytes.
    getSerializedSize();
    if (((bits & 0x00000001) == 0x00000001)) {
      output.writeMessage(1, first);
    }
    if (((bits & 0x00000002) == 0x00000002)) {
      output.writeMessage(2, second);
    }
  }

  /**
   * -1 means not yet computed; each present field adds 1 tag byte, a length varint and the Color's
   * size, so a 3-byte Color in field 1 adds 1 + 1 + 3 = 5.
   */
  private int memoizedSerializedSize = -1;
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bits & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeMessageSize(1, first);
    }
    if (((bits & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeMessageSize(2, second);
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

  public static Builder newBuilder(PairMessage prototype) {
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
      GeneratedMessageLite.Builder<PairMessage, Builder> implements InfoOrBuilder {
    private static Builder newBuilder() {
      return new Builder();
    }

    private int bits;
    private Color first = Color.getDefaultInstance();
    private Color second = Color.getDefaultInstance();

  // Construct using com.renvinor.proto2.PairMessage.newBuilder()
    private Builder() {}

    /**
     * Copies both values whatever their bits; only set flags carry over, so an unset field reports
     * absent while holding the default Color.
     */
    public PairMessage buildMessage() {
      PairMessage result = new PairMessage(this);
      int from_bitField0_ = bits;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.first = this.first;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.second = this.second;
      result.bits = to_bitField0_;
      return result;
    }

    private Builder reset() {
      super.clear();
      this.first = Color.getDefaultInstance();
      bits = (bits & ~0x00000001);
      this.second = Color.getDefaultInstance();
      bits = (bits & ~0x00000002);
      return this;
    }

    @Override
    public Builder clear() {
      return reset();
    }

    @Override
    public PairMessage getDefaultInstanceForType() {
      return getDefaultInstance();
    }

    /**
     * Construct the final message
     */
    @Override
    public PairMessage build() {
      PairMessage result = buildMessage();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Construct the final message without performing validation.
     */
    @Override
    public PairMessage buildPartial() {
      return buildMessage();
    }

    @Override
    public Builder clone() {
      // Snapshots the current state as a message and merges it into a fresh builder, giving the
      // same values and presence bits.
      return newBuilder().mergeFrom(buildMessage());
    }

    private boolean hasFirst() {
      return ((bits & 0x00000001) == 0x00000001);
    }
    private Color getFirst() {
      return first;
    }
    private Builder setFirst(Color value) {
      if (value == null) {
        throw new NullPointerException();
      }
      first = value;
      bits |= 0x00000001;

      return this;
    }
    /**
     * Merges value into an existing non-default first Color through a Color builder, otherwise
     * replaces it; field 1 is marked present either way.
     */
    private Builder mergeFirst(Color value) {
      if (((bits & 0x00000001) == 0x00000001) &&
          first != com.renvinor.proto2.Color.getDefaultInstance()) {
        first =
          com.renvinor.proto2.Color.newBuilderFrom(first).mergeColor(value).buildPartialColor();
      } else {
        first = value;
      }
      bits |= 0x00000001;
      
      return this;
    }

    private boolean hasSecond() {
      return ((bits & 0x00000002) == 0x00000002);
    }
    private Color getSecond() {
      return second;
    }
    private Builder setSecond(Color value) {
      if (value == null) {
        throw new NullPointerException();
      }
      second = value;
      bits |= 0x00000002;

      return this;
    }
    /**
     * Same rule as mergeFirst, applied to field 2 and its 0x2 bit.
     */
    private Builder mergeSecond(Color value) {
      if (((bits & 0x00000002) == 0x00000002) &&
          second != com.renvinor.proto2.Color.getDefaultInstance()) {
        second =
          com.renvinor.proto2.Color.newBuilderFrom(second).mergeColor(value).buildPartialColor();
      } else {
        second = value;
      }
      bits |= 0x00000002;
      
      return this;
    }

    /**
     * Same checks as the message's isInitialized but recomputed on each call, since builder fields
     * can change between calls.
     */
    public final boolean isInitialized() {
      if (!hasFirst()) {
        
        return false;
      }
      if (!hasSecond()) {
        
        return false;
      }
      if (!getFirst().isInitialized()) {
        
        return false;
      }
      if (!getSecond().isInitialized()) {
        
        return false;
      }
      return true;
    }

    public Builder mergeFrom(CodedInputStream input,
                             ExtensionRegistryLite extensionRegistry)
                             throws java.io.IOException {
      // Loops until tag 0 or until parseUnknownField, which receives every unrecognised tag,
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
          // Tag 10 is field 1, length-delimited (1 << 3 | 2); a first Color already set is
          // preloaded into the sub-builder so repeated occurrences merge rather than replace.
          case 10: {
            Color.ColorBuilder subBuilder = Color.newBuilder();
            if (hasFirst()) {
              subBuilder.mergeColor(getFirst());
            }
            input.readMessage(subBuilder, extensionRegistry);
            setFirst(subBuilder.buildPartialColor());
            break;
          }
          // Tag 18 is field 2 (2 << 3 | 2), merged with any existing second Color the same way as
          // field 1.
          case 18: {
            Color.ColorBuilder subBuilder = Color.newBuilder();
            if (hasSecond()) {
              subBuilder.mergeColor(getSecond());
            }
            input.readMessage(subBuilder, extensionRegistry);
            setSecond(subBuilder.buildPartialColor());
            break;
          }
        }
      }
    }

    /**
     * Merges each present field of other through mergeFirst and mergeSecond; the default instance
     * has no bits set, so returning early changes nothing.
     */
    public Builder mergeFrom(PairMessage other) {
      if (other == getDefaultInstance()) return this;
      if (other.hasFirst()) {
        mergeFirst(other.getFirst());
      }
      if (other.hasSecond()) {
        mergeSecond(other.getSecond());
      }
      return this;
    }
  }

}
