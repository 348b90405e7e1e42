/*
 * Holds a required int64 timestamp and a repeated list of TileMeta images as an immutable
 * protobuf-lite message with a mutable Builder. The Builder fills fields from a coded stream
 * through mergeFrom, reading tags 8 and 18, or from another TextureData through mergeTexture.
 * buildPartial then hands its values to a new message, copying presence bit 0x1 for the timestamp
 * as is. The Builder's bit 0x2 only records that the images list is an ArrayList it owns, which it
 * copies before changing a shared list. The message memoizes isInitialized and its serialized
 * size, and writeTo computes the size before writing fields 1 and 2.
 */
package com.renvinor.proto2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TextureData extends GeneratedMessageLite implements InfoOrBuilder {
  /**
   * <pre>
   * element (texel) type for individual pixel components
   * </pre>
   */
  public enum ImageFormat
      implements Internal.EnumLite {
    /**
     * <code>LUMINANCE8 = 1;</code>
     */
    LUMINANCE8(1),
    /**
     * <code>RGB8 = 2;</code>
     */
    RGB8(2),
    /**
     * <code>RGBA8 = 3;</code>
     */
    RGBA8(3),
    /**
     * <code>ETC1_RGB8 = 4;</code>
     */
    ETC1_RGB8(4),
    ;

    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static ImageFormat forNumber(int value) {
      // Maps wire numbers 1 to 4 back to constants and returns null for anything else, e.g. 0 or
      // 5.
      switch (value) {
        case 1: return LUMINANCE8;
        case 2: return RGB8;
        case 3: return RGBA8;
        case 4: return ETC1_RGB8;
        default: return null;
      }
    }

    /**
     * Lookup object for protobuf's enum handling; it only delegates to forNumber, so unknown
     * numbers give null.
     */
    private static final Internal.EnumLiteMap<
        ImageFormat> internalValueMap =
          new Internal.EnumLiteMap<ImageFormat>() {
            @Override
            public final ImageFormat findValueByNumber(int number) {
              return ImageFormat.forNumber(number);
            }
          };

    private final int value;

    private ImageFormat(int value) {
      this.value = value;
    }
  }

  /**
   * Used by Builder.buildPartial, which assigns every field of the result right after
   * construction.
   */
  private TextureData(Builder builder) {
    super(builder);
  }

  private TextureData() {
  }

  /**
   * <code>required int64 timestamp = 1 [default = 0];</code>
   */
  public final boolean hasTimestamp() {
    // Presence is bit 0x1; a timestamp explicitly set to 0 still counts as present and is
    // serialized.
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>required int64 timestamp = 1 [default = 0];</code>
   */
  public final long getTimestamp() {
    // Returns 0 when unset, so use hasTimestamp to tell an unset timestamp from a zero one.
    return timestamp_;
  }

  /**
   * <code>repeated TileMeta images = 2;</code>
   */
  public final java.util.List<com.renvinor.proto2.TileMeta> getImagesList() {
    return images_;
  }
  /**
   * <code>repeated TileMeta images = 2;</code>
   */
  public final int getImagesCount() {
    return images_.size();
  }
  /**
   * <code>repeated TileMeta images = 2;</code>
   */
  public final com.renvinor.proto2.TileMeta getImages(int index) {
    // Follows List.get, so an index outside 0 to getImagesCount()-1 throws
    // IndexOutOfBoundsException.
    return images_.get(index);
  }

  /**
   * Tri-state cache: -1 means not checked yet, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // The timestamp must be present and each image must be initialized; an empty images list
    // passes.
    if (!((bitField0_ & 0x00000001) == 0x00000001)) {
      memoizedIsInitialized = 0;
      return false;
    }
    for (int i = 0; i < getImagesCount(); i++) {
      if (!getImages(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Computing the size first also fills each image's memoized size, which writeMessage uses for
    // the length prefix.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, timestamp_);
    }
    for (int i = 0; i < images_.size(); i++) {
      output.writeMessage(2, images_.get(i));
    }
  }

  private int memoizedSerializedSize = -1;
  @java.lang.Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // computeInt64Size uses a varint, so timestamp 1 takes 1 tag byte + 1 value byte = 2, while
    // any negative timestamp takes 1 + 10 = 11 bytes.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(1, timestamp_);
    }
    for (int i = 0; i < images_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, images_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
  @java.lang.Override
  protected final java.lang.Object writeReplace()
      throws java.io.ObjectStreamException {
    return super.writeReplace();
  }

  public static Builder newBuilder() {
    return new Builder();
  }
  @Override
  public final Builder newBuilderForType() { return newBuilder(); }
  @Override
  public final Builder toBuilder() {
    // The default instance has nothing to copy; any other message is merged in, sharing its images
    // list until the builder first adds to it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeTexture(this);
  }

  @Override
  public final com.renvinor.proto2.TextureData getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Builder bits: 0x1 means timestamp set, and 0x2 means images is an ArrayList this builder owns.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.renvinor.proto2.TextureData, Builder>
        implements InfoOrBuilder {

    private Builder() { }
    @java.lang.Override
    public final Builder clear() {
      super.clear();
      // Resets the timestamp and images and clears both bits, so the next add copies into a fresh
      // list.
      timestamp_ = 0L;
      bitField0_ = (bitField0_ & ~0x00000001);
      images_ = Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    @java.lang.Override
    public final com.renvinor.proto2.TextureData buildPartial() {
      com.renvinor.proto2.TextureData result = new com.renvinor.proto2.TextureData(this);
      int fromBitField0_ = bitField0_;
      int toBitField0_ = 0;
      if (((fromBitField0_ & 0x00000001) == 0x00000001)) {
        toBitField0_ = 0x00000001;
      }
      result.timestamp_ = timestamp_;
      // An owned list is wrapped unmodifiable and shared with the result, and its ownership bit is
      // cleared so later adds copy it first.
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        images_ = Collections.unmodifiableList(images_);
        bitField0_ = (bitField0_ & ~0x00000002);
      }
      result.images_ = images_;
      result.bitField0_ = toBitField0_;
      return result;
    }

    @java.lang.Override
    public final com.renvinor.proto2.TextureData build() {
      // Throws UninitializedMessageException when the timestamp is missing or an image is
      // incomplete.
      com.renvinor.proto2.TextureData result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public final Builder clone() {
      // buildPartial freezes the images list and the clone shares it, so each builder copies it
      // before its next add.
      return new Builder().mergeTexture(buildPartial());
    }

    @java.lang.Override
    public final com.renvinor.proto2.TextureData getDefaultInstanceForType() {
      return com.renvinor.proto2.TextureData.getDefaultInstance();
    }

    @java.lang.Override
    public final Builder mergeFrom(com.renvinor.proto2.TextureData other) {
      return mergeTexture(other);
    }

    public final Builder mergeTexture(com.renvinor.proto2.TextureData value) {
      // Merging the default instance changes nothing, checked by identity.
      if (value == com.renvinor.proto2.TextureData.getDefaultInstance()) {
        return this;
      }
      // A timestamp set in the source overwrites this builder's, including a source value of 0.
      if (value.hasTimestamp()) {
        long timestamp = value.getTimestamp();
        bitField0_ |= 0x00000001;
        timestamp_ = timestamp;
      }
      // An empty local list takes the source list without copying; otherwise the source images are
      // appended after the local ones, e.g. 1 plus 2 gives 3.
      if (!value.images_.isEmpty()) {
        if (images_.isEmpty()) {
          images_ = value.images_;
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          ensureImagesIsMutable();
          images_.addAll(value.images_);
        }

      }
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // Same rules as the message's isInitialized, recomputed on every call since the builder can
      // still change.
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        return false;
      }
      for (int i = 0; i < images_.size(); i++) {
        if (!images_.get(i).isInitialized()) {
          return false;
        }
      }
      return true;
    }

    @java.lang.Override
    public final Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Tag 8 is field 1 with varint wire type (1*8+0) and tag 18 is field 2 length-delimited
      // (2*8+2); tag 0 ends the input, and other tags go to parseUnknownField.
      for (;;) {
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
          case 8: {
            bitField0_ |= 0x00000001;
            timestamp_ = input.readInt64();
            break;
          }
          case 18: {
            // Each occurrence of tag 18 appends one image, so wire order is kept.
            com.renvinor.proto2.TileMeta.Builder subBuilder = com.renvinor.proto2.TileMeta.newBuilder();
            input.readMessage(subBuilder, extensionRegistry);
            com.renvinor.proto2.TileMeta image = subBuilder.buildPartial();
            if (image == null) {
              throw new NullPointerException();
            }
            ensureImagesIsMutable();
            images_.add(image);
            break;
          }
        }
      }
    }
    private int bitField0_;

    /**
     * <code>required int64 timestamp = 1 [default = 0];</code>
     */
    private long timestamp_ ;

    private List<com.renvinor.proto2.TileMeta> images_ =
        Collections.emptyList();

    /**
     * Copies the current list into a new ArrayList only while bit 0x2 is clear, so shared or
     * frozen lists are never modified in place.
     */
    private void ensureImagesIsMutable() {
      if (!((bitField0_ & 0x00000002) == 0x00000002)) {
        images_ = new ArrayList<>(images_);
        bitField0_ |= 0x00000002;
      }
    }
  }

  private static final com.renvinor.proto2.TextureData DEFAULT_INSTANCE;
  static {
    com.renvinor.proto2.TextureData newInst = new com.renvinor.proto2.TextureData();
    // DEFAULT_INSTANCE keeps bitField0_ at 0, so hasTimestamp is false and isInitialized fails
    // because timestamp is required.
    DEFAULT_INSTANCE = newInst;
    newInst.timestamp_ = 0L;
    newInst.images_ = Collections.emptyList();
  }

  private int bitField0_;
  /**
   * <code>required int64 timestamp = 1 [default = 0];</code>
   */
  private long timestamp_;
  /**
   * <code>repeated TileMeta images = 2;</code>
   */
  private java.util.List<com.renvinor.proto2.TileMeta> images_;

  public static com.renvinor.proto2.TextureData getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
