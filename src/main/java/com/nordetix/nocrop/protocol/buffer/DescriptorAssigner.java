/*
 * Binds the descriptors of the NoCropInfo schema once the file descriptor has been built.
 * assignDescriptors stores the root FileDescriptor on NoCropInfo, then for each of the eight
 * message types picks its Descriptor by position and builds a FieldAccessorTable from it. Both go
 * into NoCropInfo static fields, which the message classes return from getDescriptor and
 * internalGetFieldAccessorTable, so reflective access to a message depends on this having run
 * first.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

class DescriptorAssigner implements InternalDescriptorAssigner {
	@Override
	public ExtensionRegistry assignDescriptors(FileDescriptor root) {
		// Stored before the lookups below, which reach the message types through
		// NoCropInfo.getDescriptor().
		NoCropInfo.descriptor = root;
		// Indexes 0 to 7 follow the order in which the message types are declared in the file, so
		// BaseReq is index 0 and Sticker index 7; reordering the schema without changing these
		// indexes attaches the wrong descriptor to a type.
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_BaseReq_descriptor = NoCropInfo.getDescriptor()
				.getMessageTypes().get(0);
		// The names are camel-case field names in declaration order, and the accessor table pairs
		// them with the descriptor's fields by position, so for BaseReq Aid maps to field 1 and
		// State to field 5.
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_BaseReq_fieldAccessorTable = new FieldAccessorTable(
				NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_BaseReq_descriptor, new String[] {
						"Aid", "Plat", "Lang", "Ver", "State", });
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_BaseRes_descriptor = NoCropInfo.getDescriptor()
				.getMessageTypes().get(1);
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_BaseRes_fieldAccessorTable = new FieldAccessorTable(
				NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_BaseRes_descriptor, new String[] {
						"Stat", "Mess", "Keys", });
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_FontRes_descriptor = NoCropInfo.getDescriptor()
				.getMessageTypes().get(2);
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_FontRes_fieldAccessorTable = new FieldAccessorTable(
				NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_FontRes_descriptor, new String[] {
						"Stat", "Message", "List", });
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_Font_descriptor = NoCropInfo.getDescriptor()
				.getMessageTypes().get(3);
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_Font_fieldAccessorTable = new FieldAccessorTable(
				NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_Font_descriptor, new String[] {
						"Fid", "Ver", "Name", "Url", "Purl", "Md5", "Size", "Lang", });
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_StickerReq_descriptor = NoCropInfo.getDescriptor()
				.getMessageTypes().get(4);
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_StickerReq_fieldAccessorTable = new FieldAccessorTable(
				NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_StickerReq_descriptor, new String[] {
						"Tid", "Aid", "Plat", "Lang", "Ver", "State", });
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_StickerRes_descriptor = NoCropInfo.getDescriptor()
				.getMessageTypes().get(5);
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_StickerRes_fieldAccessorTable = new FieldAccessorTable(
				NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_StickerRes_descriptor, new String[] {
						"Stat", "Message", "List", });
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_SType_descriptor = NoCropInfo.getDescriptor()
				.getMessageTypes().get(6);
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_SType_fieldAccessorTable = new FieldAccessorTable(
				NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_SType_descriptor, new String[] {
						"Tid", "Wlist", });
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_Sticker_descriptor = NoCropInfo.getDescriptor()
				.getMessageTypes().get(7);
		NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_Sticker_fieldAccessorTable = new FieldAccessorTable(
				NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_Sticker_descriptor, new String[] {
						"Sid", "Ver", "Url", "Purl", "Md5", "Size", });
		// Returning null tells the protobuf runtime that this file has no extensions that need a
		// registry.
		return null;
	}
}
