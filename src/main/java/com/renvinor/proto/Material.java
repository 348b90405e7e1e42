/*
 * Holds an immutable material description in the protobuf lite wire format. It has a required
 * name, a required ShadingModel, and three optional FillStyle sub-messages for ambient, diffuse
 * and specular. Builder fills fields and presence bits by parsing a CodedInputStream or by merging
 * another Material, and sub-messages that are already present get merged rather than replaced.
 * buildPartial hands the values to a new Material by reference. build and isInitialized reject a
 * result that lacks either required field or holds a present FillStyle that fails its own
 * isInitialized. The name is kept as String or ByteString and converted lazily in whichever
 * direction a caller asks for.
 */
package com.renvinor.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

public final class Material extends GeneratedMessageLite implements ModelOrBuilder {
  // Use Material.newBuilder() to construct.
  private Material(Builder builder) {
    super(builder);
  }
  private Material() {}
  
  private static final Material defaultInstance;
  public static Material getDefaultInstance() {
    return defaultInstance;
  }
  
  static {
    // The default instance has an empty name, CONSTANT shading and default FillStyles, but no
    // presence bits, so isInitialized is false for it.
    defaultInstance = new Material();
    defaultInstance.name_ = "";
    defaultInstance.shadingModel_ = com.renvinor.proto.Material.ShadingModel.CONSTANT;
    defaultInstance.ambient_ = com.renvinor.proto.FillStyle.getDefaultInstance();
    defaultInstance.diffuse_ = com.renvinor.proto.FillStyle.getDefaultInstance();
    defaultInstance.specular_ = com.renvinor.proto.FillStyle.getDefaultInstance();
  }
  
  /**
   * Wire numbers are 1 and 2. forNumber returns null for any other number, and the stream parser
   * uses that to drop unrecognised shading models.
   */
  public enum ShadingModel
      implements com.google.protobuf.Internal.EnumLite {
    CONSTANT(1),
    LAMBERT(2),
    ;
    
    // value map is created here but not kept
    static {
      new com.google.protobuf.Internal.EnumLiteMap<ShadingModel>() {
        public ShadingModel findValueByNumber(int number) {
          return ShadingModel.forNumber(number);
        }
      };
    }
    
    public final int getNumber() { return value; }
    
    public static ShadingModel forNumber(int value) {
      switch (value) {
        case 1: return CONSTANT;
        case 2: return LAMBERT;
        default: return null;
      }
    }
    
    private final int value;
    ShadingModel(int value) {
      this.value = value;
    }
    
  }
  
