/*
 * Holds an immutable lite protobuf message with a required name string, a repeated list of
 * Material2 levels and an optional Matrix4 transform. It also defines two enums, for filtering and
 * wrapping, that map to wire numbers. Instances come from the nested Builder: parseFields or
 * mergeSampler fill the builder's fields and presence bits, and buildPartialMessage copies them
 * into a new Sampler, remapping builder bits to message bits. The message answers presence queries
 * from its own bitField0, memoizes isInitialized and getSerializedSize, and writes tags 1, 2 and 3
 * in field order. A shared default instance, set up in the static block at the end, stands for the
 * empty message.
 */
package com.renvinor.proto2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;

import java.util.ArrayList;

public final class Sampler extends
    GeneratedMessageLite implements
    InfoOrBuilder {
  // Use Sampler.newBuilder() to construct.
  private Sampler(Builder builder) {
    super(builder);
  }
  private Sampler() {}
  
  /**
   * Assigned and filled by initFields in the static block at the end of the class; mergeSampler
   * compares against it by identity to skip merging an empty message.
   */
  private static final Sampler defaultInstance;
  public static Sampler getDefaultInstance() {
    return defaultInstance;
  }
  
  public MessageLite getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public enum FilterMode
      implements Internal.EnumLite {
    /**
     * <code>NEAREST = 1;</code>
     */
    NEAREST(1),
    /**
     * <code>BILINEAR = 2;</code>
     */
    BILINEAR(2),
    /**
     * <code>TRILINEAR = 3;</code>
     */
    TRILINEAR(3),
    ;
    
    static {
      new com.google.protobuf.Internal.EnumLiteMap<FilterMode>() {
        public FilterMode findValueByNumber(int number) {
          return FilterMode.forNumber(number);
        }
      };
    }
    
    public final int getNumber() { return value; }
    
    /**
     * Numbers 1, 2 and 3 map to the constants above; any other number gives null, so callers must
     * handle unknown values themselves.
     */
    public static FilterMode forNumber(int value) {
      switch (value) {
        case 1: return NEAREST;
        case 2: return BILINEAR;
        case 3: return TRILINEAR;
        default: return null;
      }
    }
    
    private final int value;
    
    private FilterMode(int value) {
      this.value = value;
    }
  }
  
  public enum WrapMode
      implements Internal.EnumLite {
    /**
     * <code>CLAMP = 1;</code>
     */
    CLAMP(1),
    /**
     * <code>REPEAT = 2;</code>
     */
    REPEAT(2),
    /**
     * <code>MIRROR = 3;</code>
     */
    MIRROR(3),
    ;
    
    static {
      new com.google.protobuf.Internal.EnumLiteMap<WrapMode>() {
        public WrapMode findValueByNumber(int number) {
          return WrapMode.forNumber(number);
        }
      };
    }
    
    public final int getNumber() { return value; }
    
    /**
     * Same mapping scheme as FilterMode: 1 to 3 give a constant, anything else gives null.
     */
    public static WrapMode forNumber(int value) {
      switch (value) {
        case 1: return CLAMP;
        case 2: return REPEAT;
        case 3: return MIRROR;
        default: return null;
      }
    }
    
    private final int value;
    
    private WrapMode(int value) {
      this.value = value;
    }
  }
  
  /**
   * Message presence bits: 0x1 means name was set and 0x2 means transform was set; levels has no
   * bit here, and its presence is simply a non-empty list.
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
    // name_ holds either a String or a ByteString; the bytes are decoded on demand, and the String
    // is cached only when they are valid UTF-8, so invalid bytes stay stored as-is and are decoded
    // again on each call.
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
    // Reverse conversion: a String is encoded once to UTF-8 and the ByteString replaces it in
    // name_, so later size and write passes reuse the same bytes.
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
  
  // repeated Material2 levels = 2;
  private java.util.List<Material2> levels_;
  /**
   * <code>repeated Material2 levels = 2;</code>
   */
  public java.util.List<Material2> getLevelsList() {
    return levels_;
  }
  
  // optional Matrix4 transform = 3;
  private Matrix4 transform_;
  /**
   * <code>optional Matrix4 transform = 3;</code>
   */
  public boolean hasTransform() {
    return ((bitField0 & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional Matrix4 transform = 3;</code>
   */
  public Matrix4 getTransform() {
    return transform_;
  }
  
  private void initFields() {
    name_ = "";
    levels_ = java.util.Collections.emptyList();
    transform_ = Matrix4.getDefaultInstance();
  }
  /**
   * Three-state cache: -1 not yet computed, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;
    
    // Fails when the required name is absent, then when any level fails its own check, then when a
    // present transform fails; an absent transform is not checked.
    if (!((bitField0 & 0x00000001) == 0x00000001)) {
      memoizedIsInitialized = 0;
      return false;
    }
    for (int i = 0; i < levels_.size(); i++) {
      if (!levels_.get(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      if (!transform_.isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }
  
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Called for its side effects: it memoizes the size and, through getNameBytes, turns a String
    // name into cached bytes before anything is written.
    getSerializedSize();
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, getNameBytes());
    }
    // Each level is written as its own tag-2 record, in list order.
    for (int i = 0; i < levels_.size(); i++) {
      output.writeMessage(2, levels_.get(i));
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.writeMessage(3, transform_);
    }
  }
  
  /**
   * Cached total of each present field's tag, length prefix and payload; for example, a name "ab"
   * alone gives 1 tag byte + 1 length byte + 2 data bytes = 4.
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
    for (int i = 0; i < levels_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, levels_.get(i));
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, transform_);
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
    // The new builder starts empty and merges this message in, so it shares this message's level
    // list and transform until it changes them.
    return Builder.create().mergeSampler(this);
  }
  
  @java.lang.Override
  public MessageLite.Builder newBuilderForType() {
    return Builder.create();
  }
  
  /**
   * Mutable counterpart whose bitField0 uses 0x1 for name, 0x2 to mark that levels_ is a privately
   * owned mutable copy, and 0x4 for transform, a layout that differs from the message's.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Sampler, Builder>
      implements
      InfoOrBuilder {
    // Construct using com.renvinor.proto2.Sampler.newBuilder()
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
    
    // repeated Material2 levels = 2;
    private java.util.List<Material2> levels_ =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write: levels_ may be the shared empty list or a list taken from another message, so
     * it is copied into an ArrayList before the first add, and bit 0x2 records that the copy is
     * owned.
     */
    private void ensureLevelsIsMutable() {
      if (!((bitField0 & 0x00000002) == 0x00000002)) {
        levels_ = new ArrayList<Material2>(levels_);
        bitField0 |= 0x00000002;
      }
    }
    
    // optional Matrix4 transform = 3;
    private Matrix4 transform_ = Matrix4.getDefaultInstance();
    /**
     * <code>optional Matrix4 transform = 3;</code>
     */
    private Builder setTransform(Matrix4 value) {
      if (value == null) {
        throw new NullPointerException();
      }
      transform_ = value;
      
      bitField0 |= 0x00000004;
      return this;
    }
    /**
     * <code>optional Matrix4 transform = 3;</code>
     */
    private Builder mergeTransform(Matrix4 value) {
      // Merges field by field only when a non-default transform is already set; otherwise the
      // incoming value replaces it. In both cases the transform counts as present afterwards.
      if (((bitField0 & 0x00000004) == 0x00000004) &&
          transform_ != Matrix4.getDefaultInstance()) {
        transform_ =
          Matrix4.newBuilder(transform_).mergeFrom(value).buildMatrix();
      } else {
        transform_ = value;
      }
      
      bitField0 |= 0x00000004;
      return this;
    }
    
    public Builder clear() {
      // Each field goes back to its default and its bit is cleared, so the next
      // ensureLevelsIsMutable makes a fresh copy.
      super.clear();
      name_ = "";
      bitField0 = (bitField0 & ~0x00000001);
      levels_ = java.util.Collections.emptyList();
      bitField0 = (bitField0 & ~0x00000002);
      transform_ = Matrix4.getDefaultInstance();
      bitField0 = (bitField0 & ~0x00000004);
      return this;
    }
    
    public Builder clone() {
      // Building a partial message first freezes levels_, so the original and the clone share that
      // frozen list until either one adds to it.
      return create().mergeSampler(buildPartialMessage());
    }
  
    public Sampler getDefaultInstanceForType() {
      return getDefaultInstance();
    }
    
    public MessageLite build() {
      // Throws when the required name is missing or a nested message is incomplete; buildPartial
      // skips this check.
      Sampler result = buildPartialMessage();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }
    
    @java.lang.Override
    public MessageLite buildPartial() {
      return buildPartialMessage();
    }
    
    /**
     * Builder bit 0x1 becomes message bit 0x1 and builder bit 0x4 becomes message bit 0x2. An
     * owned levels list is wrapped unmodifiable and its ownership bit cleared, so a later add in
     * this builder copies it again instead of changing the built message's list.
     */
    public Sampler buildPartialMessage() {
      Sampler result = new Sampler(this);
      int from_bitField0_ = bitField0;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      // name_ is copied whether or not its bit is set; hasName on the result depends only on the
      // translated bit.
      result.name_ = name_;
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        levels_ = java.util.Collections.unmodifiableList(levels_);
        bitField0 = (bitField0 & ~0x00000002);
      }
      result.levels_ = levels_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000002;
      }
      result.transform_ = transform_;
      result.bitField0 = to_bitField0_;
      return result;
    }
    
    public Builder mergeFrom(com.google.protobuf.CodedInputStream input,
                              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                              throws java.io.IOException {
       return parseFields(input, extensionRegistry);
    }
    
    public Builder mergeFrom(Sampler other) {
      return mergeSampler(other);
    }
    
    public Builder mergeSampler(Sampler other) {
      if (other == Sampler.getDefaultInstance()) return this;
      if (other.hasName()) {
        // A name set in other overwrites this builder's name.
        setName(other.getName());
      }
      if (!other.levels_.isEmpty()) {
        // With no levels of its own, the builder adopts other's list without copying and clears
        // the ownership bit, so a later add copies first; otherwise other's levels are appended
        // after the existing ones.
        if (levels_.isEmpty()) {
          levels_ = other.levels_;
          bitField0 = (bitField0 & ~0x00000002);
        } else {
          ensureLevelsIsMutable();
          levels_.addAll(other.levels_);
        }
        
      }
      if (other.hasTransform()) {
        mergeTransform(other.getTransform());
      }
      return this;
    }
    
    /**
     * Same checks as the message's isInitialized, but computed each time rather than memoized, and
     * the transform is checked through builder bit 0x4.
     */
    public final boolean isInitialized() {
      if (!((bitField0 & 0x00000001) == 0x00000001)) {
        
        return false;
      }
      for (int i = 0; i < levels_.size(); i++) {
        if (!levels_.get(i).isInitialized()) {
          
          return false;
        }
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        if (!transform_.isInitialized()) {
          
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
      // Reads tags until tag 0 (end of input) or until parseUnknownField returns false. Each tag
      // is the field number times 8 plus wire type 2, so 10, 18 and 26 are fields 1, 2 and 3.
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
            // Raw bytes are stored here; getName decodes and checks them later.
            name_ = input.readBytes();
            break;
          }
          case 18: {
            // Each tag-18 record becomes a new level, appended in arrival order and built without
            // the required-field check.
            Material2.Builder subBuilder = Material2.newBuilder();
            input.readMessage(
                subBuilder,
                extensionRegistry);
            addLevels(subBuilder.buildPartial());
            break;
          }
          case 26: {
            Matrix4.Builder subBuilder = Matrix4.newBuilder();
            // A repeated transform record is merged into the one already read rather than
            // replacing it.
            if (((bitField0 & 0x00000004) == 0x00000004)) {
              subBuilder.mergeFrom(transform_);
            }
            input.readMessage(
                subBuilder,
                extensionRegistry);
            setTransform(subBuilder.buildMatrix());
            break;
          }
        }
      }
    }
    
    
    private Builder addLevels(Material2 value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureLevelsIsMutable();
      levels_.add(value);
      
      return this;
    }
  }
  
  static {
    // The default instance has no bits set, so hasName and hasTransform are false and its
    // isInitialized is false.
    defaultInstance = new Sampler();
    defaultInstance.initFields();
  }
}
