/*
 * Holds a named mesh made of repeated Sampler vertices, Texture and TextureInfo entries and an
 * optional PairMessage transform, as an immutable protobuf-lite message with a mutable Builder.
 * Data enters a Builder either from a coded stream through mergeFrom, which parseFrom drives, or
 * from another Mesh through mergeMesh. It leaves through buildPartial, which hands the builder's
 * values and lists to a new Mesh. The builder keeps one bit field for presence and list ownership,
 * and buildPartial turns it into the message's presence bits. The message memoizes isInitialized
 * and its serialized size, and writeTo computes the size before writing fields 1 to 5 in order.
 */
package com.renvinor.proto2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * In the message's bitField0_, bit 0x1 marks name as present and bit 0x2 marks transform as
 * present; the repeated fields have no presence bit and count as absent when empty.
 */
public final class Mesh extends GeneratedMessageLite implements InfoOrBuilder {
  /**
   * <pre>
   * these are mesh drawing primitives
   * </pre>
   */
  public enum PrimitiveType
      implements Internal.EnumLite {
    /**
     * <code>POINTS = 1;</code>
     */
    POINTS(1),
    /**
     * <code>LINES = 2;</code>
     */
    LINES(2),
    /**
     * <code>LINE_STRIPS = 3;</code>
     */
    LINE_STRIPS(3),
    /**
     * <code>TRIANGLES = 4;</code>
     */
    TRIANGLES(4),
    /**
     * <code>TRIANGLE_STRIPS = 5;</code>
     */
    TRIANGLE_STRIPS(5),
    /**
     * <code>TRIANGLE_FANS = 6;</code>
     */
    TRIANGLE_FANS(6),
    ;

    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static PrimitiveType forNumber(int value) {
      // Maps wire numbers 1 to 6 back to constants and returns null for anything else, e.g.
      // forNumber(7) or forNumber(0) is null, so callers decoding stored values must handle null.
      switch (value) {
        case 1: return POINTS;
        case 2: return LINES;
        case 3: return LINE_STRIPS;
        case 4: return TRIANGLES;
        case 5: return TRIANGLE_STRIPS;
        case 6: return TRIANGLE_FANS;
        default: return null;
      }
    }

    /**
     * Lookup object for protobuf's enum handling; it only delegates to forNumber, so unknown
     * numbers map to null here too.
     */
    private static final Internal.EnumLiteMap<
        PrimitiveType> internalValueMap =
          new Internal.EnumLiteMap<PrimitiveType>() {
            @Override
            public final PrimitiveType findValueByNumber(int number) {
              return PrimitiveType.forNumber(number);
            }
          };

    private final int value;

    private PrimitiveType(int value) {
      this.value = value;
    }
  }

  /**
   * Used by Builder.buildPartial, which assigns every field of the result right after
   * construction.
   */
  private Mesh(Builder builder) {
    super(builder);
  }

  /**
   * Used only to create DEFAULT_INSTANCE, whose fields the static initializer sets.
   */
  private Mesh() {
  }

