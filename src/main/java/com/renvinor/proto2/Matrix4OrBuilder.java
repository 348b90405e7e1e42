package com.renvinor.proto2;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Marker interface of the Matrix4 message and its builder.
 */
public interface Matrix4OrBuilder extends MessageLiteOrBuilder {
}
