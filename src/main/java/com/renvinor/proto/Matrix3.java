/*
 * Holds sixteen required float fields as an immutable lite protocol-buffer message, with the
 * presence of each field tracked by one bit of an int mask. A nested Builder collects values by
 * merging another Matrix3 or by parsing wire-format input, and buildPartial copies its values and
 * bits into a new message. build does the same but rejects any result that is missing one of the
 * sixteen fields. The built message answers presence queries from its mask, checks completeness
 * once and caches the answer, and writes only the fields marked present while caching the encoded
 * size. A shared default instance with all values zero and no bits set is created once in the
 * static initializer.
 */
package com.renvinor.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

/**
 * Fields of an instance are assigned only in buildPartial on a fresh result or in initFields on
 * the default instance, so they never change afterwards, which is what lets isInitialized and
 * getSerializedSize cache their answers.
 */
public final class Matrix3 extends GeneratedMessageLite
    implements ModelOrBuilder {
  // Use Matrix3.newBuilder() to construct.
  private Matrix3(Matrix3.Builder builder) {
    // The superclass receives the builder; the sixteen values and the presence mask are copied
    // separately by buildPartial after this constructor returns.
    super(builder);
  }
  /**
   * Used only by the static initializer to create the default instance.
   */
  private Matrix3() {}

  private static final long serialVersionUID = 0L;
  /**
   * Shared empty message whose sixteen floats are 0 and whose mask is 0, so every hasM method on
   * it returns false and isInitialized returns false.
   */
  private static final Matrix3 defaultInstance;
  /**
   * Returns the same object on every call, and Builder.mergeFrom uses identity with it as a
   * shortcut.
   */
  public static Matrix3 getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Presence mask in which field number n is present when bit n-1 is set; for example m10 is field
   * 5 and uses 0x10, and m33 is field 16 and uses 0x8000, so bits 16 and above are never used.
   */
  private int bitField0;
  // required float m00 = 1;
  public final boolean hasM00() {
    // Presence comes only from the bit, so a field explicitly given 0 reads as present, while an
    // absent field also returns 0 from its getter.
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  private float m00_;
  /**
   * <code>required float m00 = 1;</code>
   */
  public final float getM00() {    return m00_;  }

  // required float m01 = 2;
  public final boolean hasM01() {
    return ((bitField0 & 0x00000002) == 0x00000002);
  }
  private float m01_;
  /**
   * <code>required float m01 = 2;</code>
   */
  public final float getM01() {    return m01_;  }

  // required float m02 = 3;
  public final boolean hasM02() {
    return ((bitField0 & 0x00000004) == 0x00000004);
  }
  private float m02_;
  /**
   * <code>required float m02 = 3;</code>
   */
  public final float getM02() {    return m02_;  }

  // required float m03 = 4;
  public final boolean hasM03() {
    return ((bitField0 & 0x00000008) == 0x00000008);
  }
  private float m03_;
  /**
   * <code>required float m03 = 4;</code>
   */
  public final float getM03() {    return m03_;  }

  // required float m10 = 5;
  public final boolean hasM10() {
    return ((bitField0 & 0x00000010) == 0x00000010);
  }
  private float m10_;
  /**
   * <code>required float m10 = 5;</code>
   */
  public final float getM10() {    return m10_;  }

  // required float m11 = 6;
  public final boolean hasM11() {
    return ((bitField0 & 0x00000020) == 0x00000020);
  }
  private float m11_;
  /**
   * <code>required float m11 = 6;</code>
   */
  public final float getM11() {    return m11_;  }

  // required float m12 = 7;
  public final boolean hasM12() {
    return ((bitField0 & 0x00000040) == 0x00000040);
  }
  private float m12_;
  /**
   * <code>required float m12 = 7;</code>
   */
  public final float getM12() {    return m12_;  }

  // required float m13 = 8;
  public final boolean hasM13() {
    return ((bitField0 & 0x00000080) == 0x00000080);
  }
  private float m13_;
  /**
   * <code>required float m13 = 8;</code>
   */
  public final float getM13() {    return m13_;  }

  // required float m20 = 9;
  public final boolean hasM20() {
    return ((bitField0 & 0x00000100) == 0x00000100);
  }
  private float m20_;
  /**
   * <code>required float m20 = 9;</code>
   */
  public final float getM20() {    return m20_;  }

  // required float m21 = 10;
  public final boolean hasM21() {
    return ((bitField0 & 0x00000200) == 0x00000200);
  }
  private float m21_;
  /**
   * <code>required float m21 = 10;</code>
   */
  public final float getM21() {    return m21_;  }

  // required float m22 = 11;
  public final boolean hasM22() {
    return ((bitField0 & 0x00000400) == 0x00000400);
  }
  private float m22_;
  /**
   * <code>required float m22 = 11;</code>
   */
  public final float getM22() {    return m22_;  }

  // required float m23 = 12;
  public final boolean hasM23() {
    return ((bitField0 & 0x00000800) == 0x00000800);
  }
  private float m23_;
  /**
   * <code>required float m23 = 12;</code>
   */
  public final float getM23() {    return m23_;  }

  // required float m30 = 13;
  public final boolean hasM30() {
    return ((bitField0 & 0x00001000) == 0x00001000);
  }
  private float m30_;
  /**
   * <code>required float m30 = 13;</code>
   */
  public final float getM30() {    return m30_;  }

  // required float m31 = 14;
  public final boolean hasM31() {
    return ((bitField0 & 0x00002000) == 0x00002000);
  }
  private float m31_;
  /**
   * <code>required float m31 = 14;</code>
   */
  public final float getM31() {    return m31_;  }

  // required float m32 = 15;
  public final boolean hasM32() {
    return ((bitField0 & 0x00004000) == 0x00004000);
  }
  private float m32_;
  /**
   * <code>required float m32 = 15;</code>
   */
  public final float getM32() {    return m32_;  }

  // required float m33 = 16;
  public final boolean hasM33() {
    return ((bitField0 & 0x00008000) == 0x00008000);
  }
  private float m33_;
  /**
   * <code>required float m33 = 16;</code>
   */
  public final float getM33() {    return m33_;  }

  /**
   * Sets every value to 0 without touching bitField0, so the default instance ends up with zero
   * values and no field marked present.
   */
  private void initFields() {
    m00_ = 0F;
    m01_ = 0F;
    m02_ = 0F;
    m03_ = 0F;
    m10_ = 0F;
    m11_ = 0F;
    m12_ = 0F;
    m13_ = 0F;
    m20_ = 0F;
    m21_ = 0F;
    m22_ = 0F;
    m23_ = 0F;
    m30_ = 0F;
    m31_ = 0F;
    m32_ = 0F;
    m33_ = 0F;
  }
  /**
   * Three-state cache where -1 means not yet computed, 0 means a field is missing and 1 means all
   * fields are present.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    // The first call runs the checks below and stores the outcome; later calls return it directly,
    // because the mask never changes after construction.
    if (isInitialized != -1) return isInitialized == 1;

    // All sixteen fields are required, and the first missing one decides the result; a message
    // lacking only m33 passes fifteen checks and fails at the last.
    if (!hasM00()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasM01()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasM02()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasM03()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasM10()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasM11()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasM12()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasM13()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasM20()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasM21()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasM22()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasM23()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasM30()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasM31()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasM32()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasM33()) {
      memoizedIsInitialized = 0;
      return false;
    }
    // Reached only when all sixteen bits are set.
    memoizedIsInitialized = 1;
    return true;
  }

  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Computes and caches memoizedSerializedSize before any bytes are written; the returned value
    // itself is not used here.
    getSerializedSize();
    // Each field is written only when its bit is set, in field-number order, as a fixed 32-bit
    // float under its own tag, so absent fields produce no bytes and a present field holding 0 is
    // still written.
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.writeFloat(1, m00_);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.writeFloat(2, m01_);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      output.writeFloat(3, m02_);
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      output.writeFloat(4, m03_);
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      output.writeFloat(5, m10_);
    }
    if (((bitField0 & 0x00000020) == 0x00000020)) {
      output.writeFloat(6, m11_);
    }
    if (((bitField0 & 0x00000040) == 0x00000040)) {
      output.writeFloat(7, m12_);
    }
    if (((bitField0 & 0x00000080) == 0x00000080)) {
      output.writeFloat(8, m13_);
    }
    if (((bitField0 & 0x00000100) == 0x00000100)) {
      output.writeFloat(9, m20_);
    }
    if (((bitField0 & 0x00000200) == 0x00000200)) {
      output.writeFloat(10, m21_);
    }
    if (((bitField0 & 0x00000400) == 0x00000400)) {
      output.writeFloat(11, m22_);
    }
    if (((bitField0 & 0x00000800) == 0x00000800)) {
      output.writeFloat(12, m23_);
    }
    if (((bitField0 & 0x00001000) == 0x00001000)) {
      output.writeFloat(13, m30_);
    }
    if (((bitField0 & 0x00002000) == 0x00002000)) {
      output.writeFloat(14, m31_);
    }
    if (((bitField0 & 0x00004000) == 0x00004000)) {
      output.writeFloat(15, m32_);
    }
    if (((bitField0 & 0x00008000) == 0x00008000)) {
      output.writeFloat(16, m33_);
    }
  }

  /**
   * -1 means not yet computed; a real size is never negative, and 0 is a valid cached size for a
   * message with no fields set.
   */
  private int memoizedSerializedSize = -1;
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each present field costs its tag plus four bytes: fields 1 to 15 fit their tag in one byte,
    // for 5 bytes each, while field 16 needs a two-byte tag, so a fully set message is 15 × 5 + 6
    // = 81 bytes.
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeFloatSize(1, m00_);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeFloatSize(2, m01_);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeFloatSize(3, m02_);
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeFloatSize(4, m03_);
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeFloatSize(5, m10_);
    }
    if (((bitField0 & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeFloatSize(6, m11_);
    }
    if (((bitField0 & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .computeFloatSize(7, m12_);
    }
    if (((bitField0 & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .computeFloatSize(8, m13_);
    }
    if (((bitField0 & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream
        .computeFloatSize(9, m20_);
    }
    if (((bitField0 & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream
        .computeFloatSize(10, m21_);
    }
    if (((bitField0 & 0x00000400) == 0x00000400)) {
      size += CodedOutputStream
        .computeFloatSize(11, m22_);
    }
    if (((bitField0 & 0x00000800) == 0x00000800)) {
      size += CodedOutputStream
        .computeFloatSize(12, m23_);
    }
    if (((bitField0 & 0x00001000) == 0x00001000)) {
      size += CodedOutputStream
        .computeFloatSize(13, m30_);
    }
    if (((bitField0 & 0x00002000) == 0x00002000)) {
      size += CodedOutputStream
        .computeFloatSize(14, m31_);
    }
    if (((bitField0 & 0x00004000) == 0x00004000)) {
      size += CodedOutputStream
        .computeFloatSize(15, m32_);
    }
    if (((bitField0 & 0x00008000) == 0x00008000)) {
      size += CodedOutputStream
        .computeFloatSize(16, m33_);
    }
    // Safe to keep for the life of the message because neither the mask nor the values change
    // after construction.
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object writeReplace()
      throws ObjectStreamException {
    // Java serialization receives whatever the superclass substitutes; the override only makes the
    // method final here.
    return super.writeReplace();
  }

  /**
   * A new builder starts with every value at 0 and no bits set.
   */
  public static Matrix3.Builder newBuilder() { return Matrix3.Builder.create(); }
  public static Matrix3.Builder newBuilder(Matrix3 prototype) {
    // Copies only the fields set in the prototype, so any field absent in the prototype stays
    // absent in the builder.
    return Matrix3.newBuilder().mergeFrom(prototype);
  }
  public final Matrix3.Builder toBuilder() { return Matrix3.newBuilder(this); }

  /**
   * Ignores this message's contents and returns an empty builder; toBuilder is the variant that
   * copies them.
   */
  public final Matrix3.Builder newBuilderForType() { return Matrix3.newBuilder(); }

  public final Matrix3 getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Mutable counterpart with its own mask and sixteen values; unlike the message it caches
   * nothing, since each clear, merge or parse can change it. In every shown path a field whose bit
   * is clear also holds 0, because values are only assigned together with setting their bit or, in
   * clear, with clearing it.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Matrix3, Builder>
      implements ModelOrBuilder {
    // Construct using com.renvinor.proto.Matrix3.newBuilder()
    private Builder() {
    }

    private static Builder create() {
      return new Builder();
    }

    /**
     * Resets each value to 0 and clears its bit, leaving the builder equal to a freshly created
     * one, and returns itself for chaining.
     */
    public Builder clear() {
      super.clear();
      m00_ = 0F;
      bitField0 = (bitField0 & ~0x00000001);
      m01_ = 0F;
      bitField0 = (bitField0 & ~0x00000002);
      m02_ = 0F;
      bitField0 = (bitField0 & ~0x00000004);
      m03_ = 0F;
      bitField0 = (bitField0 & ~0x00000008);
      m10_ = 0F;
      bitField0 = (bitField0 & ~0x00000010);
      m11_ = 0F;
      bitField0 = (bitField0 & ~0x00000020);
      m12_ = 0F;
      bitField0 = (bitField0 & ~0x00000040);
      m13_ = 0F;
      bitField0 = (bitField0 & ~0x00000080);
      m20_ = 0F;
      bitField0 = (bitField0 & ~0x00000100);
      m21_ = 0F;
      bitField0 = (bitField0 & ~0x00000200);
      m22_ = 0F;
      bitField0 = (bitField0 & ~0x00000400);
      m23_ = 0F;
      bitField0 = (bitField0 & ~0x00000800);
      m30_ = 0F;
      bitField0 = (bitField0 & ~0x00001000);
      m31_ = 0F;
      bitField0 = (bitField0 & ~0x00002000);
      m32_ = 0F;
      bitField0 = (bitField0 & ~0x00004000);
      m33_ = 0F;
      bitField0 = (bitField0 & ~0x00008000);
      return this;
    }

    public Matrix3.Builder clone() {
      // Copies through a built snapshot: buildPartial carries the values and bits over, and
      // mergeFrom then takes each set field, so the clone has the same values and bits and shares
      // no state with this builder.
      return Matrix3.newBuilder().mergeFrom(buildPartial());
    }

    public Matrix3 getDefaultInstanceForType() {
      return Matrix3.getDefaultInstance();
    }

    /**
     * Throws the superclass's uninitialized-message exception when any of the sixteen bits is
     * missing; buildPartial never throws for that reason.
     */
    public Matrix3 build() {
      Matrix3 result = this.buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    public Matrix3 buildPartial() {
      // Creates a new message on every call, so later changes to this builder do not reach results
      // that were already built.
      Matrix3 result = new Matrix3(this);
      // Every value is copied whether or not its field is set, but only set bits move into the new
      // mask; since unset builder fields hold 0, the result matches the builder's state exactly.
      int from_bitField0 = bitField0;
      int to_bitField0 = 0;
      if (((from_bitField0 & 0x00000001) == 0x00000001)) {
        to_bitField0 |= 0x00000001;
      }
      result.m00_ = m00_;
      if (((from_bitField0 & 0x00000002) == 0x00000002)) {
        to_bitField0 |= 0x00000002;
      }
      result.m01_ = m01_;
      if (((from_bitField0 & 0x00000004) == 0x00000004)) {
        to_bitField0 |= 0x00000004;
      }
      result.m02_ = m02_;
      if (((from_bitField0 & 0x00000008) == 0x00000008)) {
        to_bitField0 |= 0x00000008;
      }
      result.m03_ = m03_;
      if (((from_bitField0 & 0x00000010) == 0x00000010)) {
        to_bitField0 |= 0x00000010;
      }
      result.m10_ = m10_;
      if (((from_bitField0 & 0x00000020) == 0x00000020)) {
        to_bitField0 |= 0x00000020;
      }
      result.m11_ = m11_;
      if (((from_bitField0 & 0x00000040) == 0x00000040)) {
        to_bitField0 |= 0x00000040;
      }
      result.m12_ = m12_;
      if (((from_bitField0 & 0x00000080) == 0x00000080)) {
        to_bitField0 |= 0x00000080;
      }
      result.m13_ = m13_;
      if (((from_bitField0 & 0x00000100) == 0x00000100)) {
        to_bitField0 |= 0x00000100;
      }
      result.m20_ = m20_;
      if (((from_bitField0 & 0x00000200) == 0x00000200)) {
        to_bitField0 |= 0x00000200;
      }
      result.m21_ = m21_;
      if (((from_bitField0 & 0x00000400) == 0x00000400)) {
        to_bitField0 |= 0x00000400;
      }
      result.m22_ = m22_;
      if (((from_bitField0 & 0x00000800) == 0x00000800)) {
        to_bitField0 |= 0x00000800;
      }
      result.m23_ = m23_;
      if (((from_bitField0 & 0x00001000) == 0x00001000)) {
        to_bitField0 |= 0x00001000;
      }
      result.m30_ = m30_;
      if (((from_bitField0 & 0x00002000) == 0x00002000)) {
        to_bitField0 |= 0x00002000;
      }
      result.m31_ = m31_;
      if (((from_bitField0 & 0x00004000) == 0x00004000)) {
        to_bitField0 |= 0x00004000;
      }
      result.m32_ = m32_;
      if (((from_bitField0 & 0x00008000) == 0x00008000)) {
        to_bitField0 |= 0x00008000;
      }
      result.m33_ = m33_;
      // The mask is assigned after all the values, while the new message's two caches stay at -1,
      // so its first isInitialized and getSerializedSize calls compute fresh answers.
      result.bitField0 = to_bitField0;
      return result;
    }

    @Override
    public Builder mergeFrom(Matrix3 other) {
      // The default instance has no bits set, so merging it would change nothing; the identity
      // check simply returns early.
      if (other == Matrix3.getDefaultInstance()) return this;
      // Merges field by field: each field present in other replaces this builder's value and sets
      // its bit, while fields absent in other keep what the builder already had. For example, a
      // builder holding m00=2 merged with a message that has only m01=5 ends with m00=2 and m01=5.
      if (other.hasM00()) {
        bitField0 |= 0x00000001;
        m00_ = other.getM00();
      }
      if (other.hasM01()) {
        bitField0 |= 0x00000002;
        m01_ = other.getM01();
      }
      if (other.hasM02()) {
        bitField0 |= 0x00000004;
        m02_ = other.getM02();
      }
      if (other.hasM03()) {
        bitField0 |= 0x00000008;
        m03_ = other.getM03();
      }
      if (other.hasM10()) {
        bitField0 |= 0x00000010;
        m10_ = other.getM10();
      }
      if (other.hasM11()) {
        bitField0 |= 0x00000020;
        m11_ = other.getM11();
      }
      if (other.hasM12()) {
        bitField0 |= 0x00000040;
        m12_ = other.getM12();
      }
      if (other.hasM13()) {
        bitField0 |= 0x00000080;
        m13_ = other.getM13();
      }
      if (other.hasM20()) {
        bitField0 |= 0x00000100;
        m20_ = other.getM20();
      }
      if (other.hasM21()) {
        bitField0 |= 0x00000200;
        m21_ = other.getM21();
      }
      if (other.hasM22()) {
        bitField0 |= 0x00000400;
        m22_ = other.getM22();
      }
      if (other.hasM23()) {
        bitField0 |= 0x00000800;
        m23_ = other.getM23();
      }
      if (other.hasM30()) {
        bitField0 |= 0x00001000;
        m30_ = other.getM30();
      }
      if (other.hasM31()) {
        bitField0 |= 0x00002000;
        m31_ = other.getM31();
      }
      if (other.hasM32()) {
        bitField0 |= 0x00004000;
        m32_ = other.getM32();
      }
      if (other.hasM33()) {
        bitField0 |= 0x00008000;
        m33_ = other.getM33();
      }
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // Performs the same sixteen required-bit checks as the message, evaluated fresh on each call
      // because the builder's mask can change between calls.
      if (!((bitField0 & 0x00000001) == 0x00000001)) {
        return false;
      }
      if (!((bitField0 & 0x00000002) == 0x00000002)) {
        return false;
      }
      if (!((bitField0 & 0x00000004) == 0x00000004)) {
        return false;
      }
      if (!((bitField0 & 0x00000008) == 0x00000008)) {
        return false;
      }
      if (!((bitField0 & 0x00000010) == 0x00000010)) {
        return false;
      }
      if (!((bitField0 & 0x00000020) == 0x00000020)) {
        return false;
      }
      if (!((bitField0 & 0x00000040) == 0x00000040)) {
        return false;
      }
      if (!((bitField0 & 0x00000080) == 0x00000080)) {
        return false;
      }
      if (!((bitField0 & 0x00000100) == 0x00000100)) {
        return false;
      }
      if (!((bitField0 & 0x00000200) == 0x00000200)) {
        return false;
      }
      if (!((bitField0 & 0x00000400) == 0x00000400)) {
        return false;
      }
      if (!((bitField0 & 0x00000800) == 0x00000800)) {
        return false;
      }
      if (!((bitField0 & 0x00001000) == 0x00001000)) {
        return false;
      }
      if (!((bitField0 & 0x00002000) == 0x00002000)) {
        return false;
      }
      if (!((bitField0 & 0x00004000) == 0x00004000)) {
        return false;
      }
      if (!((bitField0 & 0x00008000) == 0x00008000)) {
        return false;
      }
      return true;
    }

    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Reads tags until the input ends. Each tag is the field number shifted left by three with
      // wire type 5, meaning 32-bit, in the low bits: field 1 gives 8 + 5 = 13, and field 16 gives
      // 128 + 5 = 133.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of input, which ends the merge.
          case 0:
            return this;
          default: {
            // Tags not listed below, including a known field number arriving with another wire
            // type, go to parseUnknownField; when it returns false, parsing stops and the builder
            // is returned as it stands.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
          }
          case 13: {
            // Sets the bit before the read, so if readFloat throws, the field is already marked
            // present. A repeated tag overwrites the previous value, so the last occurrence wins,
            // and fields missing from the input keep the builder's earlier values.
            bitField0 |= 0x00000001;
            m00_ = input.readFloat();
            break;
          }
          case 21: {
            bitField0 |= 0x00000002;
            m01_ = input.readFloat();
            break;
          }
          case 29: {
            bitField0 |= 0x00000004;
            m02_ = input.readFloat();
            break;
          }
          case 37: {
            bitField0 |= 0x00000008;
            m03_ = input.readFloat();
            break;
          }
          case 45: {
            bitField0 |= 0x00000010;
            m10_ = input.readFloat();
            break;
          }
          case 53: {
            bitField0 |= 0x00000020;
            m11_ = input.readFloat();
            break;
          }
          case 61: {
            bitField0 |= 0x00000040;
            m12_ = input.readFloat();
            break;
          }
          case 69: {
            bitField0 |= 0x00000080;
            m13_ = input.readFloat();
            break;
          }
          case 77: {
            bitField0 |= 0x00000100;
            m20_ = input.readFloat();
            break;
          }
          case 85: {
            bitField0 |= 0x00000200;
            m21_ = input.readFloat();
            break;
          }
          case 93: {
            bitField0 |= 0x00000400;
            m22_ = input.readFloat();
            break;
          }
          case 101: {
            bitField0 |= 0x00000800;
            m23_ = input.readFloat();
            break;
          }
          case 109: {
            bitField0 |= 0x00001000;
            m30_ = input.readFloat();
            break;
          }
          case 117: {
            bitField0 |= 0x00002000;
            m31_ = input.readFloat();
            break;
          }
          case 125: {
            bitField0 |= 0x00004000;
            m32_ = input.readFloat();
            break;
          }
          // At 133, field 16's tag is above 127, so it occupies two bytes on the wire; readTag
          // returns the decoded number.
          case 133: {
            bitField0 |= 0x00008000;
            m33_ = input.readFloat();
            break;
          }
        }
      }
    }


    /**
     * Uses the same layout as the message's mask, with field n at bit n-1, and starts at 0 like
     * every value below.
     */
    private int bitField0;

    // required float m00 = 1;
    private float m00_ ;

    // required float m01 = 2;
    private float m01_ ;

    // required float m02 = 3;
    private float m02_ ;

    // required float m03 = 4;
    private float m03_ ;

    // required float m10 = 5;
    private float m10_ ;

    // required float m11 = 6;
    private float m11_ ;

    // required float m12 = 7;
    private float m12_ ;

    // required float m13 = 8;
    private float m13_ ;

    // required float m20 = 9;
    private float m20_ ;

    // required float m21 = 10;
    private float m21_ ;

    // required float m22 = 11;
    private float m22_ ;

    // required float m23 = 12;
    private float m23_ ;

    // required float m30 = 13;
    private float m30_ ;

    // required float m31 = 14;
    private float m31_ ;

    // required float m32 = 15;
    private float m32_ ;

    // required float m33 = 16;
    private float m33_ ;
  }

  static {
    // Built once when the class loads, before getDefaultInstance can return it.
    defaultInstance = new Matrix3();
    // initFields only zeros the values and leaves the mask at 0, so this instance reports every
    // field absent.
    defaultInstance.initFields();
  }
}
