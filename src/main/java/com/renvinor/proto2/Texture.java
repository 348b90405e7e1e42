/*
 * Holds an immutable lite protobuf message with a required name, an optional PairMessage options
 * and a repeated list of MeshData layers. The nested Builder collects fields by parsing in
 * parseFields or by merging in mergeTexture, and buildPartialMessage moves them into a new
 * Texture; build adds the required-field check. The message answers presence from bitField0,
 * memoizes isInitialized and getSerializedSize, and writes fields in tag order 1, 2, 3. The
 * default instance from the static block at the end stands for the empty message and is recognized
 * by identity when merging.
 */
package com.renvinor.proto2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

import java.util.ArrayList;

public final class Texture extends
    GeneratedMessageLite implements
    InfoOrBuilder {
  // Use Texture.newBuilder() to construct.
  private Texture(Builder builder) {
    super(builder);
  }
  private Texture() {}
  
  private static final Texture defaultInstance;
  public static Texture getDefaultInstance() {
    return defaultInstance;
  }
  
  public MessageLite getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  /**
   * Message presence bits: 0x1 for name and 0x2 for options; layers has no bit, and its presence
   * is a non-empty list.
   */
  private int bitField0;
  // required string name = 1;
  private java.lang.Object name_;
  /**
   * <code>required string name = 1;</code>
   */
  public boolean hasName() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  /**
   * <code>required string name = 1;</code>
   */
  public java.lang.String getName() {
    // name_ is either a String or a ByteString; the decoded String replaces the bytes only when
    // they are valid UTF-8, otherwise it is decoded afresh on each call.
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
  private com.google.protobuf.ByteString
      getNameBytes() {
    // A String is encoded once to UTF-8 and cached in name_, so sizing and writing share the same
    // bytes.
    java.lang.Object ref = name_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      name_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  // optional PairMessage options = 2;
  private PairMessage options_;
  /**
   * <code>optional PairMessage options = 2;</code>
   */
  public boolean hasOptions() {
    return ((bitField0 & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional PairMessage options = 2;</code>
   */
  public PairMessage getOptions() {
    return options_;
  }
  
  // repeated MeshData layers = 3;
  private java.util.List<MeshData> layers_;
  /**
   * <code>repeated MeshData layers = 3;</code>
   */
  public java.util.List<MeshData> getLayersList() {
    return layers_;
  }
  
  private void initFields() {
    name_ = "";
    options_ = PairMessage.getDefaultInstance();
    layers_ = java.util.Collections.emptyList();
  }
  /**
   * -1 means not computed, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;
    
    // Checks the required name first, then options only when present, then every layer; the first
    // failure is cached and returned.
    if (!((bitField0 & 0x00000001) == 0x00000001)) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      if (!options_.isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < layers_.size(); i++) {
      if (!layers_.get(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }
  
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Run first for its side effects of memoizing the size and converting a String name to cached
    // bytes.
    getSerializedSize();
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, getNameBytes());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.writeMessage(2, options_);
    }
    // Each layer becomes its own tag-3 record, in list order.
    for (int i = 0; i < layers_.size(); i++) {
      output.writeMessage(3, layers_.get(i));
    }
  }
  
  /**
   * Caches the sum of each present field's encoded size; for example, options encoding to 5 bytes
   * adds 1 tag byte + 1 length byte + 5 = 7.
   */
  private int memoizedSerializedSize = -1;
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
  
    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(1, getNameBytes());
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, options_);
    }
    for (int i = 0; i < layers_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, layers_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }
  
  private static final long serialVersionUID = 0L;
  @java.lang.Override
  protected java.lang.Object writeReplace()
      throws java.io.ObjectStreamException {
    return super.writeReplace();
  }
  
  public static Builder newBuilder() {
    return Builder.create();
  }
  
  @java.lang.Override
  public MessageLite.Builder toBuilder() {
    // The new builder starts empty and merges this message, so it shares options and the layer
    // list until it changes them.
    return Builder.create().mergeTexture(this);
  }
  
  @java.lang.Override
  public MessageLite.Builder newBuilderForType() {
    return Builder.create();
  }
  
  /**
   * Mutable counterpart with bits 0x1 for name, 0x2 for options and 0x4 marking that layers_ is an
   * owned mutable copy.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Texture, Builder>
      implements
      InfoOrBuilder {
    // Construct using com.renvinor.proto2.Texture.newBuilder()
    private Builder() {
    }
    
    private static Builder create() {
      return new Builder();
    }
    
    private int bitField0;
    
    // required string name = 1;
    private java.lang.Object name_ = "";
    /**
     * <code>required string name = 1;</code>
     */
    private Builder setName(
        java.lang.String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0 |= 0x00000001;
      name_ = value;
      
      return this;
    }
    
    // optional PairMessage options = 2;
    private PairMessage options_ = PairMessage.getDefaultInstance();
    /**
     * <code>optional PairMessage options = 2;</code>
     */
    private Builder setOptions(PairMessage value) {
      if (value == null) {
        throw new NullPointerException();
      }
      options_ = value;
      
      bitField0 |= 0x00000002;
      return this;
    }
    /**
     * <code>optional PairMessage options = 2;</code>
     */
    private Builder mergeOptions(PairMessage value) {
      // Merges into an existing non-default options value only if options was set; otherwise the
      // incoming value replaces it, and options counts as present afterwards.
      if (((bitField0 & 0x00000002) == 0x00000002) &&
          options_ != PairMessage.getDefaultInstance()) {
        options_ =
          PairMessage.newBuilder(options_).mergeFrom(value).buildMessage();
      } else {
        options_ = value;
      }
      
      bitField0 |= 0x00000002;
      return this;
    }
    
    // repeated MeshData layers = 3;
    private java.util.List<MeshData> layers_ =
      java.util.Collections.emptyList();
    /**
     * layers_ may be the shared empty list or another message's list, so it is copied into an
     * ArrayList before the first add, and bit 0x4 records ownership.
     */
    private void ensureLayersIsMutable() {
      if (!((bitField0 & 0x00000004) == 0x00000004)) {
        layers_ = new ArrayList<MeshData>(layers_);
        bitField0 |= 0x00000004;
      }
    }
    
    public Builder clear() {
      // Clearing bit 0x4 with the list means the next add copies again.
      super.clear();
      name_ = "";
      bitField0 = (bitField0 & ~0x00000001);
      options_ = PairMessage.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00000002);
      layers_ = java.util.Collections.emptyList();
      bitField0 = (bitField0 & ~0x00000004);
      return this;
    }
    
    public Builder clone() {
      // Freezes layers_ through a partial build, so the clone and this builder share the frozen
      // list until either adds to it.
      return create().mergeTexture(buildPartialMessage());
    }
  
    public Texture getDefaultInstanceForType() {
      return getDefaultInstance();
    }
    
    public MessageLite build() {
      // Throws when the name is missing or a nested message is incomplete.
      Texture result = buildPartialMessage();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }
    
    @java.lang.Override
    public MessageLite buildPartial() {
      return buildPartialMessage();
    }
    
    public Texture buildPartialMessage() {
      // Bits 0x1 and 0x2 carry over unchanged; the layers ownership bit is not copied to the
      // message. An owned list is wrapped unmodifiable and ownership is dropped, so further adds
      // here cannot alter the built message.
      Texture result = new Texture(this);
      int from_bitField0_ = bitField0;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.name_ = name_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.options_ = options_;
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        layers_ = java.util.Collections.unmodifiableList(layers_);
        bitField0 = (bitField0 & ~0x00000004);
      }
      result.layers_ = layers_;
      result.bitField0 = to_bitField0_;
      return result;
    }
    
    public Builder mergeFrom(com.google.protobuf.CodedInputStream input,
                              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                              throws java.io.IOException {
       return parseFields(input, extensionRegistry);
    }
    
    public Builder mergeFrom(Texture other) {
      return mergeTexture(other);
    }
    
    public Builder mergeTexture(Texture other) {
      // The default instance is skipped by identity.
      if (other == Texture.getDefaultInstance()) return this;
      if (other.hasName()) {
        // A name set in other overwrites this builder's name.
        setName(other.getName());
      }
      if (other.hasOptions()) {
        mergeOptions(other.getOptions());
      }
      if (!other.layers_.isEmpty()) {
        // An empty builder takes other's list as-is and clears ownership; a non-empty one copies
        // if needed and appends other's layers after its own.
        if (layers_.isEmpty()) {
          layers_ = other.layers_;
          bitField0 = (bitField0 & ~0x00000004);
        } else {
          ensureLayersIsMutable();
          layers_.addAll(other.layers_);
        }
        
      }
      return this;
    }
    
    /**
     * The same order of checks as the message version, recomputed on every call.
     */
    public final boolean isInitialized() {
      if (!((bitField0 & 0x00000001) == 0x00000001)) {
        
        return false;
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        if (!options_.isInitialized()) {
          
          return false;
        }
      }
      for (int i = 0; i < layers_.size(); i++) {
        if (!layers_.get(i).isInitialized()) {
          
          return false;
        }
      }
      return true;
    }
    
    private Builder parseFields(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry
        )
        throws java.io.IOException {
      // Stops at tag 0 or when parseUnknownField returns false; tags 10, 18 and 26 are fields 1, 2
      // and 3 with length-delimited wire type (number times 8 plus 2).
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
          case 10: {
            bitField0 |= 0x00000001;
            // Raw bytes are kept; getName decodes them later.
            name_ = input.readBytes();
            break;
          }
          case 18: {
            PairMessage.Builder subBuilder = PairMessage.newBuilder();
            // A second options record is merged into the first rather than replacing it.
            if (((bitField0 & 0x00000002) == 0x00000002)) {
              subBuilder.mergeFrom(options_);
            }
            input.readMessage(
                subBuilder,
                extensionRegistry);
            setOptions(subBuilder.buildMessage());
            break;
          }
          case 26: {
            // Every tag-26 record is appended as a new layer, built without checking required
            // fields.
            MeshData.Builder subBuilder = MeshData.newBuilder();
            input.readMessage(
                subBuilder,
                extensionRegistry);
            addLayers(subBuilder.buildPartialMessage());
            break;
          }
        }
      }
    }
    
    
    private Builder addLayers(MeshData value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureLayersIsMutable();
      layers_.add(value);
      
      return this;
    }
  }
  
  static {
    // No bits are set, so every has-method is false and isInitialized is false for the default.
    defaultInstance = new Texture();
    defaultInstance.initFields();
  }
}
