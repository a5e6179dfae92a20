/*
 * Holds one sticker request, made of five int32 fields and one string field, and converts it to
 * and from the protobuf wire format. The private stream constructor, reached through PARSER and
 * every static parseFrom, reads tagged fields into the value fields and records each one seen as a
 * bit in bitField0_. Fields it does not recognise go into unknownFields and are written back out
 * unchanged. The has* accessors, isInitialized, getSerializedSize and writeTo all read those same
 * presence bits, so a field that was never set is neither counted, treated as present nor written.
 * Builders come from the StickerReq builder type, and the shared default instance is built once in
 * the static block.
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

/**
 * Protobuf type {@code com.nordetix.nocrop.protocol.buffer.StickerReq}
 */
public final class NoCropInfo$StickerReq extends
		GeneratedMessage implements
		NoCropInfo$StickerReqOrBuilder {
	// Use NoCropInfo$StickerReq.newBuilder() to construct.
	NoCropInfo$StickerReq(
			GeneratedMessage.Builder builder) {
		// Takes the unknown fields collected by the builder so they carry over into the built
		// message.
		super(builder);
		this.unknownFields = builder.getUnknownFields();
	}

	/**
	 * Called only from the static block for the default instance; the flag is ignored and field
	 * values are filled in afterwards by initFields.
	 */
	private NoCropInfo$StickerReq(boolean noInit) {
		this.unknownFields = UnknownFieldSet
				.getDefaultInstance();
	}

	private static final NoCropInfo$StickerReq defaultInstance;

	public static NoCropInfo$StickerReq getDefaultInstance() {
		return defaultInstance;
	}

	public NoCropInfo$StickerReq getDefaultInstanceForType() {
		return defaultInstance;
	}

	/**
	 * Fields that were read but matched no numbered case in the parsing switch; writeTo and
	 * getSerializedSize include them so unrecognised data is written back out.
	 */
	private final UnknownFieldSet unknownFields;

	@Override
	public final UnknownFieldSet getUnknownFields() {
		return this.unknownFields;
	}

	/**
	 * Reads tags until the end of input, where readTag returns 0, or until an end-group tag, where
	 * parseUnknownField returns false. A tag is the field number shifted left three bits plus the
	 * wire type: tag 8 is field 1 as a varint (1<<3|0) and tag 34 is field 4 length-delimited
	 * (4<<3|2). A field seen twice keeps its last value. The finally block stores the unknown
	 * fields even when parsing throws.
	 */
	private NoCropInfo$StickerReq(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// Sets defaults first so fields absent from the input read as 0 or the empty string.
		initFields();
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
				// The default branch sits first, but Java still tries the numbered cases before
				// falling back to it. Any other tag, including a known field number with an
				// unexpected wire type, is kept as an unknown field.
				default: {
					if (!parseUnknownField(input, unknownFields,
							extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
				case 8: {
					// Presence bits: 0x1 tid, 0x2 aid, 0x4 plat, 0x8 lang, 0x10 ver, 0x20 state.
					// Input holding only tid and lang leaves bitField0_ at 0x9.
					bitField0_ |= 0x00000001;
					tid_ = input.readInt32();
					break;
				}
				case 16: {
					bitField0_ |= 0x00000002;
					aid_ = input.readInt32();
					break;
				}
				case 24: {
					bitField0_ |= 0x00000004;
					plat_ = input.readInt32();
					break;
				}
				case 34: {
					bitField0_ |= 0x00000008;
					// Stored as raw bytes; getLang decodes them to a String on its first call.
					lang_ = input.readBytes();
					break;
				}
				case 40: {
					bitField0_ |= 0x00000010;
					ver_ = input.readInt32();
					break;
				}
				case 48: {
					bitField0_ |= 0x00000020;
					state_ = input.readInt32();
					break;
				}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Attaches the partly filled message so callers can see what was read before the
			// failure.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			// Other I/O errors are rewrapped so that every parse failure surfaces as
			// InvalidProtocolBufferException.
			throw new InvalidProtocolBufferException(
					e.getMessage()).setUnfinishedMessage(this);
		} finally {
			this.unknownFields = unknownFields.build();
			makeExtensionsImmutable();
		}
	}

	public static final Descriptor getDescriptor() {
		return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_StickerReq_descriptor;
	}

	protected FieldAccessorTable internalGetFieldAccessorTable() {
		return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_StickerReq_fieldAccessorTable
				.ensureFieldAccessorsInitialized(NoCropInfo$StickerReq.class,
						NoCropInfo$StickerReq$Builder.class);
	}

	/**
	 * parsePartialFrom does not check required fields. The parseFrom methods that AbstractParser
	 * supplies do check them, and throw when aid, plat, lang, ver or state is missing.
	 */
	public static Parser<NoCropInfo$StickerReq> PARSER = new AbstractParser<NoCropInfo$StickerReq>() {
		public NoCropInfo$StickerReq parsePartialFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return new NoCropInfo$StickerReq(input, extensionRegistry);
		}
	};

	@Override
	public Parser<NoCropInfo$StickerReq> getParserForType() {
		return PARSER;
	}

	/**
	 * Presence bits read by every has* method, by writeTo and by getSerializedSize; the bit values
	 * are listed in the parsing constructor.
	 */
	int bitField0_;
	// optional int32 tid = 1;
	public static final int TID_FIELD_NUMBER = 1;
	int tid_;

	/**
	 * <code>optional int32 tid = 1;</code>
	 */
	public boolean hasTid() {
		return ((bitField0_ & 0x00000001) == 0x00000001);
	}

	/**
	 * <code>optional int32 tid = 1;</code>
	 */
	public int getTid() {
		return tid_;
	}

	// required int32 aid = 2;
	public static final int AID_FIELD_NUMBER = 2;
	int aid_;

	/**
	 * <code>required int32 aid = 2;</code>
	 */
	public boolean hasAid() {
		return ((bitField0_ & 0x00000002) == 0x00000002);
	}

	/**
	 * <code>required int32 aid = 2;</code>
	 */
	public int getAid() {
		return aid_;
	}

	// required int32 plat = 3;
	public static final int PLAT_FIELD_NUMBER = 3;
	int plat_;

	/**
	 * <code>required int32 plat = 3;</code>
	 */
	public boolean hasPlat() {
		return ((bitField0_ & 0x00000004) == 0x00000004);
	}

	/**
	 * <code>required int32 plat = 3;</code>
	 */
	public int getPlat() {
		return plat_;
	}

	// required string lang = 4;
	public static final int LANG_FIELD_NUMBER = 4;
	/**
	 * Holds either a String or the ByteString it was read as; the two getters below swap the
	 * cached form as needed.
	 */
	Object lang_;

	/**
	 * <code>required string lang = 4;</code>
	 */
	public boolean hasLang() {
		return ((bitField0_ & 0x00000008) == 0x00000008);
	}

	/**
	 * <code>required string lang = 4;</code>
	 */
	public String getLang() {
		// Decodes the bytes as UTF-8 but caches the String only when the bytes are valid, so
		// invalid input keeps its original bytes for getLangBytes and writeTo.
		Object ref = lang_;
		if (ref instanceof String) {
			return (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				lang_ = s;
			}
			return s;
		}
	}

	/**
	 * <code>required string lang = 4;</code>
	 */
	public ByteString getLangBytes() {
		// Encodes the String to UTF-8 once and caches the ByteString, so repeated serialization
		// does not re-encode it.
		Object ref = lang_;
		if (ref instanceof String) {
			ByteString b = ByteString
					.copyFromUtf8((String) ref);
			lang_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	// required int32 ver = 5;
	public static final int VER_FIELD_NUMBER = 5;
	int ver_;

	/**
	 * <code>required int32 ver = 5;</code>
	 */
	public boolean hasVer() {
		return ((bitField0_ & 0x00000010) == 0x00000010);
	}

	/**
	 * <code>required int32 ver = 5;</code>
	 */
	public int getVer() {
		return ver_;
	}

	// required int32 state = 6;
	public static final int STATE_FIELD_NUMBER = 6;
	int state_;

	/**
	 * <code>required int32 state = 6;</code>
	 */
	public boolean hasState() {
		return ((bitField0_ & 0x00000020) == 0x00000020);
	}

	/**
	 * <code>required int32 state = 6;</code>
	 */
	public int getState() {
		return state_;
	}

	/**
	 * tid reads as 0 and lang as the empty string whether or not they were sent, so use the has*
	 * methods to tell a sent 0 from a missing field.
	 */
	private void initFields() {
		tid_ = 0;
		aid_ = 0;
		plat_ = 0;
		lang_ = "";
		ver_ = 0;
		state_ = 0;
	}

	/**
	 * -1 means not yet computed, 0 means false, 1 means true.
	 */
	private byte memoizedIsInitialized = -1;

	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		// tid is optional and not checked, but each of the five required fields must have its
		// presence bit. A message with only tid set fails here on aid.
		if (!hasAid()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasPlat()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasLang()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasVer()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasState()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	public void writeTo(CodedOutputStream output)
			throws IOException {
		// Computes and caches the total size before any bytes are written.
		getSerializedSize();
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.writeInt32(1, tid_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			output.writeInt32(2, aid_);
		}
		if (((bitField0_ & 0x00000004) == 0x00000004)) {
			output.writeInt32(3, plat_);
		}
		if (((bitField0_ & 0x00000008) == 0x00000008)) {
			// Written from the byte form, which keeps invalid UTF-8 bytes exactly as they were
			// read.
			output.writeBytes(4, getLangBytes());
		}
		if (((bitField0_ & 0x00000010) == 0x00000010)) {
			output.writeInt32(5, ver_);
		}
		if (((bitField0_ & 0x00000020) == 0x00000020)) {
			output.writeInt32(6, state_);
		}
		// Unknown fields follow the known ones, so an unrecognised field that arrived earlier in
		// the input is moved after them when the message is written again.
		getUnknownFields().writeTo(output);
	}

	private int memoizedSerializedSize = -1;

	/**
	 * Sums the tag size plus the varint size of each present field and caches the result. For
	 * example, tid = 1 costs 2 bytes (one tag byte, one value byte), aid = 300 costs 3, and a
	 * negative int32 costs 11 because it is sign-extended to a 10-byte varint.
	 */
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			size += CodedOutputStream.computeInt32Size(1,
					tid_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream.computeInt32Size(2,
					aid_);
		}
		if (((bitField0_ & 0x00000004) == 0x00000004)) {
			size += CodedOutputStream.computeInt32Size(3,
					plat_);
		}
		if (((bitField0_ & 0x00000008) == 0x00000008)) {
			// Length-delimited field: the tag, a length varint, then the UTF-8 bytes, so a lang of
			// "ab" costs 1 + 1 + 2 = 4 bytes.
			size += CodedOutputStream.computeBytesSize(4,
					getLangBytes());
		}
		if (((bitField0_ & 0x00000010) == 0x00000010)) {
			size += CodedOutputStream.computeInt32Size(5,
					ver_);
		}
		if (((bitField0_ & 0x00000020) == 0x00000020)) {
			size += CodedOutputStream.computeInt32Size(6,
					state_);
		}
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

	public static NoCropInfo$StickerReq parseFrom(
			ByteString data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static NoCropInfo$StickerReq parseFrom(
			ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static NoCropInfo$StickerReq parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static NoCropInfo$StickerReq parseFrom(byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static NoCropInfo$StickerReq parseFrom(InputStream input)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input);
	}

	public static NoCropInfo$StickerReq parseFrom(InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	public static NoCropInfo$StickerReq parseDelimitedFrom(
			InputStream input) throws InvalidProtocolBufferException {
		// Reads a varint length prefix, then exactly that many bytes as one message; returns null
		// when the stream is already at its end.
		return PARSER.parseDelimitedFrom(input);
	}

	public static NoCropInfo$StickerReq parseDelimitedFrom(
			InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseDelimitedFrom(input, extensionRegistry);
	}

	public static NoCropInfo$StickerReq parseFrom(
			CodedInputStream input) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input);
	}

	public static NoCropInfo$StickerReq parseFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	public static NoCropInfo$StickerReq$Builder newBuilder() {
		return NoCropInfo$StickerReq$Builder.create();
	}

	public NoCropInfo$StickerReq$Builder newBuilderForType() {
		return newBuilder();
	}

	public static NoCropInfo$StickerReq$Builder newBuilder(NoCropInfo$StickerReq prototype) {
		// Starts a fresh builder and merges the prototype's fields into it; toBuilder uses this to
		// get an editable copy.
		return newBuilder().mergeFrom(prototype);
	}

	public NoCropInfo$StickerReq$Builder toBuilder() {
		return newBuilder(this);
	}

	@java.lang.Override
	protected NoCropInfo$StickerReq$Builder newBuilderForType(
			BuilderParent parent) {
		NoCropInfo$StickerReq$Builder builder = newBuilder();
		return builder;
	}

	static {
		// Every presence bit is zero in the default instance, so each has* method returns false
		// and isInitialized returns false for it.
		defaultInstance = new NoCropInfo$StickerReq(true);
		defaultInstance.initFields();
	}
}
