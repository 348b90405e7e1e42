/*
 * Holds an immutable protobuf-lite message whose single repeated field 1 is a list of Feature
 * messages, along with its Builder. parseFrom runs a fresh builder over a byte array, and the
 * stream-based mergeFrom parses each field-1 entry with its own Feature builder and appends it.
 * buildParsed then builds the message and reports uninitialized nested fields as
 * InvalidProtocolBufferException. The message caches its initialization check and its serialized
 * size after first computing them.
 */
package com.renvinor.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.List;

public final class GroupList extends GeneratedMessageLite implements InfoOrBuilder {
  private GroupList(Builder builder) {
    super(builder);
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
  }
  private GroupList() {
    memoizedIsInitialized = -1;
    memoizedSerializedSize = -1;
  }

  /**
   * The static block at the end of the class gives this shared instance an empty list.
   */
  private static final GroupList defaultInstance = new GroupList();
  public static GroupList getDefaultInstance() {
    return defaultInstance;
  }

  private List<Feature> items_;
  public final int getItemCount() { return items_.size(); }
  public final Feature getItem(int index) {
    return items_.get(index);
  }

  private byte memoizedIsInitialized;
  /**
   * Initialized when every Feature item is; the answer is cached as -1 for unknown, 0 for false
   * and 1 for true.
   */
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    for (int i = 0; i < getItemCount(); i++) {
      if (!getItem(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }

  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fills the size caches of this message and of each Feature before writeMessage reads them for
    // length prefixes.
    getSerializedSize();
    for (int i = 0; i < items_.size(); i++) {
      output.writeMessage(1, items_.get(i));
    }
  }

  private int memoizedSerializedSize;
  /**
   * Each item costs one tag byte, a varint length and its body; for example, one Feature of size
   * 13 gives 1 + 1 + 13 = 15, and an empty list gives 0.
   */
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < items_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(1, items_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object writeReplace() throws ObjectStreamException {
    return super.writeReplace();
  }

  public static GroupList parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    // The inherited byte-array mergeFrom feeds the data through the stream-based mergeFrom below.
    return Builder.create().mergeFrom(data).buildParsed();
  }

  public final Builder toBuilder() {
    return Builder.create().mergeFrom(this);
  }

  public final Builder newBuilderForType() {
    return Builder.create();
  }

  public final GroupList getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        GroupList, Builder>
      implements InfoOrBuilder {
      private Builder() {}

      private static Builder create() {
        return new Builder();
      }

      public final Builder clear() {
        super.clear();
        items_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }

      public final Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }

      public final GroupList getDefaultInstanceForType() {
        return getDefaultInstance();
      }

      public final GroupList build() {
        GroupList result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      private GroupList buildParsed()
          throws InvalidProtocolBufferException {
        // Performs the same check as build but raises it as InvalidProtocolBufferException, so
        // parseFrom reports bad input with the exception it declares.
        GroupList result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public final GroupList buildPartial() {
        GroupList result = new GroupList(this);
        int from_bitField0_ = bitField0_;
        // An owned list is wrapped unmodifiable and ownership is dropped, so a later builder add
        // copies it rather than changing the built message's items.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          items_ = java.util.Collections.unmodifiableList(items_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.items_ = items_;
        return result;
      }

      public final Builder mergeFrom(GroupList other) {
        if (other == GroupList.getDefaultInstance()) return this;
        // Appends other's items; an empty builder list takes other's list and marks it as not
        // owned, so it is copied before any later add.
        if (!other.items_.isEmpty()) {
          if (items_.isEmpty()) {
            items_ = other.items_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureItemsIsMutable();
            items_.addAll(other.items_);
          }

        }
        return this;
      }

      public final boolean isInitialized() {
        for (int i = 0; i < items_.size(); i++) {
          if (!items_.get(i).isInitialized()) {
            return false;
          }
        }
        return true;
      }

      public final Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        int tag;
        // Loops until tag 0 at end of input, or until parseUnknownField returns false; any tag
        // other than 10 (field 1, length-delimited) goes to parseUnknownField.
        for (boolean done = false; !done; ) {
          tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
                case 10: {
                  // Each entry is read through its length prefix into a fresh Feature builder, so
                  // repeated entries become separate items rather than merging.
                  Feature.Builder subBuilder = Feature.newBuilder();
                  input.readMessage(subBuilder, extensionRegistry);
                  Feature value = subBuilder.buildPartial();
                  if (value == null) {
                    throw new NullPointerException();
                  }
                  ensureItemsIsMutable();
                  items_.add(value);
                  break;
                }
          }
        }
        return this;
      }

    private int bitField0_;
      private List<Feature> items_ = java.util.Collections.emptyList();
    /**
     * Copies the list into a new ArrayList on the first add after a clear, merge or build, and
     * sets bit 0x1 so further adds go straight in.
     */
    private void ensureItemsIsMutable() {
      if (!((bitField0_ & 0x00000001) == 0x00000001)) {
        items_ = new ArrayList<Feature>(items_);
        bitField0_ |= 0x00000001;
       }
    }
    }

  static {
    // Set after construction so that the shared instance's item list is empty, not null.
    defaultInstance.items_ = java.util.Collections.emptyList();

  }

  private static final long serialVersionUID = 0L;
}
