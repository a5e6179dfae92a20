/*
 * Builds the runtime descriptor for the NoCropInfo messages from a serialized descriptor held in
 * code. It keeps that descriptor, plus a descriptor and a field accessor table per message, in
 * static fields. The work runs in the static block, which the JVM runs once on the first touch of
 * any static member. By the time a builder's read of a table here returns, that block has run.
 * Messages and builders reach these fields directly from the same package.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

/**
 * The outer class of the NoCropInfo$* messages, the protobuf wire format of the sticker store
 * (StickerReq/StickerRes) and of the font list (FontRes). It holds the serialized descriptor of
 * their .proto file; DescriptorAssigner fills the fields below once it is built, on the first use
 * of any message.
 */
public final class NoCropInfo {
	/**
	 * No instances; the class only holds static state.
	 */
	private NoCropInfo() {
	}

	/**
	 * Left non-final so it can be filled after the static block starts; getDescriptor is the
	 * public way to read it.
	 */
	static FileDescriptor descriptor;

	public static FileDescriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * One descriptor and one accessor table for each of the eight messages; the Sticker,
	 * StickerReq and StickerRes builders read theirs in internalGetFieldAccessorTable.
	 */
	static Descriptor internal_static_com_nordetix_nocrop_protocol_buffer_BaseReq_descriptor;
	static FieldAccessorTable internal_static_com_nordetix_nocrop_protocol_buffer_BaseReq_fieldAccessorTable;
	static Descriptor internal_static_com_nordetix_nocrop_protocol_buffer_BaseRes_descriptor;
	static FieldAccessorTable internal_static_com_nordetix_nocrop_protocol_buffer_BaseRes_fieldAccessorTable;
	static Descriptor internal_static_com_nordetix_nocrop_protocol_buffer_FontRes_descriptor;
	static FieldAccessorTable internal_static_com_nordetix_nocrop_protocol_buffer_FontRes_fieldAccessorTable;
	static Descriptor internal_static_com_nordetix_nocrop_protocol_buffer_Font_descriptor;
	static FieldAccessorTable internal_static_com_nordetix_nocrop_protocol_buffer_Font_fieldAccessorTable;
	static Descriptor internal_static_com_nordetix_nocrop_protocol_buffer_StickerReq_descriptor;
	static FieldAccessorTable internal_static_com_nordetix_nocrop_protocol_buffer_StickerReq_fieldAccessorTable;
	static Descriptor internal_static_com_nordetix_nocrop_protocol_buffer_StickerRes_descriptor;
	static FieldAccessorTable internal_static_com_nordetix_nocrop_protocol_buffer_StickerRes_fieldAccessorTable;
	static Descriptor internal_static_com_nordetix_nocrop_protocol_buffer_SType_descriptor;
	static FieldAccessorTable internal_static_com_nordetix_nocrop_protocol_buffer_SType_fieldAccessorTable;
	static Descriptor internal_static_com_nordetix_nocrop_protocol_buffer_Sticker_descriptor;
	static FieldAccessorTable internal_static_com_nordetix_nocrop_protocol_buffer_Sticker_fieldAccessorTable;

	static {
		// A serialized file descriptor split into string pieces. Protobuf joins the pieces and
		// reads each char as one byte (ISO-8859-1), so the escapes are raw bytes and a single
		// changed byte can make the parse fail. Field names in it must match the get, set and has
		// methods of the message classes, or binding an accessor table fails on first use.
		String[] descriptorData = {
				"\n\021nocrop_info.proto\022#com.nordetix.nocrop" +
				".protocol.buffer\"N\n\007BaseReq\022\013\n\003aid\030\001 \002(\005" +
				"\022\014\n\004plat\030\002 \002(\005\022\014\n\004lang\030\003 \002(\t\022\013\n\003ver\030\004 \002(" +
				"\005\022\r\n\005state\030\005 \002(\005\"3\n\007BaseRes\022\014\n\004stat\030\001 \002(" +
				"\005\022\014\n\004mess\030\002 \001(\t\022\014\n\004keys\030\003 \002(\t\"a\n\007FontRes" +
				"\022\014\n\004stat\030\001 \002(\005\022\017\n\007message\030\002 \001(\t\0227\n\004list\030" +
				"\003 \003(\0132).com.nordetix.nocrop.protocol.buf" +
				"fer.Font\"r\n\004Font\022\013\n\003fid\030\001 \002(\005\022\013\n\003ver\030\002 \002" +
				"(\005\022\014\n\004name\030\003 \002(\t\022\013\n\003url\030\004 \002(\t\022\014\n\004purl\030\005 " +
				"\002(\t\022\013\n\003md5\030\006 \002(\t\022\014\n\004size\030\007 \002(\005\022\014\n\004lang\030\010",
				" \001(\t\"^\n\nStickerReq\022\013\n\003tid\030\001 \001(\005\022\013\n\003aid\030\002" +
				" \002(\005\022\014\n\004plat\030\003 \002(\005\022\014\n\004lang\030\004 \002(\t\022\013\n\003ver\030" +
				"\005 \002(\005\022\r\n\005state\030\006 \002(\005\"e\n\nStickerRes\022\014\n\004st" +
				"at\030\001 \002(\005\022\017\n\007message\030\002 \001(\t\0228\n\004list\030\003 \003(\0132" +
				"*.com.nordetix.nocrop.protocol.buffer.ST" +
				"ype\"Q\n\005SType\022\013\n\003tid\030\001 \002(\005\022;\n\005wlist\030\002 \003(\013" +
				"2,.com.nordetix.nocrop.protocol.buffer.S" +
				"ticker\"Y\n\007Sticker\022\013\n\003sid\030\001 \002(\005\022\013\n\003ver\030\002 " +
				"\002(\t\022\013\n\003url\030\003 \002(\t\022\014\n\004purl\030\004 \002(\t\022\013\n\003md5\030\005 " +
				"\002(\t\022\014\n\004size\030\006 \002(\005B1\n#com.nordetix.nocrop",
				".protocol.bufferB\nNoCropInfo"
		};
		// The empty array says the file depends on no other descriptor; the assigner is called
		// back once the descriptor is built.
		FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], new DescriptorAssigner());
	}
}
