/*
 * Holds the eight Font fields as plain values, marks in bitField0_ which ones were set, and on
 * buildPartial copies them all into a new Font together with the mask. build adds the Font's
 * isInitialized check, which needs fid, ver, name, url, purl, md5 and size, so a builder with only
 * lang set passes buildPartial but build throws. Every setter and clear calls onChanged and
 * returns the builder for chaining.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

/**
 * Builds a Font. Merging, parsing into a builder and isInitialized go through the field accessor
 * table, which finds the has/get/set/clear methods below by name. It keeps nested messages as
 * built messages, so it has no parent builder to tell of changes.
 */
public final class NoCropInfo$Font$Builder extends GeneratedMessage.Builder<NoCropInfo$Font$Builder> {
    /**
     * One bit per field in field order: 0x1 fid, 0x2 ver, 0x4 name, 0x8 url, 0x10 purl, 0x20 md5,
     * 0x40 size, 0x80 lang. All seven required fields set gives 0x7F; adding lang gives 0xFF.
     */
    private int bitField0_;
    private int fid_;
    private int ver_;
    /**
     * Strings are kept as String here; the built Font stores them in Object fields that may later
     * switch to ByteString.
     */
    private String name_ = "";
    private String url_ = "";
    private String purl_ = "";
    private String md5_ = "";
    private int size_;
    private String lang_ = "";

    private NoCropInfo$Font$Builder() {
    }

    static NoCropInfo$Font$Builder create() {
        return new NoCropInfo$Font$Builder();
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_Font_fieldAccessorTable.ensureFieldAccessorsInitialized(
                NoCropInfo$Font.class, NoCropInfo$Font$Builder.class);
    }

    @Override
    public NoCropInfo$Font getDefaultInstanceForType() {
        return NoCropInfo$Font.getDefaultInstance();
    }

    @Override
    public NoCropInfo$Font build() {
        NoCropInfo$Font result = buildPartial();
        // Fails when any of the seven required bits is missing from the copied mask.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public NoCropInfo$Font buildPartial() {
        // Passing this lets the Font take the builder's unknown fields; the field values are
        // copied in the lines after.
        NoCropInfo$Font result = new NoCropInfo$Font(this);
        result.bitField0_ = bitField0_;
        result.fid_ = fid_;
        result.ver_ = ver_;
        result.name_ = name_;
        result.url_ = url_;
        result.purl_ = purl_;
        result.md5_ = md5_;
        result.size_ = size_;
        result.lang_ = lang_;
        onBuilt();
        return result;
    }

    @Override
    public NoCropInfo$Font$Builder clone() {
        // Snapshot via buildPartial, then merge into a fresh builder, so an incomplete builder
        // clones without throwing.
        return create().mergeFrom(buildPartial());
    }

    public boolean hasFid() {
        return (bitField0_ & 0x1) == 0x1;
    }

    public int getFid() {
        return fid_;
    }

    /**
     * Any int is accepted; the bit marks fid as present even when the value is 0, so it is still
     * written out.
     */
    public NoCropInfo$Font$Builder setFid(int value) {
        bitField0_ |= 0x1;
        fid_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$Font$Builder clearFid() {
        // Clearing removes the bit, so the required fid counts as missing again and build throws
        // until it is set.
        bitField0_ &= ~0x1;
        fid_ = 0;
        onChanged();
        return this;
    }

    public boolean hasVer() {
        return (bitField0_ & 0x2) == 0x2;
    }

    public int getVer() {
        return ver_;
    }

    public NoCropInfo$Font$Builder setVer(int value) {
        bitField0_ |= 0x2;
        ver_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$Font$Builder clearVer() {
        bitField0_ &= ~0x2;
        ver_ = 0;
        onChanged();
        return this;
    }

    public boolean hasName() {
        return (bitField0_ & 0x4) == 0x4;
    }

    public String getName() {
        return name_;
    }

    public NoCropInfo$Font$Builder setName(String value) {
        bitField0_ |= 0x4;
        name_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$Font$Builder clearName() {
        bitField0_ &= ~0x4;
        name_ = "";
        onChanged();
        return this;
    }

    public boolean hasUrl() {
        return (bitField0_ & 0x8) == 0x8;
    }

    public String getUrl() {
        return url_;
    }

    public NoCropInfo$Font$Builder setUrl(String value) {
        bitField0_ |= 0x8;
        url_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$Font$Builder clearUrl() {
        bitField0_ &= ~0x8;
        url_ = "";
        onChanged();
        return this;
    }

    public boolean hasPurl() {
        return (bitField0_ & 0x10) == 0x10;
    }

    public String getPurl() {
        return purl_;
    }

    public NoCropInfo$Font$Builder setPurl(String value) {
        bitField0_ |= 0x10;
        purl_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$Font$Builder clearPurl() {
        bitField0_ &= ~0x10;
        purl_ = "";
        onChanged();
        return this;
    }

    public boolean hasMd5() {
        return (bitField0_ & 0x20) == 0x20;
    }

    public String getMd5() {
        return md5_;
    }

    public NoCropInfo$Font$Builder setMd5(String value) {
        bitField0_ |= 0x20;
        md5_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$Font$Builder clearMd5() {
        bitField0_ &= ~0x20;
        md5_ = "";
        onChanged();
        return this;
    }

    public boolean hasSize() {
        return (bitField0_ & 0x40) == 0x40;
    }

    public int getSize() {
        return size_;
    }

    public NoCropInfo$Font$Builder setSize(int value) {
        // size is a plain int32 and is stored as given; a negative value is still kept and marked
        // set.
        bitField0_ |= 0x40;
        size_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$Font$Builder clearSize() {
        bitField0_ &= ~0x40;
        size_ = 0;
        onChanged();
        return this;
    }

    public boolean hasLang() {
        return (bitField0_ & 0x80) == 0x80;
    }

    public String getLang() {
        return lang_;
    }

    /**
     * lang is the only field the Font does not require, so leaving it unset or clearing it never
     * makes build fail.
     */
    public NoCropInfo$Font$Builder setLang(String value) {
        bitField0_ |= 0x80;
        lang_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$Font$Builder clearLang() {
        bitField0_ &= ~0x80;
        lang_ = "";
        onChanged();
        return this;
    }
}
