/*
 * Holds an immutable protobuf-lite message with two optional PairMessage fields (min, max), a
 * repeated TextureData list and a repeated int32 list, along with the Builder that creates and
 * parses it. The builder fills its own fields, either from another Feature through mergeFrom or
 * from wire bytes through the stream-based mergeFrom. Then buildPartial or build hands those
 * fields and the presence bits to a new Feature. The message answers presence, size and
 * initialization queries, caching the last two, and writeTo emits the fields in field-number
 * order.
 */
package com.renvinor.proto2;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.List;

public final class Feature extends GeneratedMessageLite implements InfoOrBuilder {
  private Feature(Builder builder) {
    super(builder);
    // A value of -1 in both memo fields means not yet computed; isInitialized and
    // getSerializedSize fill them on their first call.
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
  }
  private Feature() {
    memoizedIsInitialized = -1;
    memoizedSerializedSize = -1;
  }

  /**
   * Its fields are filled only by the static block at the end of the class, so getters on it
   * return the default PairMessage and empty lists rather than null.
   */
  private static final Feature defaultInstance = new Feature();
  public static Feature getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Bit 0x1 marks min as set and bit 0x2 marks max as set; buildPartial copies only these two bits
   * from the builder.
   */
  private int bitField0_;
  // optional .PairMessage min = 1;
  private PairMessage min_;
  public final boolean hasMin() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * Returns the stored value even when hasMin is false; in a built message that value is then the
   * default PairMessage the builder started with.
   */
  public final PairMessage getMin() {
    return min_;
  }

  // optional .PairMessage max = 2;
  private PairMessage max_;
  public final boolean hasMax() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public final PairMessage getMax() {
    return max_;
  }

  // repeated .TextureData segments = 3;
  private List<TextureData> segments_;
  public final int getSegmentCount() { return segments_.size(); }
  public final TextureData getSegment(int index) {
    return segments_.get(index);
  }

  // repeated int32 flags = 4;
  private List<Integer> flags_;
  public final int getFlagCount() { return flags_.size(); }
  public final int getFlag(int index) {
    return flags_.get(index);
  }

