package com.renvinor.proto2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Writes message bytes by field number and wire type, as the parse code of the message classes
 * reads them.
 */
public final class Wire {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	/**
	 * The coded stream buffers; toBytes flushes it before taking the bytes.
	 */
	private final CodedOutputStream out = CodedOutputStream.newInstance(bytes);

	public interface Write {
		void to(CodedOutputStream out) throws IOException;
	}

	public Wire put(Write write) {
		try {
			write.to(out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return this;
	}

	public Wire string(int field, String value) {
		return put(o -> o.writeString(field, value));
	}

	public Wire bytes(int field, byte[] value) {
		return put(o -> o.writeBytes(field, ByteString.copyFrom(value)));
	}

	/**
	 * A nested message goes out as length-delimited bytes, like a string.
	 */
	public Wire message(int field, Wire value) {
		return bytes(field, value.toBytes());
	}

	public Wire float32(int field, float value) {
		return put(o -> o.writeFloat(field, value));
	}

	public Wire varint(int field, long value) {
		// Every varint field is written as int64; for values 0 and up, int32, enum and bool fields
		// read the same bytes.
		return put(o -> o.writeInt64(field, value));
	}

	/** A point or colour: three floats in fields 1 to 3. */
	public static Wire vec(float x, float y, float z) {
		return new Wire().float32(1, x).float32(2, y).float32(3, z);
	}

	/** A pair of points in fields 1 and 2. */
	public static Wire pair(float[] first, float[] second) {
		return new Wire().message(1, vec(first[0], first[1], first[2])).message(2, vec(second[0], second[1], second[2]));
	}

	/**
	 * The flush makes all buffered fields visible; the Wire stays usable, and a later call returns
	 * everything written so far.
	 */
	public byte[] toBytes() {
		put(CodedOutputStream::flush);
		return bytes.toByteArray();
	}
}
