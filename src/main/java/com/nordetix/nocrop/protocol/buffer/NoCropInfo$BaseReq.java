/*
 * Immutable protobuf message with five required fields: int32 aid, plat, ver and state, and string
 * lang. Instances come from the parsing constructor, which records each field it reads as a bit in
 * bitField0_, or from a builder. The has* methods, isInitialized, writeTo and getSerializedSize
 * all read those bits, so only fields that were actually set are checked or serialized. Descriptor
 * and accessor table are read from NoCropInfo static fields filled by DescriptorAssigner.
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

import java.io.InputStream;

/**
 * Protobuf type {@code com.nordetix.nocrop.protocol.buffer.BaseReq}
 */
public final class NoCropInfo$BaseReq extends GeneratedMessage implements NoCropInfo$BaseReqOrBuilder {
	// Use newBuilder() to construct.
	NoCropInfo$BaseReq(GeneratedMessage.Builder<?> builder) {
		super(builder);
		// Keeps any unknown fields the builder collected so they are written out again.
		this.unknownFields = builder.getUnknownFields();
	}

	/**
	 * Used only for the shared default instance; its fields get their defaults in the static block
	 * at the end of the class.
	 */
	private NoCropInfo$BaseReq(boolean noInit) {
		this.unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	/**
	 * Has no presence bits set, so every has* method returns false and isInitialized returns
	 * false.
	 */
	private static final NoCropInfo$BaseReq defaultInstance = new NoCropInfo$BaseReq(true);

	public static NoCropInfo$BaseReq getDefaultInstance() {
		return defaultInstance;
	}

	public NoCropInfo$BaseReq getDefaultInstanceForType() {
		return defaultInstance;
	}

	private final UnknownFieldSet unknownFields;

	@Override
	public final UnknownFieldSet getUnknownFields() {
		return this.unknownFields;
	}

	private NoCropInfo$BaseReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// Sets defaults first so that any field absent from the input still reads as 0 or the
		// empty string.
		initFields();
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
		try {
			boolean done = false;
			while (!done) {
				// A tag is field number shifted left by 3 plus the wire type: 8 is field 1 as a
				// varint, and 26 is field 3 (24) with wire type 2, a length-delimited string.
				int tag = input.readTag();
				switch (tag) {
				// Tag 0 means the input is exhausted.
				case 0:
					done = true;
					break;
				default: {
					// Unrecognised fields are kept in unknownFields; a false return (an end-group
					// tag) stops the loop.
					if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
				case 8: {
					// A repeated tag just overwrites the value, so the last occurrence wins.
					bitField0_ |= 0x00000001;
					aid_ = input.readInt32();
					break;
				}
				case 16: {
					bitField0_ |= 0x00000002;
					plat_ = input.readInt32();
					break;
				}
				case 26: {
					bitField0_ |= 0x00000004;
					lang_ = input.readBytes();
					break;
				}
				case 32: {
					bitField0_ |= 0x00000008;
					ver_ = input.readInt32();
					break;
				}
				case 40: {
					bitField0_ |= 0x00000010;
					state_ = input.readInt32();
					break;
				}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Attaches the partly read message so callers can inspect what was parsed before the
			// error.
			throw e.setUnfinishedMessage(this);
		} catch (java.io.IOException e) {
			throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
		} finally {
			// Runs even on failure, so the unfinished message attached above still carries a
			// usable unknown-field set.
			this.unknownFields = unknownFields.build();
			makeExtensionsImmutable();
		}
	}

	public static final Descriptor getDescriptor() {
		return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_BaseReq_descriptor;
	}

	protected FieldAccessorTable internalGetFieldAccessorTable() {
		// Binds the shared accessor table to this class and its builder on first reflective use.
		return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_BaseReq_fieldAccessorTable.ensureFieldAccessorsInitialized(
				NoCropInfo$BaseReq.class,
				NoCropInfo$BaseReq$Builder.class);
	}

	/**
	 * parsePartialFrom does not check required fields; the library's parseFrom variants call
	 * isInitialized afterwards and throw if any is missing.
	 */
	public static Parser<NoCropInfo$BaseReq> PARSER = new AbstractParser<NoCropInfo$BaseReq>() {
		public NoCropInfo$BaseReq parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return new NoCropInfo$BaseReq(input, extensionRegistry);
		}
	};

	@Override
	public Parser<NoCropInfo$BaseReq> getParserForType() {
		return PARSER;
	}

	/**
	 * Presence bits: 0x01 aid, 0x02 plat, 0x04 lang, 0x08 ver, 0x10 state.
	 */
	int bitField0_;
	// required int32 aid = 1;
	public static final int AID_FIELD_NUMBER = 1;
	int aid_;

	/**
	 * 
	 * required int32 aid = 1;
	 */
	public boolean hasAid() {
		return ((bitField0_ & 0x00000001) == 0x00000001);
	}

	/**
	 * 
	 * required int32 aid = 1;
	 */
	public int getAid() {
		return aid_;
	}

	// required int32 plat = 2;
	public static final int PLAT_FIELD_NUMBER = 2;
	int plat_;

	/**
	 * 
	 * required int32 plat = 2;
	 */
	public boolean hasPlat() {
		return ((bitField0_ & 0x00000002) == 0x00000002);
	}

	/**
	 * 
	 * required int32 plat = 2;
	 */
	public int getPlat() {
		return plat_;
	}

	// required string lang = 3;
	public static final int LANG_FIELD_NUMBER = 3;
	/**
	 * Holds either a String or a ByteString; the two getters convert between them on demand and
	 * cache the result.
	 */
	Object lang_;

	/**
	 * 
	 * <code>required string lang = 3;</code>
	 */
	public boolean hasLang() {
		return ((bitField0_ & 0x00000004) == 0x00000004);
	}

	/**
	 * 
	 * <code>required string lang = 3;</code>
	 */
	public String getLang() {
		// Decoded text is cached only when the bytes are valid UTF-8, so invalid input keeps its
		// original bytes for re-serialization and is decoded again on each call.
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
	 * 
	 * <code>required string lang = 3;</code>
	 */
	public ByteString getLangBytes() {
		// Replaces a cached String with its UTF-8 bytes, so writeTo and getSerializedSize do not
		// encode it twice.
		Object ref = lang_;
		if (ref instanceof String) {
			ByteString b = ByteString.copyFromUtf8((String) ref);
			lang_ = b;
			return b;
		} else {
			return (ByteString) ref;
		}
	}

	// required int32 ver = 4;
	public static final int VER_FIELD_NUMBER = 4;
	int ver_;

	/**
	 * 
	 * <code>required int32 ver = 4;</code>
	 */
	public boolean hasVer() {
		return ((bitField0_ & 0x00000008) == 0x00000008);
	}

	/**
	 * 
	 * <code>required int32 ver = 4;</code>
	 */
	public int getVer() {
		return ver_;
	}

	// required int32 state = 5;
	public static final int STATE_FIELD_NUMBER = 5;
	int state_;

	/**
	 * 
	 * <code>required int32 state = 5;</code>
	 */
	public boolean hasState() {
		return ((bitField0_ & 0x00000010) == 0x00000010);
	}

	/**
	 * 
	 * <code>required int32 state = 5;</code>
	 */
	public int getState() {
		return state_;
	}

	private void initFields() {
		aid_ = 0;
		plat_ = 0;
		lang_ = "";
		ver_ = 0;
		state_ = 0;
	}
	/**
	 * -1 means not yet computed, 0 false, 1 true; caching is sound because the message does not
	 * change after construction.
	 */
	private byte memoizedIsInitialized = -1;

	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		// Every one of the five required fields must be present; the first missing one fails the
		// check.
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

	public void writeTo(CodedOutputStream output) throws java.io.IOException {
		// Fills memoizedSerializedSize before writing; the returned value is not used here.
		getSerializedSize();
		// Fields go out in field-number order and only when their presence bit is set, so an
		// explicitly set 0 is written but a defaulted 0 is not.
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.writeInt32(1, aid_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			output.writeInt32(2, plat_);
		}
		if (((bitField0_ & 0x00000004) == 0x00000004)) {
			output.writeBytes(3, getLangBytes());
		}
		if (((bitField0_ & 0x00000008) == 0x00000008)) {
			output.writeInt32(4, ver_);
		}
		if (((bitField0_ & 0x00000010) == 0x00000010)) {
			output.writeInt32(5, state_);
		}
		// Unknown fields are appended after the known ones, unchanged.
		getUnknownFields().writeTo(output);
	}

	private int memoizedSerializedSize = -1;

	/**
	 * The size is computed once and memoized; with only aid present and equal to 1 it is 2 bytes
	 * (one tag byte and one varint byte), while a negative int32 takes a 10-byte varint, 11 bytes
	 * with its tag.
	 */
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			size += CodedOutputStream.computeInt32Size(1, aid_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream.computeInt32Size(2, plat_);
		}
		if (((bitField0_ & 0x00000004) == 0x00000004)) {
			size += CodedOutputStream.computeBytesSize(3, getLangBytes());
		}
		if (((bitField0_ & 0x00000008) == 0x00000008)) {
			size += CodedOutputStream.computeInt32Size(4, ver_);
		}
		if (((bitField0_ & 0x00000010) == 0x00000010)) {
			size += CodedOutputStream.computeInt32Size(5, state_);
		}
		size += getUnknownFields().getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	private static final long serialVersionUID = 0L;

	@Override
	protected Object writeReplace() throws java.io.ObjectStreamException {
		// Delegates Java serialization to the form provided by GeneratedMessage.
		return super.writeReplace();
	}

	/**
	 * Every parseFrom overload delegates to PARSER and so rejects input that lacks any required
	 * field with InvalidProtocolBufferException.
	 */
	public static NoCropInfo$BaseReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static NoCropInfo$BaseReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static NoCropInfo$BaseReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}

	public static NoCropInfo$BaseReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}

	public static NoCropInfo$BaseReq parseFrom(InputStream input) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input);
	}

	public static NoCropInfo$BaseReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	/**
	 * Reads a varint length prefix first; at the end of the stream it returns null instead of a
	 * message.
	 */
	public static NoCropInfo$BaseReq parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
		return PARSER.parseDelimitedFrom(input);
	}

	public static NoCropInfo$BaseReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseDelimitedFrom(input, extensionRegistry);
	}

	public static NoCropInfo$BaseReq parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input);
	}

	public static NoCropInfo$BaseReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return PARSER.parseFrom(input, extensionRegistry);
	}

	public static NoCropInfo$BaseReq$Builder newBuilder() {
		return NoCropInfo$BaseReq$Builder.create();
	}

	public NoCropInfo$BaseReq$Builder newBuilderForType() {
		return newBuilder();
	}

	public static NoCropInfo$BaseReq$Builder newBuilder(NoCropInfo$BaseReq prototype) {
		// The builder starts empty and copies every set field and unknown field from the
		// prototype.
		return newBuilder().mergeFrom(prototype);
	}

	public NoCropInfo$BaseReq$Builder toBuilder() {
		return newBuilder(this);
	}

	@Override
	protected NoCropInfo$BaseReq$Builder newBuilderForType(BuilderParent parent) {
		NoCropInfo$BaseReq$Builder builder = newBuilder();
		return builder;
	}

	static {
		// Runs after defaultInstance is created, because static initializers run in text order,
		// giving it lang_ as the empty string instead of null.
		defaultInstance.initFields();
	}

	// @@protoc_insertion_point(class_scope:com.nordetix.nocrop.protocol.buffer.BaseReq)
}