  /**
   * Cache for isInitialized: -1 means not yet checked, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized;
  /**
   * Initialized when every present nested message (min, max and each segment) is initialized;
   * flags are plain ints and need no check.
   */
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    if (hasMin()) {
      if (!getMin().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasMax()) {
      if (!getMax().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < getSegmentCount(); i++) {
      if (!getSegment(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }

  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Caches this message's size first; computeMessageSize calls getSerializedSize on each nested
    // message, so their sizes are memoized before writeMessage reads them for length prefixes.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeMessage(1, min_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeMessage(2, max_);
    }
    for (int i = 0; i < segments_.size(); i++) {
      output.writeMessage(3, segments_.get(i));
    }
    // Flags are written unpacked, as one tag-4 varint each; the parser accepts this form and the
    // packed one.
    for (int i = 0; i < flags_.size(); i++) {
      output.writeInt32(4, flags_.get(i));
    }
  }

  private int memoizedSerializedSize;
  /**
   * Sums the tag, length prefix and body of each present message field, then the flags; for
   * example, a min whose own size is 4 adds 1 + 1 + 4 = 6.
   */
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeMessageSize(1, min_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeMessageSize(2, max_);
    }
    for (int i = 0; i < segments_.size(); i++) {
      size += CodedOutputStream.computeMessageSize(3, segments_.get(i));
    }
    {
      int dataSize = 0;
      for (int i = 0; i < flags_.size(); i++) {
        dataSize += CodedOutputStream
          .computeInt32SizeNoTag(flags_.get(i));
      }
      size += dataSize;
      // Tag 32 (field 4, varint) fits in one byte, so each flag adds one tag byte. For example,
      // flags 5 and -1 give dataSize 1 + 10 = 11, because a negative int32 is sign-extended to a
      // ten-byte varint; adding 2 tag bytes gives 13.
      size += 1 * flags_.size();
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object writeReplace() throws ObjectStreamException {
    return super.writeReplace();
  }

  public static Builder newBuilder() {
    return Builder.create();
  }

  public final Builder toBuilder() {
    return Builder.create().mergeFrom(this);
  }

  public final Builder newBuilderForType() {
    return Builder.create();
  }

  public final Feature getDefaultInstanceForType() {
    return defaultInstance;
  }

  /**
   * Its bitField0_ uses 0x1 and 0x2 for min and max presence, and 0x4 and 0x8 to mark that
   * segments_ or flags_ is a private ArrayList the builder may add to.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Feature, Builder>
      implements InfoOrBuilder {
      private Builder() {}

      private static Builder create() {
        return new Builder();
      }

      /**
       * Clearing all four bits makes the next list add start a fresh copy instead of touching a
       * list a built message may hold.
       */
      public final Builder clear() {
        super.clear();
        min_ = PairMessage.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000001);
        max_ = PairMessage.getDefaultInstance();
        bitField0_ = (bitField0_ & ~0x00000002);
        segments_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        flags_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
      }

      public final Builder clone() {
        // buildPartial hands the current lists to a message and clears the ownership bits, so this
        // builder and the clone share those lists read-only and each copies them before its own
        // next add.
        return new Builder().mergeFrom(buildPartial());
      }

      public final Feature getDefaultInstanceForType() {
        return getDefaultInstance();
      }

      public final Feature build() {
        Feature result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public final Feature buildPartial() {
        Feature result = new Feature(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.min_ = min_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.max_ = max_;
        // An owned list is wrapped unmodifiable and ownership is dropped, so the message keeps a
        // fixed list and any later builder add first copies it through ensureSegmentsIsMutable.
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          segments_ = java.util.Collections.unmodifiableList(segments_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.segments_ = segments_;
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          flags_ = java.util.Collections.unmodifiableList(flags_);
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.flags_ = flags_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      public final Builder mergeFrom(Feature other) {
        if (other == Feature.getDefaultInstance()) return this;
        if (other.hasMin()) {
          PairMessage value = other.getMin();
          // Message fields merge rather than replace: a non-default min already held here has
          // other's fields merged into a copy of it; otherwise other's instance is taken as is.
          if (((bitField0_ & 0x00000001) == 0x00000001) &&
              min_ != PairMessage.getDefaultInstance()) {
            min_ =
              PairMessage.newBuilder(min_).mergeFrom(value).buildPartial();
          } else {
            min_ = value;
          }
          bitField0_ |= 0x00000001;
        }
        if (other.hasMax()) {
          PairMessage value = other.getMax();
          if (((bitField0_ & 0x00000002) == 0x00000002) &&
              max_ != PairMessage.getDefaultInstance()) {
            max_ =
              PairMessage.newBuilder(max_).mergeFrom(value).buildPartial();
          } else {
            max_ = value;
          }
          bitField0_ |= 0x00000002;
        }
        // Lists append. An empty builder list takes other's list reference and marks it as not
        // owned, so a later add copies it first; a non-empty list is made mutable and other's
        // items go after its own.
        if (!other.segments_.isEmpty()) {
          if (segments_.isEmpty()) {
            segments_ = other.segments_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureSegmentsIsMutable();
            segments_.addAll(other.segments_);
          }

        }
        if (!other.flags_.isEmpty()) {
          if (flags_.isEmpty()) {
            flags_ = other.flags_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensureFlagsIsMutable();
            flags_.addAll(other.flags_);
          }

        }
        return this;
      }

      /**
       * Uses the same rule as the message's isInitialized but computes it on every call, because
       * builder fields keep changing.
       */
      public final boolean isInitialized() {
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          if (!min_.isInitialized()) {
            return false;
          }
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          if (!max_.isInitialized()) {
            return false;
          }
        }
        for (int i = 0; i < segments_.size(); i++) {
          if (!segments_.get(i).isInitialized()) {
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
        // Loops until readTag returns 0 at end of input, or until parseUnknownField, which
        // receives any unlisted tag, returns false. A tag is the field number shifted left 3 bits
        // plus the wire type: 10, 18 and 26 are fields 1 to 3 length-delimited, 32 is field 4 as a
        // varint and 34 is field 4 packed.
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
                  PairMessage.Builder subBuilder = PairMessage.newBuilder();
                  // A repeated min on the wire merges into the earlier value, because the
                  // sub-builder starts from the current min before reading.
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder.mergeFrom(min_);
                  }
                  input.readMessage(subBuilder, extensionRegistry);
                  PairMessage value = subBuilder.buildPartial();
                  if (value == null) {
                    throw new NullPointerException();
                  }
                  min_ = value;
                  bitField0_ |= 0x00000001;
                  break;
                }
                case 18: {
                  PairMessage.Builder subBuilder = PairMessage.newBuilder();
                  if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    subBuilder.mergeFrom(max_);
                  }
                  input.readMessage(subBuilder, extensionRegistry);
                  PairMessage value = subBuilder.buildPartial();
                  if (value == null) {
                    throw new NullPointerException();
                  }
                  max_ = value;
                  bitField0_ |= 0x00000002;
                  break;
                }
                case 26: {
                  TextureData.Builder subBuilder = TextureData.newBuilder();
                  input.readMessage(subBuilder, extensionRegistry);
                  TextureData value = subBuilder.buildPartial();
                  if (value == null) {
                    throw new NullPointerException();
                  }
                  ensureSegmentsIsMutable();
                  segments_.add(value);
                  break;
                }
                case 32: {
                  ensureFlagsIsMutable();
                  flags_.add(input.readInt32());
                  break;
                }
                case 34: {
                  // packed encoding of the flags
                  int length = input.readRawVarint32();
                  // pushLimit bounds reading to the packed payload, and popLimit restores the
                  // outer limit; for example, bytes 34, 2, 5, 7 give length 2 and append flags 5
                  // then 7.
                  int limit = input.pushLimit(length);

                  while(input.getBytesUntilLimit() > 0) {
                    int value = input.readInt32();
                    ensureFlagsIsMutable();
                    flags_.add(value);
                  }

                  input.popLimit(limit);

                  break;
                }
          }
        }
        return this;
      }

    private int bitField0_;
      private PairMessage min_ = PairMessage.getDefaultInstance();

      private PairMessage max_ = PairMessage.getDefaultInstance();

      private List<TextureData> segments_ = java.util.Collections.emptyList();
    /**
     * Copies the list into a new ArrayList on the first add after a clear, merge or build, then
     * sets bit 0x4 so later adds go straight in.
     */
    private void ensureSegmentsIsMutable() {
      if (!((bitField0_ & 0x00000004) == 0x00000004)) {
        segments_ = new ArrayList<TextureData>(segments_);
        bitField0_ |= 0x00000004;
       }
    }

      private List<Integer> flags_ = java.util.Collections.emptyList();
    private void ensureFlagsIsMutable() {
      if (!((bitField0_ & 0x00000008) == 0x00000008)) {
        flags_ = new ArrayList<Integer>(flags_);
        bitField0_ |= 0x00000008;
       }
    }
    }

  static {
    // Runs after defaultInstance is constructed, replacing its null fields with defaults so that
    // getters, size and write code on the shared instance never meet null.
    defaultInstance.min_ = PairMessage.getDefaultInstance();
    defaultInstance.max_ = PairMessage.getDefaultInstance();
    defaultInstance.segments_ = java.util.Collections.emptyList();
    defaultInstance.flags_ = java.util.Collections.emptyList();

  }

  private static final long serialVersionUID = 0L;
}
