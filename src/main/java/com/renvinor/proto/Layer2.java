/*
 * Immutable message holding three repeated sub-message lists (Feature items, Record labels,
 * TextureInfo points) and an optional Bounds2 style, together with its Builder. Data enters
 * through parseFrom or the Builder's merge methods, which append list elements and merge style.
 * buildImpl freezes the builder's lists and maps its style presence bit into the message.
 * getSerializedSize memoizes the encoded length that writeTo relies on when writing fields 1 to 4
 * in order. The Builder tracks, for each list, whether it owns a private mutable copy, so lists
 * taken from another message are copied before their first change.
 */
package com.renvinor.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.renvinor.proto2.TextureInfo;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

  public final class Layer2 extends
          GeneratedMessageLite implements
          ModelOrBuilder {
    private Layer2(Builder builder) {
      super(builder);
    }
    /**
     * Backs the default instance: all lists are empty and immutable, and style is the Bounds2
     * default with its bit clear.
     */
    private Layer2() {
      items = Collections.emptyList();
      labels = Collections.emptyList();
      points = Collections.emptyList();
      style = com.renvinor.proto.Bounds2.getDefaultInstance();
    }


    private static final Layer2 defaultInstance;
    public static Layer2 getDefaultInstance() {
      return defaultInstance;
    }

    // bit 0x1: style is set
    private int bits;
    private List<Feature> items;
    /**
     * The list getters return the stored list itself, without copying.
     */
    public List<Feature> getItems() {
      return items;
    }

    private List<Record> labels;
    public List<Record> getLabels() {
      return labels;
    }

    private List<TextureInfo> points;
    public List<TextureInfo> getPoints() {
      return points;
    }

    private Bounds2 style;
    public boolean hasStyle() {
      return ((bits & 0x00000001) == 0x00000001);
    }
    public Bounds2 getStyle() {
      return style;
    }

    /**
     * -1 means unknown, 0 false, 1 true. Every element of each list is checked, and style only
     * when present; the check stops at the first failure.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      for (int i = 0; i < getItems().size(); i++) {
        if (!getItems().get(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getLabels().size(); i++) {
        if (!getLabels().get(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      for (int i = 0; i < getPoints().size(); i++) {
        if (!getPoints().get(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      if (hasStyle()) {
        if (!getStyle().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
      // Called first so that the sizes of this message and its nested messages are computed before
      // writeMessage emits their length prefixes.
      getSerializedSize();
      // All lists are written before style, and each element becomes its own length-prefixed
      // occurrence of field 1, 2 or 3.
      for (int i = 0; i < items.size(); i++) {
        output.writeMessage(1, items.get(i));
      }
      for (int i = 0; i < labels.size(); i++) {
        output.writeMessage(2, labels.get(i));
      }
      for (int i = 0; i < points.size(); i++) {
        output.writeMessage(3, points.get(i));
      }
      if (((bits & 0x00000001) == 0x00000001)) {
        output.writeMessage(4, style);
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // Example: two items of 5 bytes each add 2 × (1 tag byte + 1 length byte + 5) = 14 bytes.
      size = 0;
      for (int i = 0; i < items.size(); i++) {
        size += CodedOutputStream.computeMessageSize(1, items.get(i));
      }
      for (int i = 0; i < labels.size(); i++) {
        size += CodedOutputStream.computeMessageSize(2, labels.get(i));
      }
      for (int i = 0; i < points.size(); i++) {
        size += CodedOutputStream.computeMessageSize(3, points.get(i));
      }
      if (((bits & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeMessageSize(4, style);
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

    /**
     * Parses a whole byte array. It fails with InvalidProtocolBufferException if the result is not
     * initialized, rather than returning a partial message.
     */
    public static Layer2 parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
      return new Builder().mergeFrom(data).buildParsed();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<Layer2, Builder> implements
            ModelOrBuilder {
      private Builder() {}

      // bits 0x1-0x4: the lists are private mutable copies; 0x8: style is set
      private int bits;
      private List<Feature> items = Collections.emptyList();
      private List<Record> labels = Collections.emptyList();
      private List<TextureInfo> points = Collections.emptyList();
      private Bounds2 style = Bounds2.getDefaultInstance();

      /**
       * Resets each list and style along with its flag, so the builder no longer claims ownership
       * of any list.
       */
      private Builder resetFields() {
        super.clear();
        items = Collections.emptyList();
        bits = (bits & ~0x00000001);
        labels = Collections.emptyList();
        bits = (bits & ~0x00000002);
        points = Collections.emptyList();
        bits = (bits & ~0x00000004);
        style = Bounds2.getDefaultInstance();
        bits = (bits & ~0x00000008);
        return this;
      }

      /**
       * Builder bits 0x1 to 0x4 are list-ownership flags, cleared here as each list is frozen;
       * only builder bit 0x8 carries over, becoming message bit 0x1. Example: builder bits 0x9
       * (items owned, style set) yield message bits 0x1 and leave the builder at 0x8.
       */
      private Layer2 buildImpl() {
        Layer2 result = new Layer2(this);
        int from_bitField0_ = bits;
        int to_bitField0_ = 0;
        // Wrapping the owned list and clearing its flag lets the message and builder share it;
        // because a later add in the builder copies first, the built message's list never changes.
        if (((bits & 0x00000001) == 0x00000001)) {
          items = Collections.unmodifiableList(items);
          bits = (bits & ~0x00000001);
        }
        result.items = items;
        if (((bits & 0x00000002) == 0x00000002)) {
          labels = Collections.unmodifiableList(labels);
          bits = (bits & ~0x00000002);
        }
        result.labels = labels;
        if (((bits & 0x00000004) == 0x00000004)) {
          points = Collections.unmodifiableList(points);
          bits = (bits & ~0x00000004);
        }
        result.points = points;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000001;
        }
        result.style = style;
        result.bits = to_bitField0_;
        return result;
      }

      /**
       * Lists from other are appended. When the builder's list is empty, the other's list is taken
       * as is and marked as not owned. Style merges into an existing non-default style and
       * otherwise replaces it.
       */
      public Builder mergeFromMessage(Layer2 other) {
        if (other == getDefaultInstance()) return this;
        if (!other.items.isEmpty()) {
          if (items.isEmpty()) {
            items = other.items;
            bits = (bits & ~0x00000001);
          } else {
            ensureItemsMutable();
            items.addAll(other.items);
          }

        }
        if (!other.labels.isEmpty()) {
          if (labels.isEmpty()) {
            labels = other.labels;
            bits = (bits & ~0x00000002);
          } else {
            ensureLabelsMutable();
            labels.addAll(other.labels);
          }

        }
        if (!other.points.isEmpty()) {
          if (points.isEmpty()) {
            points = other.points;
            bits = (bits & ~0x00000004);
          } else {
            ensurePointsMutable();
            points.addAll(other.points);
          }

        }
        if (other.hasStyle()) {
          Bounds2 value = other.getStyle();
          if (((bits & 0x00000008) == 0x00000008) &&
                  style != Bounds2.getDefaultInstance()) {
            style =
                    Bounds2.newBuilder(style).mergeFrom(value).buildPartial();
          } else {
            style = value;
          }
          bits |= 0x00000008;
        }
        return this;
      }

      /**
       * Unmemoized version of the message check, because the builder's contents keep changing;
       * style is checked only when builder bit 0x8 is set.
       */
      public final boolean isInitialized() {
        for (int i = 0; i < items.size(); i++) {
          if (!items.get(i).isInitialized()) {

            return false;
          }
        }
        for (int i = 0; i < labels.size(); i++) {
          if (!labels.get(i).isInitialized()) {

            return false;
          }
        }
        for (int i = 0; i < points.size(); i++) {
          if (!points.get(i).isInitialized()) {

            return false;
          }
        }
        if (hasStyle()) {
          if (!style.isInitialized()) {

            return false;
          }
        }
        return true;
      }

      /**
       * Each tag is the field number shifted left 3, plus wire type 2 for length-delimited data:
       * 10, 18, 26 and 34 are fields 1 to 4. Each list tag parses one element and appends it; tag
       * 0 marks the end of input.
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
              Feature.Builder subBuilder = Feature.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              // Uses buildImpl, which does no initialization check; the whole message is checked
              // later by build or buildParsed.
              Feature value = subBuilder.buildImpl();
              if (value == null) {
                throw new NullPointerException();
              }
              ensureItemsMutable();
              items.add(value);
              break;
            }
            case 18: {
              Record.Builder subBuilder = Record.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              Record value = subBuilder.buildRecord();
              if (value == null) {
                throw new NullPointerException();
              }
              ensureLabelsMutable();
              labels.add(value);
              break;
            }
            case 26: {
              TextureInfo.Builder subBuilder = TextureInfo.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              TextureInfo value = subBuilder.buildPartial();
              if (value == null) {
                throw new NullPointerException();
              }
              ensurePointsMutable();
              points.add(value);
              break;
            }
            case 34: {
              Bounds2.Builder subBuilder = Bounds2.newBuilder();
              // A repeated occurrence of field 4 merges into the style already read instead of
              // replacing it.
              if (hasStyle()) {
                subBuilder.mergeFrom(style);
              }
              input.readMessage(subBuilder, extensionRegistry);
              Bounds2 value = subBuilder.buildPartial();
              if (value == null) {
                throw new NullPointerException();
              }
              style = value;
              bits |= 0x00000008;
              break;
            }
          }
        }
      }


      /**
       * Each ensure-mutable method copies its list into a private ArrayList at most once, until
       * buildImpl or an adopting merge clears the flag.
       */
      private void ensureItemsMutable() {
        if (!((bits & 0x00000001) == 0x00000001)) {
          items = new ArrayList<Feature>(items);
          bits |= 0x00000001;
        }
      }

      private void ensureLabelsMutable() {
        if (!((bits & 0x00000002) == 0x00000002)) {
          labels = new ArrayList<Record>(labels);
          bits |= 0x00000002;
        }
      }

      private void ensurePointsMutable() {
        if (!((bits & 0x00000004) == 0x00000004)) {
          points = new ArrayList<TextureInfo>(points);
          bits |= 0x00000004;
        }
      }

      /**
       * Builder-side presence test: here style lives at bit 0x8, unlike bit 0x1 in the message.
       */
      private boolean hasStyle() {
        return ((bits & 0x00000008) == 0x00000008);
      }

      public Layer2 getDefaultInstanceForType() {
        return getDefaultInstance();
      }

      public Builder mergeFrom(Layer2 other) {
        return mergeFromMessage(other);
      }

      /**
       * Calls buildImpl, which freezes this builder's owned lists as a side effect; later changes
       * to this builder then copy those lists first.
       */
      public Builder clone() {
        return new Builder().mergeFromMessage(buildImpl());
      }

      public Builder clear() {
        return resetFields();
      }

      public Layer2 buildPartial() {
        return buildImpl();
      }

      /**
       * Unlike buildPartial, rejects a result in which any nested element or the set style is not
       * initialized.
       */
      public Layer2 build() {
        Layer2 result = buildImpl();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Same as build, except the failure is reported as an InvalidProtocolBufferException,
       * matching other parse errors.
       */
      private Layer2 buildParsed() throws InvalidProtocolBufferException {
        Layer2 result = buildImpl();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
        }
        return result;
      }

    }

    public Builder toBuilder() { return new Builder().mergeFromMessage(this); }
    public Builder newBuilderForType() { return new Builder(); }
    public Layer2 getDefaultInstanceForType() {
      return defaultInstance;
    }

    static {
      // The default instance has empty lists and no style; mergeFromMessage returns at once when
      // given it.
      defaultInstance = new Layer2();
    }
  }
