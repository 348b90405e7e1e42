/*
 * Marker interface implemented by Bounds2, FillStyle and both of their builders.
 */
package com.renvinor.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ModelOrBuilder extends MessageLiteOrBuilder {
}
