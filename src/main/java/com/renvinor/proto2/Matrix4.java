/*
 * Holds a 4x4 float matrix as a protobuf-lite message with sixteen float fields, numbered 1 to 16
 * in row-major order from m00 to m33. Each field has a presence bit in an int mask; has-methods
 * test the bit and getters return the stored float. The nested Builder collects values from
 * another message or from a CodedInputStream, then buildMatrix copies them into a new Matrix4.
 * Encoding runs through getSerializedSize, which caches the byte count, and writeTo, which emits
 * only the fields whose bit is set. All sixteen fields are required: isInitialized fails if any
 * bit is missing, and build throws in that case.
 */
package com.renvinor.proto2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class Matrix4 extends GeneratedMessageLite
  implements Matrix4OrBuilder
{
  /**
   * Shared empty message, built by the no-arg constructor, so its presence mask stays 0, every
   * has-method returns false and every getter returns 0.0.
   */
  private static final Matrix4 DEFAULT_INSTANCE = new Matrix4();
  /**
   * Cached result of isInitialized: -1 means not yet checked, 0 means a field is missing, 1 means
   * all sixteen are present.
   */
  private byte initializedState = -1;
  /**
   * Cached encoded size, with -1 meaning not yet computed; the cache stays correct only because a
   * built message's fields are not reassigned afterwards.
   */
  private int memoizedSize = -1;
  /**
   * Bit k (value 1 << k) marks the field with number k + 1 as set, in row-major order; for example
   * m12 is row 1, column 2, index 6, so it uses bit 0x40 and field number 7.
   */
  private int presentBits;
  private float m00;
  private float m01;
  private float m02;
  private float m03;
  private float m10;
  private float m11;
  private float m12;
  private float m13;
  private float m20;
  private float m21;
  private float m22;
  private float m23;
  private float m30;
  private float m31;
  private float m32;
  private float m33;
  private static final long serialVersionUID = 0L;
  private Matrix4(Builder builder)
  {
    super(builder);
  }
  
  private Matrix4() {}
  
  public static Matrix4 getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public final boolean hasM00()
  {
    // The masked value is compared with the mask itself, so the result is true only when this one
    // bit is set, whatever the other bits hold.
    return (presentBits & 0x1) == 1;
  }
  
  public final float getM00()
  {
    return m00;
  }
  
  public final boolean hasM01()
  {
    return (presentBits & 0x2) == 2;
  }
  
  public final float getM01()
  {
    return m01;
  }
  
  public final boolean hasM02()
  {
    return (presentBits & 0x4) == 4;
  }
  
  public final float getM02()
  {
    return m02;
  }
  
  public final boolean hasM03()
  {
    return (presentBits & 0x8) == 8;
  }
  
  public final float getM03()
  {
    return m03;
  }
  
  public final boolean hasM10()
  {
    return (presentBits & 0x10) == 16;
  }
  
  public final float getM10()
  {
    return m10;
  }
  
  public final boolean hasM11()
  {
    return (presentBits & 0x20) == 32;
  }
  
  public final float getM11()
  {
    return m11;
  }
  
  public final boolean hasM12()
  {
    return (presentBits & 0x40) == 64;
  }
  
  public final float getM12()
  {
    return m12;
  }
  
  public final boolean hasM13()
  {
    return (presentBits & 0x80) == 128;
  }
  
  public final float getM13()
  {
    return m13;
  }
  
  public final boolean hasM20()
  {
    return (presentBits & 0x100) == 256;
  }
  
  public final float getM20()
  {
    return m20;
  }
  
  public final boolean hasM21()
  {
    return (presentBits & 0x200) == 512;
  }
  
  public final float getM21()
  {
    return m21;
  }
  
  public final boolean hasM22()
  {
    return (presentBits & 0x400) == 1024;
  }
  
  public final float getM22()
  {
    return m22;
  }
  
  public final boolean hasM23()
  {
    return (presentBits & 0x800) == 2048;
  }
  
  public final float getM23()
  {
    return m23;
  }
  
  public final boolean hasM30()
  {
    return (presentBits & 0x1000) == 4096;
  }
  
  public final float getM30()
  {
    return m30;
  }
  
  public final boolean hasM31()
  {
    return (presentBits & 0x2000) == 8192;
  }
  
  public final float getM31()
  {
    return m31;
  }
  
  public final boolean hasM32()
  {
    return (presentBits & 0x4000) == 16384;
  }
  
  public final float getM32()
  {
    return m32;
  }
  
  public final boolean hasM33()
  {
    return (presentBits & 0x8000) == 32768;
  }
  
  public final float getM33()
  {
    return m33;
  }
  
  @Override
  public final boolean isInitialized()
  {
    // A cached 0 or 1 is returned at once, so the sixteen bit tests run at most once per message.
    byte b = initializedState;
    if (b != -1)
    {
      return b == 1;
    }
    // The first missing field stores 0 and ends the check; no later field is looked at.
    if (!hasM00())
    {
      initializedState = 0;
      return false;
    }
    if (!hasM01())
    {
      initializedState = 0;
      return false;
    }
    if (!hasM02())
    {
      initializedState = 0;
      return false;
    }
    if (!hasM03())
    {
      initializedState = 0;
      return false;
    }
    if (!hasM10())
    {
      initializedState = 0;
      return false;
    }
    if (!hasM11())
    {
      initializedState = 0;
      return false;
    }
    if (!hasM12())
    {
      initializedState = 0;
      return false;
    }
    if (!hasM13())
    {
      initializedState = 0;
      return false;
    }
    if (!hasM20())
    {
      initializedState = 0;
      return false;
    }
    if (!hasM21())
    {
      initializedState = 0;
      return false;
    }
    if (!hasM22())
    {
      initializedState = 0;
      return false;
    }
    if (!hasM23())
    {
      initializedState = 0;
      return false;
    }
    if (!hasM30())
    {
      initializedState = 0;
      return false;
    }
    if (!hasM31())
    {
      initializedState = 0;
      return false;
    }
    if (!hasM32())
    {
      initializedState = 0;
      return false;
    }
    if (!hasM33())
    {
      initializedState = 0;
      return false;
    }
    // Reached only when all sixteen presence bits are set.
    initializedState = 1;
    return true;
  }
  
  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Fills memoizedSize before any bytes are written; the returned value itself is not used here.
    getSerializedSize();
    // Fields are written in ascending field number, and unset fields are skipped entirely rather
    // than written as 0.0.
    if ((presentBits & 0x1) == 1) {
      output.writeFloat(1, m00);
    }
    if ((presentBits & 0x2) == 2) {
      output.writeFloat(2, m01);
    }
    if ((presentBits & 0x4) == 4) {
      output.writeFloat(3, m02);
    }
    if ((presentBits & 0x8) == 8) {
      output.writeFloat(4, m03);
    }
    if ((presentBits & 0x10) == 16) {
      output.writeFloat(5, m10);
    }
    if ((presentBits & 0x20) == 32) {
      output.writeFloat(6, m11);
    }
    if ((presentBits & 0x40) == 64) {
      output.writeFloat(7, m12);
    }
    if ((presentBits & 0x80) == 128) {
      output.writeFloat(8, m13);
    }
    if ((presentBits & 0x100) == 256) {
      output.writeFloat(9, m20);
    }
    if ((presentBits & 0x200) == 512) {
      output.writeFloat(10, m21);
    }
    if ((presentBits & 0x400) == 1024) {
      output.writeFloat(11, m22);
    }
    if ((presentBits & 0x800) == 2048) {
      output.writeFloat(12, m23);
    }
    if ((presentBits & 0x1000) == 4096) {
      output.writeFloat(13, m30);
    }
    if ((presentBits & 0x2000) == 8192) {
      output.writeFloat(14, m31);
    }
    if ((presentBits & 0x4000) == 16384) {
      output.writeFloat(15, m32);
    }
    if ((presentBits & 0x8000) == 32768) {
      output.writeFloat(16, m33);
    }
  }
  
  public final int getSerializedSize()
  {
    // A stored non-negative size is returned without recounting, which works because the fields of
    // a built message do not change.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if ((presentBits & 0x1) == 1) {
      // Each float costs its tag plus four fixed bytes: five bytes for fields 1 to 15, whose tag
      // fits in one varint byte, and six for field 16, whose tag value 133 needs two bytes. A
      // fully set matrix therefore measures 15 × 5 + 6 = 81 bytes, and an empty one measures 0.
      size += CodedOutputStream.computeFloatSize(1, m00);
    }
    if ((presentBits & 0x2) == 2) {
      size += CodedOutputStream.computeFloatSize(2, m01);
    }
    if ((presentBits & 0x4) == 4) {
      size += CodedOutputStream.computeFloatSize(3, m02);
    }
    if ((presentBits & 0x8) == 8) {
      size += CodedOutputStream.computeFloatSize(4, m03);
    }
    if ((presentBits & 0x10) == 16) {
      size += CodedOutputStream.computeFloatSize(5, m10);
    }
    if ((presentBits & 0x20) == 32) {
      size += CodedOutputStream.computeFloatSize(6, m11);
    }
    if ((presentBits & 0x40) == 64) {
      size += CodedOutputStream.computeFloatSize(7, m12);
    }
    if ((presentBits & 0x80) == 128) {
      size += CodedOutputStream.computeFloatSize(8, m13);
    }
    if ((presentBits & 0x100) == 256) {
      size += CodedOutputStream.computeFloatSize(9, m20);
    }
    if ((presentBits & 0x200) == 512) {
      size += CodedOutputStream.computeFloatSize(10, m21);
    }
    if ((presentBits & 0x400) == 1024) {
      size += CodedOutputStream.computeFloatSize(11, m22);
    }
    if ((presentBits & 0x800) == 2048) {
      size += CodedOutputStream.computeFloatSize(12, m23);
    }
    if ((presentBits & 0x1000) == 4096) {
      size += CodedOutputStream.computeFloatSize(13, m30);
    }
    if ((presentBits & 0x2000) == 8192) {
      size += CodedOutputStream.computeFloatSize(14, m31);
    }
    if ((presentBits & 0x4000) == 16384) {
      size += CodedOutputStream.computeFloatSize(15, m32);
    }
    if ((presentBits & 0x8000) == 32768) {
      size += CodedOutputStream.computeFloatSize(16, m33);
    }
    memoizedSize = size;
    return size;
  }
  
  @Override
  protected final Object writeReplace()
    throws ObjectStreamException
  {
    return super.writeReplace();
  }
  
  public static Builder newBuilder()
  {
    return new Builder();
  }
  
  public static Builder newBuilder(Matrix4 other)
  {
    // Starts from a fresh builder, so the copy carries only the fields that are set in other.
    return newBuilder().mergeFrom(other);
  }
  
  @Override
  public final MessageLite.Builder toBuilder()
  {
    // The new builder is independent of this message; later changes to it do not touch this
    // instance.
    return newBuilder(this);
  }
  
  @Override
  public final MessageLite.Builder newBuilderForType()
  {
    return newBuilder();
  }
  
  @Override
  public final MessageLite getDefaultInstanceForType()
  {
    return DEFAULT_INSTANCE;
  }
  
  static
  {
    // The default instance ends up with sixteen zero floats and no presence bits.
    DEFAULT_INSTANCE.m00 = 0.0F;
    DEFAULT_INSTANCE.m01 = 0.0F;
    DEFAULT_INSTANCE.m02 = 0.0F;
    DEFAULT_INSTANCE.m03 = 0.0F;
    DEFAULT_INSTANCE.m10 = 0.0F;
    DEFAULT_INSTANCE.m11 = 0.0F;
    DEFAULT_INSTANCE.m12 = 0.0F;
    DEFAULT_INSTANCE.m13 = 0.0F;
    DEFAULT_INSTANCE.m20 = 0.0F;
    DEFAULT_INSTANCE.m21 = 0.0F;
    DEFAULT_INSTANCE.m22 = 0.0F;
    DEFAULT_INSTANCE.m23 = 0.0F;
    DEFAULT_INSTANCE.m30 = 0.0F;
    DEFAULT_INSTANCE.m31 = 0.0F;
    DEFAULT_INSTANCE.m32 = 0.0F;
    DEFAULT_INSTANCE.m33 = 0.0F;
  }
  
  /**
   * Mutable collector whose presentBits and floats mirror those of Matrix4 bit for bit; values
   * enter through mergeFrom and leave through buildMatrix.
   */
  public static final class Builder
    extends GeneratedMessageLite.Builder<Matrix4, Builder>
    implements Matrix4OrBuilder
  {
    private int presentBits;
    private float m00;
    private float m01;
    private float m02;
    private float m03;
    private float m10;
    private float m11;
    private float m12;
    private float m13;
    private float m20;
    private float m21;
    private float m22;
    private float m23;
    private float m30;
    private float m31;
    private float m32;
    private float m33;
    
    private Builder()
    {
      super();
    }
    
    /**
     * Resets every float to 0.0 and clears its bit with a mask that has only that bit at zero, for
     * example 0xFFFFFFFE for 0x1 and 0xFFFF7FFF for 0x8000. It also calls the superclass clear
     * first.
     */
    private Builder clearFields()
    {
      super.clear();
      m00 = 0.0F;
      presentBits &= 0xFFFFFFFE;
      m01 = 0.0F;
      presentBits &= 0xFFFFFFFD;
      m02 = 0.0F;
      presentBits &= 0xFFFFFFFB;
      m03 = 0.0F;
      presentBits &= 0xFFFFFFF7;
      m10 = 0.0F;
      presentBits &= 0xFFFFFFEF;
      m11 = 0.0F;
      presentBits &= 0xFFFFFFDF;
      m12 = 0.0F;
      presentBits &= 0xFFFFFFBF;
      m13 = 0.0F;
      presentBits &= 0xFFFFFF7F;
      m20 = 0.0F;
      presentBits &= 0xFFFFFEFF;
      m21 = 0.0F;
      presentBits &= 0xFFFFFDFF;
      m22 = 0.0F;
      presentBits &= 0xFFFFFBFF;
      m23 = 0.0F;
      presentBits &= 0xFFFFF7FF;
      m30 = 0.0F;
      presentBits &= 0xFFFFEFFF;
      m31 = 0.0F;
      presentBits &= 0xFFFFDFFF;
      m32 = 0.0F;
      presentBits &= 0xFFFFBFFF;
      m33 = 0.0F;
      presentBits &= 0xFFFF7FFF;
      return this;
    }
    
    /**
     * Every float is copied whether or not its bit is set, but only set bits are carried into
     * toBits. An unset field therefore reads false from its has-method even if a value was copied.
     */
    public final Matrix4 buildMatrix()
    {
      // The result gets fresh default state from its constructor, so its cached size and init flag
      // are recomputed on first use.
      Matrix4 result = new Matrix4(this);
      int fromBits = presentBits;
      int toBits = 0;
      if ((fromBits & 0x1) == 1) {
        toBits |= 0x1;
      }
      result.m00 = m00;
      if ((fromBits & 0x2) == 2) {
        toBits |= 0x2;
      }
      result.m01 = m01;
      if ((fromBits & 0x4) == 4) {
        toBits |= 0x4;
      }
      result.m02 = m02;
      if ((fromBits & 0x8) == 8) {
        toBits |= 0x8;
      }
      result.m03 = m03;
      if ((fromBits & 0x10) == 16) {
        toBits |= 0x10;
      }
      result.m10 = m10;
      if ((fromBits & 0x20) == 32) {
        toBits |= 0x20;
      }
      result.m11 = m11;
      if ((fromBits & 0x40) == 64) {
        toBits |= 0x40;
      }
      result.m12 = m12;
      if ((fromBits & 0x80) == 128) {
        toBits |= 0x80;
      }
      result.m13 = m13;
      if ((fromBits & 0x100) == 256) {
        toBits |= 0x100;
      }
      result.m20 = m20;
      if ((fromBits & 0x200) == 512) {
        toBits |= 0x200;
      }
      result.m21 = m21;
      if ((fromBits & 0x400) == 1024) {
        toBits |= 0x400;
      }
      result.m22 = m22;
      if ((fromBits & 0x800) == 2048) {
        toBits |= 0x800;
      }
      result.m23 = m23;
      if ((fromBits & 0x1000) == 4096) {
        toBits |= 0x1000;
      }
      result.m30 = m30;
      if ((fromBits & 0x2000) == 8192) {
        toBits |= 0x2000;
      }
      result.m31 = m31;
      if ((fromBits & 0x4000) == 16384) {
        toBits |= 0x4000;
      }
      result.m32 = m32;
      if ((fromBits & 0x8000) == 32768) {
        toBits |= 0x8000;
      }
      result.m33 = m33;
      // Assigned last, after all sixteen values are in place.
      result.presentBits = toBits;
      return result;
    }
    
    public final Builder mergeFrom(Matrix4 other)
    {
      // Compared by identity. The default instance has no bits set, so skipping it gives the same
      // outcome as running through all sixteen tests.
      if (other == Matrix4.getDefaultInstance()) {
        return this;
      }
      // Only fields present in other overwrite this builder. Fields absent there keep whatever
      // value and bit the builder already had, so merging is a field-wise overlay rather than a
      // replacement.
      if (other.hasM00())
      {
        presentBits |= 0x1;
        m00 = other.getM00();
      }
      if (other.hasM01())
      {
        presentBits |= 0x2;
        m01 = other.getM01();
      }
      if (other.hasM02())
      {
        presentBits |= 0x4;
        m02 = other.getM02();
      }
      if (other.hasM03())
      {
        presentBits |= 0x8;
        m03 = other.getM03();
      }
      if (other.hasM10())
      {
        presentBits |= 0x10;
        m10 = other.getM10();
      }
      if (other.hasM11())
      {
        presentBits |= 0x20;
        m11 = other.getM11();
      }
      if (other.hasM12())
      {
        presentBits |= 0x40;
        m12 = other.getM12();
      }
      if (other.hasM13())
      {
        presentBits |= 0x80;
        m13 = other.getM13();
      }
      if (other.hasM20())
      {
        presentBits |= 0x100;
        m20 = other.getM20();
      }
      if (other.hasM21())
      {
        presentBits |= 0x200;
        m21 = other.getM21();
      }
      if (other.hasM22())
      {
        presentBits |= 0x400;
        m22 = other.getM22();
      }
      if (other.hasM23())
      {
        presentBits |= 0x800;
        m23 = other.getM23();
      }
      if (other.hasM30())
      {
        presentBits |= 0x1000;
        m30 = other.getM30();
      }
      if (other.hasM31())
      {
        presentBits |= 0x2000;
        m31 = other.getM31();
      }
      if (other.hasM32())
      {
        presentBits |= 0x4000;
        m32 = other.getM32();
      }
      if (other.hasM33())
      {
        presentBits |= 0x8000;
        m33 = other.getM33();
      }
      return this;
    }
    
    @Override
    public final boolean isInitialized()
    {
      // Same required-field rule as Matrix4.isInitialized, but evaluated on every call with no
      // cache, since the builder's bits can still change.
      if ((presentBits & 0x1) != 1) {
        return false;
      }
      if ((presentBits & 0x2) != 2) {
        return false;
      }
      if ((presentBits & 0x4) != 4) {
        return false;
      }
      if ((presentBits & 0x8) != 8) {
        return false;
      }
      if ((presentBits & 0x10) != 16) {
        return false;
      }
      if ((presentBits & 0x20) != 32) {
        return false;
      }
      if ((presentBits & 0x40) != 64) {
        return false;
      }
      if ((presentBits & 0x80) != 128) {
        return false;
      }
      if ((presentBits & 0x100) != 256) {
        return false;
      }
      if ((presentBits & 0x200) != 512) {
        return false;
      }
      if ((presentBits & 0x400) != 1024) {
        return false;
      }
      if ((presentBits & 0x800) != 2048) {
        return false;
      }
      if ((presentBits & 0x1000) != 4096) {
        return false;
      }
      if ((presentBits & 0x2000) != 8192) {
        return false;
      }
      if ((presentBits & 0x4000) != 16384) {
        return false;
      }
      if ((presentBits & 0x8000) != 32768) {
        return false;
      }
      return true;
    }
    
    private Builder mergeFieldsFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      // Reads tags until the input ends or the unknown-field handler asks to stop. A field that
      // appears more than once keeps the last value read.
      for (;;)
      {
        // Each tag is (field number << 3) | 5, where 5 is the 32-bit fixed wire type used for
        // floats; for example field 1 gives 8 + 5 = 13 and field 16 gives 128 + 5 = 133.
        int tag = input.readTag();
        switch (tag)
        {
        default: 
          // Any tag not listed below, including a known field number sent with a different wire
          // type, goes to parseUnknownField; parsing stops if that returns false.
          if (!parseUnknownField(input, extensionRegistry, tag)) {
            return this;
          }
          break;
        case 133: 
          // The bit is set before the read. If readFloat throws an IOException, the bit stays set
          // while the float keeps its previous value.
          presentBits |= 0x8000;
          m33 = input.readFloat();
          break;
        case 125: 
          presentBits |= 0x4000;
          m32 = input.readFloat();
          break;
        case 117: 
          presentBits |= 0x2000;
          m31 = input.readFloat();
          break;
        case 109: 
          presentBits |= 0x1000;
          m30 = input.readFloat();
          break;
        case 101: 
          presentBits |= 0x800;
          m23 = input.readFloat();
          break;
        case 93: 
          presentBits |= 0x400;
          m22 = input.readFloat();
          break;
        case 85: 
          presentBits |= 0x200;
          m21 = input.readFloat();
          break;
        case 77: 
          presentBits |= 0x100;
          m20 = input.readFloat();
          break;
        case 69: 
          presentBits |= 0x80;
          m13 = input.readFloat();
          break;
        case 61: 
          presentBits |= 0x40;
          m12 = input.readFloat();
          break;
        case 53: 
          presentBits |= 0x20;
          m11 = input.readFloat();
          break;
        case 45: 
          presentBits |= 0x10;
          m10 = input.readFloat();
          break;
        case 37: 
          presentBits |= 0x8;
          m03 = input.readFloat();
          break;
        case 29: 
          presentBits |= 0x4;
          m02 = input.readFloat();
          break;
        case 21: 
          presentBits |= 0x2;
          m01 = input.readFloat();
          break;
        case 13: 
          presentBits |= 0x1;
          m00 = input.readFloat();
          break;
        // readTag returns 0 at the end of the input, which ends a normal parse.
        case 0: 
          return this;
        }
      }
    }
    
    @Override
    public final Matrix4 getDefaultInstanceForType()
    {
      return Matrix4.getDefaultInstance();
    }
    
    @Override
    public final Builder clear()
    {
      return clearFields();
    }
    
    @Override
    public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      // Adds to whatever the builder already holds; call clear first to parse into an empty
      // matrix.
      return mergeFieldsFrom(input, extensionRegistry);
    }
    
    @Override
    public final MessageLite buildPartial()
    {
      // Returns the matrix even when required fields are missing; its has-methods show which
      // fields are absent.
      return buildMatrix();
    }
    
    @Override
    public final MessageLite build()
    {
      // The check runs on the built message, so any missing field causes the exception built by
      // newUninitializedMessageException instead of a return value.
      MessageLite result = buildMatrix();
      if (result.isInitialized()) {
        return result;
      }
      throw newUninitializedMessageException(result);
    }
    
    @Override
    public final Builder clone()
    {
      // Snapshots the current state through buildMatrix, then replays it into a new builder
      // through mergeFrom. Only fields whose bit is set reach the clone, so the two builders share
      // no state afterwards.
      return new Builder().mergeFrom(buildMatrix());
    }
  }
}
