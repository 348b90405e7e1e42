/*
 * Immutable message holding an optional name string, an optional Matrix3 metadata sub-message and
 * a list of Group tags, together with its Builder. The Builder collects fields by merging another
 * Feature or by parsing tagged fields from a CodedInputStream. buildImpl then copies them into a
 * new Feature whose bits record which optional fields were set. Serialization follows those
 * presence bits: getSerializedSize memoizes the encoded length, and writeTo emits fields 1, 2 and
 * 4 in that order. One shared default instance with nothing set serves as the empty value and as a
 * shortcut in merges.
 */
package com.renvinor.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

  public final class Feature extends
          GeneratedMessageLite implements
          ModelOrBuilder {
    /**
     * Used only by the Builder; buildImpl assigns the fields and presence bits afterward.
     */
    private Feature(Builder builder) {
      super(builder);
    }
    /**
     * Backs the default instance: bits stays 0, so neither optional field reports as set, and tags
     * is an empty immutable list.
     */
    private Feature() {
      name = "";
      metadata = com.renvinor.proto.Matrix3.getDefaultInstance();
      tags = Collections.emptyList();
    }


    private static final Feature defaultInstance;
    public static Feature getDefaultInstance() {
      return defaultInstance;
    }

    // bit 0x1: name is set; 0x2: metadata is set
    private int bits;
    // holds either a String or the raw UTF-8 ByteString
    private Object name;
    public boolean hasName() {
      return ((bits & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes lazily. While name still holds raw bytes, they are decoded on each call. The decoded
     * String replaces the bytes only if they are valid UTF-8, so malformed input keeps its
     * original bytes for re-encoding.
     */
    public String getName() {
      Object ref = name;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (Internal.isValidUtf8(bs)) {
          name = s;
        }
        return s;
      }
    }
    /**
     * Converse of getName: it encodes a String once and caches the resulting ByteString in name,
     * so size computation and writing reuse the same bytes.
     */
    private ByteString getNameBytes() {
      Object ref = name;
      if (ref instanceof String) {
        ByteString b =
                ByteString.copyFromUtf8((String) ref);
        name = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    private Matrix3 metadata;
    public boolean hasMetadata() {
      return ((bits & 0x00000002) == 0x00000002);
    }
    public Matrix3 getMetadata() {
      return metadata;
    }

    private List<Group> tags;
    public List<Group> getTagsList() {
      return tags;
    }

    /**
     * Tri-state cache: -1 means not yet checked, 0 false, 1 true. Metadata is inspected only when
     * its presence bit is set, while every tag is checked.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      if (hasMetadata()) {
        if (!getMetadata().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getTagsList().size(); i++) {
        if (!getTagsList().get(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
      // Called first so that the sizes of this message and its nested messages are computed before
      // writeMessage needs their length prefixes.
      getSerializedSize();
      if (((bits & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getNameBytes());
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, metadata);
      }
      // Tags are repeated field 4: each element becomes its own length-prefixed entry, in list
      // order.
      for (int i = 0; i < tags.size(); i++) {
        output.writeMessage(4, tags.get(i));
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 means not yet computed; after the first call, the stored total is returned without
      // walking the fields again.
      if (size != -1) return size;

      // Example: a 3-character ASCII name alone costs 1 tag byte + 1 length byte + 3 data bytes =
      // 5.
      size = 0;
      if (((bits & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeBytesSize(1, getNameBytes());
      }
      if (((bits & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeMessageSize(2, metadata);
      }
      for (int i = 0; i < tags.size(); i++) {
        size += CodedOutputStream.computeMessageSize(4, tags.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
            throws ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() { return new Builder(); }
    /**
     * Copies this message's set fields into a fresh Builder; the tags list is shared until the
     * Builder first modifies it.
     */
    public Builder toBuilder() { return new Builder().mergeFromMessage(this); }
    public Builder newBuilderForType() { return new Builder(); }
    public Feature getDefaultInstanceForType() {
      return defaultInstance;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<Feature, Builder> implements
            ModelOrBuilder {
      private Builder() {}

      // 0x1: name is set; 0x2: metadata is set; 0x4: tags is a private mutable copy
      private int bits;
      private Object name = "";
      private Matrix3 metadata = Matrix3.getDefaultInstance();
      private List<Group> tags = Collections.emptyList();

      /**
       * Clears each value and its flag together, so later merges and parses start from the
       * defaults.
       */
      private Builder resetFields() {
        super.clear();
        name = "";
        bits = (bits & ~0x00000001);
        metadata = Matrix3.getDefaultInstance();
        bits = (bits & ~0x00000002);
        tags = Collections.emptyList();
        bits = (bits & ~0x00000004);
        return this;
      }

      /**
       * Builder bits 0x1 and 0x2 map to the same message bits, while 0x4 is builder-only. Values
       * are copied even when unset, since they then hold the defaults.
       */
      public Feature buildImpl() {
        Feature result = new Feature(this);
        int from_bitField0_ = bits;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.name = name;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.metadata = metadata;
        // Freezes the builder's private list and clears the ownership flag, so the message and
        // builder share one unmodifiable list; a later add in the builder first makes a fresh
        // copy.
        if (((bits & 0x00000004) == 0x00000004)) {
          tags = Collections.unmodifiableList(tags);
          bits = (bits & ~0x00000004);
        }
        result.tags = tags;
        result.bits = to_bitField0_;
        return result;
      }

      /**
       * A set name overwrites the builder's name. Metadata merges field-wise into an existing
       * non-default value and otherwise replaces it. Tags are appended after the builder's current
       * ones.
       */
      public Builder mergeFromMessage(Feature other) {
        if (other == getDefaultInstance()) return this;
        if (other.hasName()) {
          String value = other.getName();
          if (value == null) {
            throw new NullPointerException();
          }
          bits |= 0x00000001;
          name = value;
        }
        if (other.hasMetadata()) {
          Matrix3 value = other.getMetadata();
          if (((bits & 0x00000002) == 0x00000002) &&
                  metadata != Matrix3.getDefaultInstance()) {
            metadata =
                    Matrix3.newBuilder(metadata).mergeFrom(value).buildPartial();
          } else {
            metadata = value;
          }
          bits |= 0x00000002;
        }
        // If the builder has no tags yet, the other message's list is adopted without copying and
        // marked as not owned, so a later add copies it rather than altering the other message.
        if (!other.tags.isEmpty()) {
          if (tags.isEmpty()) {
            tags = other.tags;
            bits = (bits & ~0x00000004);
          } else {
            ensureTagsMutable();
            tags.addAll(other.tags);
          }

        }
        return this;
      }

      /**
       * Same checks as the message's isInitialized, but not memoized, because builder fields keep
       * changing.
       */
      public final boolean isInitialized() {
        if (((bits & 0x00000002) == 0x00000002)) {
          if (!metadata.isInitialized()) {

            return false;
          }
        }
        for (int i = 0; i < tags.size(); i++) {
          if (!tags.get(i).isInitialized()) {

            return false;
          }
        }
        return true;
      }

      /**
       * Reads tags until the stream ends (tag 0) or parseUnknownField returns false. Each known
       * tag is the field number shifted left 3, plus wire type 2 for length-delimited data: 10 is
       * field 1, 18 is field 2, 34 is field 4.
       */
      public Builder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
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
              bits |= 0x00000001;
              // Raw bytes are stored without validation; getName on the built message decodes
              // them.
              name = input.readBytes();
              break;
            }
            case 18: {
              Matrix3.Builder subBuilder = Matrix3.newBuilder();
              // A repeated occurrence of field 2 merges into the metadata already read instead of
              // replacing it.
              if (((bits & 0x00000002) == 0x00000002)) {
                subBuilder.mergeFrom(metadata);
              }
              input.readMessage(subBuilder, extensionRegistry);
              Matrix3 value = subBuilder.buildPartial();
              if (value == null) {
                throw new NullPointerException();
              }
              metadata = value;
              bits |= 0x00000002;
              break;
            }
            case 34: {
              Group.Builder subBuilder = Group.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              Group value = subBuilder.buildGroup();
              if (value == null) {
                throw new NullPointerException();
              }
              ensureTagsMutable();
              tags.add(value);
              break;
            }
          }
        }
      }


      /**
       * Copy-on-write: replaces a shared or immutable list with a private ArrayList, once, and
       * records this in bit 0x4.
       */
      private void ensureTagsMutable() {
        if (!((bits & 0x00000004) == 0x00000004)) {
          tags = new ArrayList<Group>(tags);
          bits |= 0x00000004;
        }
      }

      public Feature getDefaultInstanceForType() {
        return getDefaultInstance();
      }

      public Builder mergeFrom(Feature other) {
        return mergeFromMessage(other);
      }

      /**
       * Goes through buildImpl, which freezes this builder's tags list as a side effect, then
       * merges the result into a new Builder.
       */
      public Builder clone() {
        return new Builder().mergeFromMessage(buildImpl());
      }

      public Builder clear() {
        return resetFields();
      }

      public Feature buildPartial() {
        return buildImpl();
      }

      /**
       * Unlike buildPartial, throws when a set metadata or any tag is not initialized.
       */
      public Feature build() {
        Feature result = buildImpl();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

    }

    static {
      // The default instance has no fields set; mergeFromMessage compares against it by identity
      // to skip all work.
      defaultInstance = new Feature();
    }
  }