  /**
   * <code>required string name = 1;</code>
   */
  public final boolean hasName() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>required string name = 1;</code>
   */
  public final java.lang.String getName() {
    // name_ holds either a String or the raw ByteString read from the wire; decoded bytes replace
    // it only when they are valid UTF-8, so invalid bytes are decoded again on every call and stay
    // as bytes for writing back unchanged.
    java.lang.Object ref = name_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        name_ = s;
      }
      return s;
    }
  }
  /**
   * <code>required string name = 1;</code>
   */
  private com.google.protobuf.ByteString getNameBytes() {
    // The reverse conversion: a String is encoded to UTF-8 once and the ByteString replaces it, so
    // repeated sizing and writing reuse the same bytes.
    java.lang.Object ref = name_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      name_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * <code>repeated Sampler vertices = 2;</code>
   */
  public final java.util.List<com.renvinor.proto2.Sampler> getVerticesList() {
    // Returns the stored list itself, which is either an empty list, a list frozen as unmodifiable
    // by buildPartial, or a list taken over from another message by mergeMesh.
    return vertices_;
  }

  /**
   * <code>repeated Texture textures = 3;</code>
   */
  public final java.util.List<com.renvinor.proto2.Texture> getTexturesList() {
    return textures_;
  }

  /**
   * <code>repeated TextureInfo labels = 4;</code>
   */
  public final java.util.List<com.renvinor.proto2.TextureInfo> getLabelsList() {
    return labels_;
  }

  /**
   * <code>optional PairMessage transform = 5;</code>
   */
  public final boolean hasTransform() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional PairMessage transform = 5;</code>
   */
  public final com.renvinor.proto2.PairMessage getTransform() {
    // Holds the default PairMessage when unset, so use hasTransform to tell an unset transform
    // from an empty one.
    return transform_;
  }

  /**
   * Tri-state cache: -1 means not checked yet, 0 means false and 1 means true; the result is
   * reused, so the fields must not change after the first check.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // The required name must be present, every vertex, texture and label must itself be
    // initialized, and the optional transform is checked only when it is present.
    if (!((bitField0_ & 0x00000001) == 0x00000001)) {
      memoizedIsInitialized = 0;
      return false;
    }
    for (int i = 0; i < vertices_.size(); i++) {
      if (!vertices_.get(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < textures_.size(); i++) {
      if (!textures_.get(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < labels_.size(); i++) {
      if (!labels_.get(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      if (!getTransform().isInitialized()) {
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
    // Computing the size first also fills each nested message's memoized size, which writeMessage
    // uses for every length prefix.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, getNameBytes());
    }
    for (int i = 0; i < vertices_.size(); i++) {
      output.writeMessage(2, vertices_.get(i));
    }
    for (int i = 0; i < textures_.size(); i++) {
      output.writeMessage(3, textures_.get(i));
    }
    for (int i = 0; i < labels_.size(); i++) {
      output.writeMessage(4, labels_.get(i));
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeMessage(5, transform_);
    }
  }

  /**
   * -1 means not computed; once set, every later call returns the cached size.
   */
  private int memoizedSerializedSize = -1;
  @java.lang.Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // For a 4-character ASCII name, computeBytesSize gives 1 tag byte + 1 length byte + 4 data
    // bytes = 6.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(1, getNameBytes());
    }
    for (int i = 0; i < vertices_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, vertices_.get(i));
    }
    for (int i = 0; i < textures_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, textures_.get(i));
    }
    for (int i = 0; i < labels_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, labels_.get(i));
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(5, transform_);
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

  public static com.renvinor.proto2.Mesh parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Parsing goes through buildParsed, so input lacking the required name or holding an
    // incomplete nested message fails with InvalidProtocolBufferException instead of returning a
    // partial Mesh.
    return new Builder().mergeFrom(data).buildParsed();
  }

  @Override
  public final Builder newBuilderForType() { return new Builder(); }
  @Override
  public final Builder toBuilder() {
    // The default instance has nothing to copy; any other message is merged in, and the builder
    // shares its non-empty lists until it first needs to change one.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public final com.renvinor.proto2.Mesh getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Builder bits: 0x1 name set, 0x2, 0x4 and 0x8 mean the vertices, textures or labels list is an
   * ArrayList this builder owns, and 0x10 means transform is set.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.renvinor.proto2.Mesh, Builder>
        implements InfoOrBuilder {

    private Builder() { }
    @java.lang.Override
    public final Builder clear() {
      super.clear();
      // Each field returns to its default with its bit cleared, so the next add to a list copies
      // into a fresh ArrayList instead of touching a list a built message may hold.
      name_ = "";
      bitField0_ = (bitField0_ & ~0x00000001);
      vertices_ = Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000002);
      textures_ = Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000004);
      labels_ = Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000008);
      transform_ = com.renvinor.proto2.PairMessage.getDefaultInstance();
      bitField0_ = (bitField0_ & ~0x00000010);
      return this;
    }

    @java.lang.Override
    public final com.renvinor.proto2.Mesh buildPartial() {
      com.renvinor.proto2.Mesh result = new com.renvinor.proto2.Mesh(this);
      // Only presence bits carry over to the message; the list-ownership bits stay inside the
      // builder.
      int fromBitField0_ = bitField0_;
      int toBitField0_ = 0;
      if (((fromBitField0_ & 0x00000001) == 0x00000001)) {
        toBitField0_ = 0x00000001;
      }
      result.name_ = name_;
      // An owned list is wrapped unmodifiable and shared with the result, and its ownership bit is
      // cleared so a later add copies the list first instead of changing the built message.
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        vertices_ = Collections.unmodifiableList(vertices_);
        bitField0_ = (bitField0_ & ~0x00000002);
      }
      result.vertices_ = vertices_;
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        textures_ = Collections.unmodifiableList(textures_);
        bitField0_ = (bitField0_ & ~0x00000004);
      }
      result.textures_ = textures_;
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        labels_ = Collections.unmodifiableList(labels_);
        bitField0_ = (bitField0_ & ~0x00000008);
      }
      result.labels_ = labels_;
      // the builder's transform bit 0x10 is the message's bit 0x2
      if (((fromBitField0_ & 0x00000010) == 0x00000010)) {
        toBitField0_ |= 0x00000002;
      }
      result.transform_ = transform_;
      result.bitField0_ = toBitField0_;
      return result;
    }

    @java.lang.Override
    public final com.renvinor.proto2.Mesh build() {
      // Throws UninitializedMessageException when name is missing or a nested message is
      // incomplete; buildPartial skips this check.
      com.renvinor.proto2.Mesh result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Same check as build, but reported as the InvalidProtocolBufferException that parseFrom
     * declares.
     */
    private com.renvinor.proto2.Mesh buildParsed() throws InvalidProtocolBufferException {
      com.renvinor.proto2.Mesh result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
      }
      return result;
    }

    @java.lang.Override
    public final Builder clone() {
      // buildPartial freezes the lists and the new builder shares them, so this builder and its
      // clone each copy a list before their next change.
      return new Builder().mergeMesh(buildPartial());
    }

    @java.lang.Override
    public final com.renvinor.proto2.Mesh getDefaultInstanceForType() {
      return com.renvinor.proto2.Mesh.getDefaultInstance();
    }

    @java.lang.Override
    public final Builder mergeFrom(com.renvinor.proto2.Mesh other) {
      return mergeMesh(other);
    }

    public final Builder mergeMesh(com.renvinor.proto2.Mesh value) {
      // Merging the default instance changes nothing, checked by identity.
      if (value == com.renvinor.proto2.Mesh.getDefaultInstance()) {
        return this;
      }
      // A name set in the source overwrites this builder's name and marks it present.
      if (value.hasName()) {
        java.lang.String name = value.getName();
        if (name == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        name_ = name;
      }
      // An empty local list takes the source list as is and is marked not owned, so no copy is
      // made until the next add; otherwise the local list is made private and the source entries
      // appended, e.g. 2 local vertices plus 3 merged gives 5 in that order.
      if (!value.vertices_.isEmpty()) {
        if (vertices_.isEmpty()) {
          vertices_ = value.vertices_;
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          ensureVerticesIsMutable();
          vertices_.addAll(value.vertices_);
        }

      }
      if (!value.textures_.isEmpty()) {
        if (textures_.isEmpty()) {
          textures_ = value.textures_;
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          ensureTexturesIsMutable();
          textures_.addAll(value.textures_);
        }

      }
      if (!value.labels_.isEmpty()) {
        if (labels_.isEmpty()) {
          labels_ = value.labels_;
          bitField0_ = (bitField0_ & ~0x00000008);
        } else {
          ensureLabelsIsMutable();
          labels_.addAll(value.labels_);
        }

      }
      // When both sides have a transform and the local one is not the default instance, the two
      // are merged through a PairMessage builder; otherwise the source transform replaces the
      // local one.
      if (value.hasTransform()) {
        com.renvinor.proto2.PairMessage transform = value.getTransform();
        if (((bitField0_ & 0x00000010) == 0x00000010) &&
            transform_ != com.renvinor.proto2.PairMessage.getDefaultInstance()) {
          transform_ =
            com.renvinor.proto2.PairMessage.newBuilder(transform_).mergeFrom(transform).buildPartial();
        } else {
          transform_ = transform;
        }
        bitField0_ |= 0x00000010;
      }
      return this;
    }

    /**
     * Applies the same rules as the message's isInitialized but recomputes on each call, since the
     * builder can still change.
     */
    @java.lang.Override
    public final boolean isInitialized() {
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        return false;
      }
      for (int i = 0; i < vertices_.size(); i++) {
        if (!vertices_.get(i).isInitialized()) {
          return false;
        }
      }
      for (int i = 0; i < textures_.size(); i++) {
        if (!textures_.get(i).isInitialized()) {
          return false;
        }
      }
      for (int i = 0; i < labels_.size(); i++) {
        if (!labels_.get(i).isInitialized()) {
          return false;
        }
      }
      if (hasTransform()) {
        if (!transform_.isInitialized()) {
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
      // Reads tags until tag 0 at the end of input or until parseUnknownField returns false; each
      // tag is field number times 8 plus wire type, e.g. field 1 length-delimited gives 1*8+2 =
      // 10.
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
          case 10: {
            bitField0_ |= 0x00000001;
            // The name is kept as raw bytes and decoded only by getName, so invalid UTF-8 is not
            // rejected while parsing.
            name_ = input.readBytes();
            break;
          }
          case 18: {
            // Each occurrence of tag 18 appends one vertex to a builder-owned list, so the wire
            // order of entries is kept.
            com.renvinor.proto2.Sampler.Builder subBuilder = com.renvinor.proto2.Sampler.newBuilder();
            input.readMessage(subBuilder, extensionRegistry);
            com.renvinor.proto2.Sampler vertex = subBuilder.buildPartialMessage();
            if (vertex == null) {
              throw new NullPointerException();
            }
            ensureVerticesIsMutable();
            vertices_.add(vertex);
            break;
          }
          case 26: {
            com.renvinor.proto2.Texture.Builder subBuilder = com.renvinor.proto2.Texture.newBuilder();
            input.readMessage(subBuilder, extensionRegistry);
            com.renvinor.proto2.Texture texture = subBuilder.buildPartialMessage();
            if (texture == null) {
              throw new NullPointerException();
            }
            ensureTexturesIsMutable();
            textures_.add(texture);
            break;
          }
          case 34: {
            com.renvinor.proto2.TextureInfo.Builder subBuilder = com.renvinor.proto2.TextureInfo.newBuilder();
            input.readMessage(subBuilder, extensionRegistry);
            com.renvinor.proto2.TextureInfo label = subBuilder.buildPartial();
            if (label == null) {
              throw new NullPointerException();
            }
            ensureLabelsIsMutable();
            labels_.add(label);
            break;
          }
          case 42: {
            // A transform seen again is merged into the one already read rather than replacing it,
            // matching proto2 handling of a repeated singular message field.
            com.renvinor.proto2.PairMessage.Builder subBuilder = com.renvinor.proto2.PairMessage.newBuilder();
            if (hasTransform()) {
              subBuilder.mergeFrom(transform_);
            }
            input.readMessage(subBuilder, extensionRegistry);
            com.renvinor.proto2.PairMessage transform = subBuilder.buildPartial();
            if (transform == null) {
              throw new NullPointerException();
            }
            transform_ = transform;
            bitField0_ |= 0x00000010;
            break;
          }
        }
      }
    }
    private int bitField0_;

    /**
     * Holds a String, or a ByteString once parsed from the wire; buildPartial passes on whichever
     * form it holds.
     */
    private java.lang.Object name_ = "";

    /**
     * Starts as the shared immutable empty list; ensureVerticesIsMutable replaces it with an
     * ArrayList before the first add.
     */
    private List<com.renvinor.proto2.Sampler> vertices_ =
        Collections.emptyList();

    private List<com.renvinor.proto2.Texture> textures_ =
        Collections.emptyList();

    private List<com.renvinor.proto2.TextureInfo> labels_ =
        Collections.emptyList();

    private com.renvinor.proto2.PairMessage transform_ = com.renvinor.proto2.PairMessage.getDefaultInstance();

    /**
     * Copies the current list into a new ArrayList only while the ownership bit is clear, so
     * shared or frozen lists are never modified in place.
     */
    private void ensureVerticesIsMutable() {
      if (!((bitField0_ & 0x00000002) == 0x00000002)) {
        vertices_ = new ArrayList<>(vertices_);
        bitField0_ |= 0x00000002;
      }
    }

    private void ensureTexturesIsMutable() {
      if (!((bitField0_ & 0x00000004) == 0x00000004)) {
        textures_ = new ArrayList<>(textures_);
        bitField0_ |= 0x00000004;
      }
    }

    private void ensureLabelsIsMutable() {
      if (!((bitField0_ & 0x00000008) == 0x00000008)) {
        labels_ = new ArrayList<>(labels_);
        bitField0_ |= 0x00000008;
      }
    }

    /**
     * Uses the builder's transform bit 0x10, not the message's bit 0x2.
     */
    private boolean hasTransform() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
  }

  /**
   * DEFAULT_INSTANCE keeps bitField0_ at 0, so it reports no name and no transform and fails
   * isInitialized because name is required.
   */
  private static final com.renvinor.proto2.Mesh DEFAULT_INSTANCE;
  static {
    com.renvinor.proto2.Mesh newInst = new com.renvinor.proto2.Mesh();
    DEFAULT_INSTANCE = newInst;
    newInst.name_ = "";
    newInst.vertices_ = Collections.emptyList();
    newInst.textures_ = Collections.emptyList();
    newInst.labels_ = Collections.emptyList();
    newInst.transform_ = com.renvinor.proto2.PairMessage.getDefaultInstance();
  }

  private int bitField0_;
  /**
   * <code>required string name = 1;</code>
   */
  private java.lang.Object name_;
  /**
   * <code>repeated Sampler vertices = 2;</code>
   */
  private java.util.List<com.renvinor.proto2.Sampler> vertices_;
  /**
   * <code>repeated Texture textures = 3;</code>
   */
  private java.util.List<com.renvinor.proto2.Texture> textures_;
  /**
   * <code>repeated TextureInfo labels = 4;</code>
   */
  private java.util.List<com.renvinor.proto2.TextureInfo> labels_;
  /**
   * <code>optional PairMessage transform = 5;</code>
   */
  private com.renvinor.proto2.PairMessage transform_;

  /**
   * Returned by getDefaultInstanceForType and compared by identity in toBuilder and mergeMesh.
   */
  public static com.renvinor.proto2.Mesh getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
