/*
 * Holds one sticker response, made of an int32 status, an optional text message and a repeated
 * list of SType messages, and converts it to and from the protobuf wire format. Parsing goes
 * through PARSER into the private stream constructor. That constructor fills the fields, records
 * in bitField0_ whether stat and message were present, and appends each list entry it reads. The
 * list starts as a shared empty list, is swapped for a growable one on the first entry, and is
 * made unmodifiable once parsing ends. isInitialized, getSerializedSize and writeTo use the
 * presence bits for stat and message and walk every list element, calling into each SType for its
 * own checks and sizes.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code com.nordetix.nocrop.protocol.buffer.StickerRes}
 */
public final class NoCropInfo$StickerRes extends
		GeneratedMessage implements
		NoCropInfo$StickerResOrBuilder {
	// Use NoCropInfo$StickerRes.newBuilder() to construct.
	NoCropInfo$StickerRes(
			GeneratedMessage.Builder builder) {
		super(builder);
		this.unknownFields = builder.getUnknownFields();
	}

	private NoCropInfo$StickerRes(boolean noInit) {
		this.unknownFields = UnknownFieldSet
				.getDefaultInstance();
	}

	private static final NoCropInfo$StickerRes defaultInstance;

	public static NoCropInfo$StickerRes getDefaultInstance() {
		return defaultInstance;
	}

	public NoCropInfo$StickerRes getDefaultInstanceForType() {
		return defaultInstance;
	}

	private final UnknownFieldSet unknownFields;

	@Override
	public final UnknownFieldSet getUnknownFields() {
		return this.unknownFields;
	}

	/**
	 * Uses the same tag loop as the request parser. Tag 8 is stat (field 1, varint), 18 is message
	 * (field 2, length-delimited) and 26 is one list entry (field 3, length-delimited). A repeated
	 * stat or message keeps its last value, while each tag 26 appends another element, so three
	 * entries on the wire yield a list of three.
	 */
	private NoCropInfo$StickerRes(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		initFields();
		// Local flag, at bit 0x4, that records whether list_ has been replaced by a growable
		// ArrayList during this parse. It is kept apart from bitField0_ because the list has no
		// presence bit.
		int mutable_bitField0_ = 0;
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet
				.newBuilder();
		try {
			boolean done = false;
			while (!done) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					done = true;
					break;
				default: {
					if (!parseUnknownField(input, unknownFields,
							extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
				case 8: {
					bitField0_ |= 0x00000001;
					stat_ = input.readInt32();
					break;
				}
				case 18: {
					bitField0_ |= 0x00000002;
					message_ = input.readBytes();
					break;
				}
				case 26: {
					// list_ starts as Collections.emptyList(), which rejects add, so the first
					// entry must swap in a new ArrayList before anything is appended.
					if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
						list_ = new ArrayList<NoCropInfo$SType>();
						mutable_bitField0_ |= 0x00000004;
					}
					// readMessage reads the length prefix and parses that many bytes as an SType
					// through its own PARSER, passing on the same extension registry.
					list_.add(input.readMessage(
							NoCropInfo$SType.PARSER,
							extensionRegistry));
					break;
				}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(
					e.getMessage()).setUnfinishedMessage(this);
		} finally {
			// Runs even on failure, so the unfinished message attached to the exception also has a
			// read-only list. When no entry was read, list_ stays the shared empty list.
			if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
				list_ = Collections.unmodifiableList(list_);
			}
			this.unknownFields = unknownFields.build();
			makeExtensionsImmutable();
		}
	}

	public static final Descriptor getDescriptor() {
		return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_StickerRes_descriptor;
	}

	protected FieldAccessorTable internalGetFieldAccessorTable() {
		return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_StickerRes_fieldAccessorTable
				.ensureFieldAccessorsInitialized(NoCropInfo$StickerRes.class,
						NoCropInfo$StickerRes$Builder.class);
	}

	public static Parser<NoCropInfo$StickerRes> PARSER = new AbstractParser<NoCropInfo$StickerRes>() {
		public NoCropInfo$StickerRes parsePartialFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return new NoCropInfo$StickerRes(input, extensionRegistry);
		}
	};

	@Override
	public Parser<NoCropInfo$StickerRes> getParserForType() {
		return PARSER;
	}

	/**
	 * Presence bits: 0x1 stat, 0x2 message. The repeated list has no bit and is tested by its size
	 * instead.
	 */
	int bitField0_;
	// required int32 stat = 1;
	public static final int STAT_FIELD_NUMBER = 1;
	int stat_;

	/**
	 * <code>required int32 stat = 1;</code>
	 */
	public boolean hasStat() {
		return ((bitField0_ & 0x00000001) == 0x00000001);
	}

	/**
	 * <code>required int32 stat = 1;</code>
	 */
	public int getStat() {
		return stat_;
	}

	// optional string message = 2;
	public static final int MESSAGE_FIELD_NUMBER = 2;
	/**
	 * Holds a String or the ByteString it was parsed as. getMessage decodes the bytes and caches
	 * the String only when they are valid UTF-8, while getMessageBytes encodes the String and
	 * caches the bytes.
	 */
	Object message_;

	/**
	 * <code>optional string message = 2;</code>
	 */
	public boolean hasMessage() {
		return ((bitField0_ & 0x00000002) == 0x00000002);
	}

	/**
	 * <code>optional string message = 2;</code>
	 */
	public String getMessage() {
		Object ref = message_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				message_ = s;
			}
			return s;
		}
	}

	/**
	 * <code>optional string message = 2;</code>
	 */
	public ByteString getMessageBytes() {
		Object ref = message_;
		if (ref instanceof String) {
			ByteString b = ByteString
					.copyFromUtf8((String) ref);
			message_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	// repeated .com.nordetix.nocrop.protocol.buffer.SType list = 3;
	public static final int LIST_FIELD_NUMBER = 3;
	/**
	 * After parsing, this is either the shared empty list or an unmodifiable list, so callers
	 * cannot add to it.
	 */
	List<NoCropInfo$SType> list_;

	/**
	 * <code>repeated .com.nordetix.nocrop.protocol.buffer.SType list = 3;</code>
	 */
	public List<NoCropInfo$SType> getListList() {
		// Returns the stored list itself rather than a copy.
		return list_;
	}

	/**
	 * <code>repeated .com.nordetix.nocrop.protocol.buffer.SType list = 3;</code>
	 */
	public List<? extends NoCropInfo$STypeOrBuilder> getListOrBuilderList() {
		return list_;
	}

	/**
	 * <code>repeated .com.nordetix.nocrop.protocol.buffer.SType list = 3;</code>
	 */
	public int getListCount() {
		return list_.size();
	}

	/**
	 * <code>repeated .com.nordetix.nocrop.protocol.buffer.SType list = 3;</code>
	 */
	public NoCropInfo$SType getList(int index) {
		// Throws IndexOutOfBoundsException when index is negative or not below getListCount().
		return list_.get(index);
	}

	/**
	 * <code>repeated .com.nordetix.nocrop.protocol.buffer.SType list = 3;</code>
	 */
	public NoCropInfo$STypeOrBuilder getListOrBuilder(int index) {
		return list_.get(index);
	}

	/**
	 * stat reads as 0 and message as the empty string when not sent, so use hasStat and hasMessage
	 * to tell a sent value from a missing one.
	 */
	private void initFields() {
		stat_ = 0;
		message_ = "";
		list_ = Collections.emptyList();
	}

	private byte memoizedIsInitialized = -1;

	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		// Only stat is required, and message may be absent. Each list element must itself be
		// initialized, so one incomplete SType makes the whole response fail, and that result is
		// cached like any other.
		if (!hasStat()) {
			memoizedIsInitialized = 0;
			return false;
		}
		for (int i = 0; i < getListCount(); i++) {
			if (!getList(i).isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		memoizedIsInitialized = 1;
		return true;
	}

	public void writeTo(CodedOutputStream output)
			throws IOException {
		// Computes and caches the total size, including each element's, before anything is
		// written.
		getSerializedSize();
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.writeInt32(1, stat_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			output.writeBytes(2, getMessageBytes());
		}
		// Elements are written in list order, each as its own field 3 entry with a length prefix,
		// matching how the parser appends them.
		for (int i = 0; i < list_.size(); i++) {
			output.writeMessage(3, list_.get(i));
		}
		getUnknownFields().writeTo(output);
	}

	private int memoizedSerializedSize = -1;

	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			size += CodedOutputStream.computeInt32Size(1,
					stat_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream.computeBytesSize(2,
					getMessageBytes());
		}
		// computeMessageSize counts the tag, the element's length varint and the element's own
		// size, so an SType of 5 bytes adds 1 + 1 + 5 = 7.
		for (int i = 0; i < list_.size(); i++) {
			size += CodedOutputStream
					.computeMessageSize(3, list_.get(i));
		}
		// Unknown fields are included so that the cached total matches the bytes writeTo emits.
		size += getUnknownFields().getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	private static final long serialVersionUID = 0L;

	@java.lang.Override
	protected Object writeReplace()
			throws ObjectStreamException {
		// Java serialization goes through the superclass's replacement object, which stores the
		// message as protobuf bytes.
		return super.writeReplace();
	}

	public static NoCropInfo$StickerRes parseFrom(
			ByteString data)
			throws InvalidProtocolBufferException {
		// Parses a complete message and rejects it when stat is missing or any list element lacks
		// one of its own required fields.
		return PARSER.parseFrom(data);
	}

	public static NoCropInfo$StickerRes parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static NoCropInfo$StickerRes parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static NoCropInfo$StickerRes parseFrom(byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static NoCropInfo$StickerRes parseFrom(InputStream input)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input);
	}

	public static NoCropInfo$StickerRes parseFrom(InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	public static NoCropInfo$StickerRes parseDelimitedFrom(
			InputStream input) throws InvalidProtocolBufferException {
		// Reads a varint length prefix, then exactly that many bytes as one response; returns null
		// when the stream is already at its end.
		return PARSER.parseDelimitedFrom(input);
	}

	public static NoCropInfo$StickerRes parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseDelimitedFrom(input, extensionRegistry);
	}

	public static NoCropInfo$StickerRes parseFrom(
			CodedInputStream input) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input);
	}

	public static NoCropInfo$StickerRes parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	public static NoCropInfo$StickerRes$Builder newBuilder() {
		return NoCropInfo$StickerRes$Builder.create();
	}

	public NoCropInfo$StickerRes$Builder newBuilderForType() {
		return newBuilder();
	}

	public static NoCropInfo$StickerRes$Builder newBuilder(NoCropInfo$StickerRes prototype) {
		// Merges the prototype into a fresh builder; toBuilder relies on this to get an editable
		// copy.
		return newBuilder().mergeFrom(prototype);
	}

	public NoCropInfo$StickerRes$Builder toBuilder() {
		return newBuilder(this);
	}

	@java.lang.Override
	protected NoCropInfo$StickerRes$Builder newBuilderForType(
			BuilderParent parent) {
		NoCropInfo$StickerRes$Builder builder = newBuilder();
		return builder;
	}

	static {
		// The default has stat 0, an empty message, an empty list and no presence bits. Because
		// stat is required, isInitialized returns false for it.
		defaultInstance = new NoCropInfo$StickerRes(true);
		defaultInstance.initFields();
	}
}
