/*
 * Empty interface that only extends protobuf's MessageLiteOrBuilder and adds no members.
 */
package com.renvinor.proto2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface InfoOrBuilder extends MessageLiteOrBuilder {
}
