/*
 * Reads an InputStream in four ways: one bounded read, up to a newline, up to a byte delimiter, or
 * to the end of the stream. Each reader returns null rather than an empty result, so callers test
 * for null to detect that nothing was read. byteArrayConcat grows the buffer used by the delimiter
 * reader.
 */
package com.garmevex.exchange.common;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class StreamUtil {

	public static byte[] read(InputStream inputStream, int size) throws IOException {
		byte[] buff = new byte[size];

		// A single read may fill only part of the buffer, and only the bytes actually read are
		// kept. For example, size 8 with 3 bytes available gives a 3-byte array.
		int len = inputStream.read(buff);
		if (len > 0) {
			buff = Arrays.copyOfRange(buff, 0, len);
		} else if (len == -1) {
			buff = new byte[0];
		}
		if (buff.length == 0) {
			buff = null;
		}
		return buff;
	}

	public static String readLine(InputStream inputStream) throws IOException {
		StringBuilder sb = new StringBuilder();
		int ich;

		ByteArrayOutputStream bo = new ByteArrayOutputStream();

		// Bytes are collected raw and decoded once with the default charset, so multi-byte
		// characters are not split. The newline is kept here and later removed by trim, which also
		// strips "\r" and surrounding spaces.
		while (true) {
			ich = inputStream.read();
			if (ich == 0xFFFF || ich == -1) {
				break;
			}
			bo.write(ich);
			if (ich == '\n') {
				break;
			}
		}
		sb.append(new String(bo.toByteArray()));
		String str = sb.toString();
		// This is empty only when the stream ends before any byte is read. A blank line such as
		// "\n" trims to "" and is returned as "", not null.
		if (str.isEmpty()) {
			str = null;
		} else {
			str = str.trim();
		}
		return str;
	}

	/**
	 * Reads byte by byte until the split sequence is met; the split sequence is not returned.
	 */
	public static byte[] readWithSplit(InputStream inputStream, byte[] split) throws IOException {
		byte[] buff = new byte[0];
		// Adds one byte at a time and compares the buffer's tail with split after each byte. With
		// split {13,10} and input "ab\r\n", it stops after the fourth byte and returns "ab". If
		// the stream ends first, everything read so far is returned.
		while (true) {
			byte[] bu = new byte[1];
			int len = inputStream.read(bu);
			if (len != -1) {
				buff = byteArrayConcat(buff, buff.length, bu, 1);
				if (buff.length >= split.length) {
					byte[] intfs = Arrays.copyOfRange(buff, buff.length - split.length, buff.length);
					if (Arrays.equals(intfs, split)) {
						buff = Arrays.copyOfRange(buff, 0, buff.length - split.length);
						break;
					}
				}
			} else {
				break;
			}
		}
		if (buff.length == 0) {
			buff = null;
		}
		return buff;
	}

	public static byte[] readAll(InputStream inputStream) throws IOException {
		ByteArrayOutputStream finBo = new ByteArrayOutputStream();
		BufferedInputStream bi = new BufferedInputStream(inputStream);
		try {
			while (true) {
				byte[] buff = new byte[1024];
				int size = bi.read(buff);
				if (size > 0) {
					finBo.write(buff, 0, size);
				} else if (size == -1) {
					break;
				}
			}
		} finally {
			// Closing the BufferedInputStream also closes the caller's stream, which it wraps.
			bi.close();
		}
		if (finBo.size() == 0) {
			return null;
		} else {
			return finBo.toByteArray();
		}
	}

	public static byte[] byteArrayConcat(byte[] bufA, int lengthA, byte[] bufB, int lengthB) {
		// When bufB is empty, bufA itself is returned, not a copy.
		if (bufB.length == 0) {
			return bufA;
		}
		byte[] b = new byte[lengthA + lengthB];
		System.arraycopy(bufA, 0, b, 0, lengthA);
		System.arraycopy(bufB, 0, b, bufA.length, lengthB);
		return b;
	}
}
