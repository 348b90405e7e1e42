/*
 * Holds an immutable RGBA colour made of four required float channels, read and written in the
 * protobuf lite wire format. Builder gathers channel values and presence bits, either by parsing a
 * CodedInputStream or by copying the set channels of another Color. buildPartial copies them into
 * a new Color, and build also rejects a result that lacks any channel. Each instance records in
 * bitField0_ which channels were set, and writeTo, getSerializedSize and isInitialized all read
 * those bits. The last two cache their answer, since nothing here changes a Color after
 * buildPartial returns it.
 */
package com.renvinor.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

public final class Color extends GeneratedMessageLite implements ModelOrBuilder {
  // Use Color.newBuilder() to construct.
  private Color(Builder builder) {
    super(builder);
  }
  private Color() {}
  
  /**
   * Every channel is 0 and no presence bit is set, so isInitialized returns false for this
   * instance.
   */
  private static final Color defaultInstance;
  public static Color getDefaultInstance() {
    return defaultInstance;
  }
  
  static {
    defaultInstance = new Color();
    defaultInstance.red_ = 0F;
    defaultInstance.green_ = 0F;
    defaultInstance.blue_ = 0F;
    defaultInstance.alpha_ = 0F;
  }
  
  // required float red = 1;
  private float red_;
  /**
   * Bit 0x1 of bitField0_ marks red as present; green, blue and alpha use 0x2, 0x4 and 0x8. A
   * channel set explicitly to 0 still reports true, unlike an absent one.
   */
  public final boolean hasRed() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  public final float getRed() {
    return red_;
  }
  
  // required float green = 2;
  private float green_;
  public final boolean hasGreen() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public final float getGreen() {
    return green_;
  }
  
  // required float blue = 3;
  private float blue_;
  public final boolean hasBlue() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public final float getBlue() {
    return blue_;
  }
  
  // required float alpha = 4;
  private float alpha_;
  public final boolean hasAlpha() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public final float getAlpha() {
    return alpha_;
  }
  
  private int bitField0_;
  
  /**
   * Tri-state cache: -1 means not yet computed, 0 means a channel is missing, 1 means all four are
   * present.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;
    
    if (!hasRed()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasGreen()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasBlue()) {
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
  
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fills memoizedSerializedSize before writing. Channels are written in field-number order and
    // only when their bit is set, so an absent channel takes no bytes on the wire.
    getSerializedSize();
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
  
  private int memoizedSerializedSize = -1;
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
  
    size = 0;
    // Each present float costs one tag byte plus four fixed bytes: 5 bytes for red alone, 20 when
    // all four channels are set.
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
  @java.lang.Override
  protected final Object writeReplace()
      throws java.io.ObjectStreamException {
    return super.writeReplace();
  }
  
  
  public static Builder newBuilder() { return new Builder(); }
  /**
   * Only channels whose presence bit is set in prototype are copied; the others keep the builder's
   * defaults.
   */
  public static Builder newBuilderFrom(Color prototype) { return new Builder().mergeFrom(prototype); }
  public final MessageLite.Builder toBuilder() { return Color.newBuilderFrom(this); }
  public final MessageLite.Builder newBuilderForType() { return new Builder(); }
  public final MessageLite getDefaultInstanceForType() { return defaultInstance; }
  public static final class Builder extends
     GeneratedMessageLite.Builder<
       Color, Builder> implements ModelOrBuilder {
    // Construct using Color.newBuilder()
    private Builder() {}
    
    private int bitField0_;
    
    // required float red = 1;
    private float red_ ;
    
    // required float green = 2;
    private float green_ ;
    
    // required float blue = 3;
    private float blue_ ;
    
    // required float alpha = 4;
    private float alpha_ ;
    
    /**
     * Each channel goes back to 0 with its bit cleared, so hasX and isInitialized treat it as
     * absent rather than as an explicit zero.
     */
    public final Builder clear() {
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
    
    /**
     * Goes through buildPartial, so an incomplete builder can be copied without throwing.
     */
    public final Builder clone() {
      return new Builder().mergeFrom(buildPartial());
    }
    
    public final Color getDefaultInstanceForType() {
      return Color.getDefaultInstance();
    }
    
    /**
     * Not cached, unlike Color.isInitialized, because the builder's bits can change between calls.
     */
    public final boolean isInitialized() {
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
    
    /**
     * Throws when any of the four presence bits is clear, e.g. a builder that parsed only red and
     * green.
     */
    public final Color build() {
      Color result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result);
      }
      return result;
    }
    
    /**
     * Values are copied whether or not their bit is set; only the copied bits decide what counts
     * as present in the result.
     */
    public final Color buildPartial() {
      Color result = new Color(this);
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
    
    public final Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Reads fields until tag 0 marks the end of input, or until parseUnknownField returns false.
      // Any other unrecognised tag is handed to parseUnknownField and the loop continues.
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
          // A tag is the field number shifted left three bits plus wire type 5 (32-bit fixed):
          // (1<<3)|5 = 13 for red, then 21, 29 and 37. When a field repeats in the stream, the
          // later value wins.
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
    }
    
    
    public final Builder mergeFrom(Color other) {
      // This is an identity check. The default instance has no bits set, so copying from it would
      // change nothing.
      if (other == Color.getDefaultInstance()) return this;
      if (other.hasRed()) {
        bitField0_ |= 0x00000001;
        red_ = other.getRed();
      }
      if (other.hasGreen()) {
        bitField0_ |= 0x00000002;
        green_ = other.getGreen();
      }
      if (other.hasBlue()) {
        bitField0_ |= 0x00000004;
        blue_ = other.getBlue();
      }
      if (other.hasAlpha()) {
        bitField0_ |= 0x00000008;
        alpha_ = other.getAlpha();
      }
      return this;
    }
    
  }
}