  // required string name = 1;
  private Object name_;
  public final boolean hasName() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * Parsed names arrive as ByteString. The decoded String is cached only when the bytes are valid
   * UTF-8, so invalid bytes stay intact for getNameBytes and writeTo instead of being swapped for
   * the lossy decoding.
   */
  public final String getName() {
    Object ref = name_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) name_ = s;
      return s;
    }
  }
  /**
   * Encodes the String once and caches the bytes, so getSerializedSize and writeTo do not encode
   * it twice.
   */
  private com.google.protobuf.ByteString getNameBytes() {
    Object ref = name_;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      name_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  // required ShadingModel shadingModel = 2;
  private com.renvinor.proto.Material.ShadingModel shadingModel_;
  public final boolean hasShadingModel() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public final com.renvinor.proto.Material.ShadingModel getShadingModel() {
    return shadingModel_;
  }
  
  // optional FillStyle ambient = 3;
  private com.renvinor.proto.FillStyle ambient_;
  /**
   * Presence bits: 0x1 name, 0x2 shadingModel, 0x4 ambient, 0x8 diffuse, 0x10 specular.
   */
  public final boolean hasAmbient() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public final com.renvinor.proto.FillStyle getAmbient() {
    return ambient_;
  }
  
  // optional FillStyle diffuse = 4;
  private com.renvinor.proto.FillStyle diffuse_;
  public final boolean hasDiffuse() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public final com.renvinor.proto.FillStyle getDiffuse() {
    return diffuse_;
  }
  
  // optional FillStyle specular = 5;
  private com.renvinor.proto.FillStyle specular_;
  public final boolean hasSpecular() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public final com.renvinor.proto.FillStyle getSpecular() {
    return specular_;
  }
  
  private int bitField0_;
  
  /**
   * Tri-state cache as in the required-field check: -1 not computed, 0 invalid, 1 valid.
   * Sub-messages are checked only when their bit is set, so an absent FillStyle never causes a
   * failure.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;
    
    if (!hasName()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasShadingModel()) {
      memoizedIsInitialized = 0;
      return false;
    }
    // An optional sub-message may be absent, but when present it must pass its own isInitialized.
    if (hasAmbient()) {
      if (!getAmbient().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasDiffuse()) {
      if (!getDiffuse().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasSpecular()) {
      if (!getSpecular().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }
  
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Computes and caches the size before writing; writeMessage puts a length prefix before each
    // FillStyle.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeBytes(1, getNameBytes());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      // The enum goes on the wire as its number, a one-byte varint for both CONSTANT and LAMBERT.
      output.writeEnum(2, shadingModel_.getNumber());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeMessage(3, ambient_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeMessage(4, diffuse_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeMessage(5, specular_);
    }
  }
  
  private int memoizedSerializedSize = -1;
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
  
    size = 0;
    // Example sizes: the name "red" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in total;
    // LAMBERT costs 1 tag byte and 1 varint byte, 2 in total.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(1, getNameBytes());
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(2, shadingModel_.getNumber());
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, ambient_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, diffuse_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(5, specular_);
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
   * Called on the default instance, this yields an empty builder, because mergeFrom skips that
   * instance.
   */
  public final MessageLite.Builder toBuilder() { return new Builder().mergeFrom(this); }
  public final MessageLite.Builder newBuilderForType() { return new Builder(); }
  public final MessageLite getDefaultInstanceForType() { return defaultInstance; }
  public static final class Builder extends
     GeneratedMessageLite.Builder<
       Material, Builder> implements ModelOrBuilder {
    // Construct using Material.newBuilder()
    private Builder() {}
    
    private int bitField0_;
    
    // required string name = 1;
    private Object name_ = "";
    
    // required ShadingModel shadingModel = 2;
    private com.renvinor.proto.Material.ShadingModel shadingModel_ = com.renvinor.proto.Material.ShadingModel.CONSTANT;
    
    // optional FillStyle ambient = 3;
    private com.renvinor.proto.FillStyle ambient_ = com.renvinor.proto.FillStyle.getDefaultInstance();
    
    // optional FillStyle diffuse = 4;
    private com.renvinor.proto.FillStyle diffuse_ = com.renvinor.proto.FillStyle.getDefaultInstance();
    private boolean hasDiffuse() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    
    // optional FillStyle specular = 5;
    private com.renvinor.proto.FillStyle specular_ = com.renvinor.proto.FillStyle.getDefaultInstance();
    private boolean hasSpecular() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    
    /**
     * Restores the defaults of the default instance and clears all five bits, so a cleared builder
     * fails isInitialized until name and shadingModel are present again.
     */
    public final Builder clear() {
      super.clear();
      name_ = "";
      bitField0_ = (bitField0_ & ~0x00000001);
      shadingModel_ = com.renvinor.proto.Material.ShadingModel.CONSTANT;
      bitField0_ = (bitField0_ & ~0x00000002);
      ambient_ = com.renvinor.proto.FillStyle.getDefaultInstance();
      bitField0_ = (bitField0_ & ~0x00000004);
      diffuse_ = com.renvinor.proto.FillStyle.getDefaultInstance();
      bitField0_ = (bitField0_ & ~0x00000008);
      specular_ = com.renvinor.proto.FillStyle.getDefaultInstance();
      bitField0_ = (bitField0_ & ~0x00000010);
      return this;
    }
    
    public final Builder clone() {
      return new Builder().mergeFrom(buildPartial());
    }
    
    public final Material getDefaultInstanceForType() {
      return Material.getDefaultInstance();
    }
    
    /**
     * Not cached, because the builder's bits and sub-messages can change between calls.
     */
    public final boolean isInitialized() {
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        
        return false;
      }
      if (!((bitField0_ & 0x00000002) == 0x00000002)) {
        
        return false;
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        if (!ambient_.isInitialized()) {
          return false;
        }
      }
      if (hasDiffuse()) {
        if (!diffuse_.isInitialized()) {
          return false;
        }
      }
      if (hasSpecular()) {
        if (!specular_.isInitialized()) {
          return false;
        }
      }
      return true;
    }
    
    public final Material build() {
      Material result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(
          result);
      }
      return result;
    }
    
    /**
     * The name object and the three FillStyle references are assigned directly to the result, not
     * rebuilt. Only the bits set in the builder become set in the result.
     */
    public final Material buildPartial() {
      Material result = new Material(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.name_ = name_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.shadingModel_ = shadingModel_;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.ambient_ = ambient_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.diffuse_ = diffuse_;
      if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
        to_bitField0_ |= 0x00000010;
      }
      result.specular_ = specular_;
      result.bitField0_ = to_bitField0_;
      return result;
    }
    
    public final Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Loops until tag 0 (end of input) or until parseUnknownField returns false; other
      // unrecognised tags go to parseUnknownField.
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
          // Tag 10 is (1<<3)|2, length-delimited. Raw bytes are stored and decoded only when
          // getName is called.
          case 10: {
            bitField0_ |= 0x00000001;
            name_ = input.readBytes();
            break;
          }
          // Tag 16 is (2<<3)|0, a varint. An unrecognised number neither sets the field nor is
          // kept anywhere, so any earlier shading model and its bit stay as they were.
          case 16: {
            int rawValue = input.readEnum();
            com.renvinor.proto.Material.ShadingModel value = com.renvinor.proto.Material.ShadingModel.forNumber(rawValue);
            if (value != null) {
              bitField0_ |= 0x00000002;
              shadingModel_ = value;
            }
            
            break;
          }
          // Tag 26 is (3<<3)|2. When ambient is already present, its value seeds the sub-builder,
          // so the stream's fields merge over it instead of replacing it. buildPartial skips
          // FillStyle's completeness check; Material.isInitialized applies it later.
          case 26: {
            com.renvinor.proto.FillStyle.Builder subBuilder = com.renvinor.proto.FillStyle.newBuilder();
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
              
              subBuilder.mergeFrom(ambient_);
            }
            input.readMessage(subBuilder, extensionRegistry);
            com.renvinor.proto.FillStyle value = subBuilder.buildPartial();
            if (value == null) {
              throw new NullPointerException();
            }
            ambient_ = value;
            bitField0_ |= 0x00000004;
            
            break;
          }
          // Tag 34 is (4<<3)|2. Diffuse is handled with the same merge-over-existing rule as
          // ambient.
          case 34: {
            com.renvinor.proto.FillStyle.Builder subBuilder = com.renvinor.proto.FillStyle.newBuilder();
            if (hasDiffuse()) {
              
              subBuilder.mergeFrom(diffuse_);
            }
            input.readMessage(subBuilder, extensionRegistry);
            com.renvinor.proto.FillStyle value = subBuilder.buildPartial();
            if (value == null) {
              throw new NullPointerException();
            }
            diffuse_ = value;
            bitField0_ |= 0x00000008;
            
            break;
          }
          // Tag 42 is (5<<3)|2. Specular is handled with the same merge-over-existing rule as
          // ambient.
          case 42: {
            com.renvinor.proto.FillStyle.Builder subBuilder = com.renvinor.proto.FillStyle.newBuilder();
            if (hasSpecular()) {
              
              subBuilder.mergeFrom(specular_);
            }
            input.readMessage(subBuilder, extensionRegistry);
            com.renvinor.proto.FillStyle value = subBuilder.buildPartial();
            if (value == null) {
              throw new NullPointerException();
            }
            specular_ = value;
            bitField0_ |= 0x00000010;
            
            break;
          }
        }
      }
    }
    
    
    /**
     * Only fields present in other are touched. Scalar fields are overwritten; sub-messages are
     * combined when this builder already has a non-default one.
     */
    public final Builder mergeFrom(Material other) {
      if (other == Material.getDefaultInstance()) return this;
      if (other.hasName()) {
        String value = other.getName();
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        name_ = value;
      }
      if (other.hasShadingModel()) {
        com.renvinor.proto.Material.ShadingModel value = other.getShadingModel();
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        shadingModel_ = value;
      }
      // When this builder already has a non-default ambient, the two are combined through
      // FillStyle's mergeFrom. Otherwise other's instance is taken by reference.
      if (other.hasAmbient()) {
        com.renvinor.proto.FillStyle value = other.getAmbient();
        if (((bitField0_ & 0x00000004) == 0x00000004) &&
            ambient_ != com.renvinor.proto.FillStyle.getDefaultInstance()) {
          ambient_ =
            FillStyle.newBuilder(ambient_).mergeFrom(value).buildPartial();
        } else {
          ambient_ = value;
        }
        
        bitField0_ |= 0x00000004;
      }
      if (other.hasDiffuse()) {
        com.renvinor.proto.FillStyle value = other.getDiffuse();
        if (((bitField0_ & 0x00000008) == 0x00000008) &&
            diffuse_ != com.renvinor.proto.FillStyle.getDefaultInstance()) {
          diffuse_ =
            FillStyle.newBuilder(diffuse_).mergeFrom(value).buildPartial();
        } else {
          diffuse_ = value;
        }
        
        bitField0_ |= 0x00000008;
      }
      if (other.hasSpecular()) {
        com.renvinor.proto.FillStyle value = other.getSpecular();
        if (((bitField0_ & 0x00000010) == 0x00000010) &&
            specular_ != com.renvinor.proto.FillStyle.getDefaultInstance()) {
          specular_ =
            FillStyle.newBuilder(specular_).mergeFrom(value).buildPartial();
        } else {
          specular_ = value;
        }
        
        bitField0_ |= 0x00000010;
      }
      return this;
    }
    
  }
}
