/*
 * Collects Sticker fields one at a time and turns them into an immutable NoCropInfo$Sticker. Each
 * setter stores its value, raises the field's presence bit and calls onChanged. Each clear lowers
 * the bit and restores the default. buildPartial copies values and bits into a new message as they
 * stand, and build adds the isInitialized check on top. Instances come only from create, since the
 * constructor is private.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

/**
 * Builds a Sticker. Merging, parsing into a builder and isInitialized go through the field accessor
 * table, which finds the has/get/set/clear methods below by name. It keeps nested messages as
 * built messages, so it has no parent builder to tell of changes.
 */
public final class NoCropInfo$Sticker$Builder extends GeneratedMessage.Builder<NoCropInfo$Sticker$Builder> {
    /**
     * Presence bits in declaration order: 0x1 sid, 0x2 ver, 0x4 url, 0x8 purl, 0x10 md5, 0x20
     * size. setSid then setSize leaves 0x21; a later clearSid leaves 0x20, so hasSid turns false
     * while hasSize stays true.
     */
    private int bitField0_;
    private int sid_;
    private String ver_ = "";
    private String url_ = "";
    private String purl_ = "";
    private String md5_ = "";
    private int size_;

    private NoCropInfo$Sticker$Builder() {
    }

    static NoCropInfo$Sticker$Builder create() {
        return new NoCropInfo$Sticker$Builder();
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // Reading NoCropInfo's static field first runs its static block, so the table exists
        // before it is bound to the Sticker classes here.
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_Sticker_fieldAccessorTable.ensureFieldAccessorsInitialized(
                NoCropInfo$Sticker.class, NoCropInfo$Sticker$Builder.class);
    }

    @Override
    public NoCropInfo$Sticker getDefaultInstanceForType() {
        return NoCropInfo$Sticker.getDefaultInstance();
    }

    @Override
    public NoCropInfo$Sticker build() {
        NoCropInfo$Sticker result = buildPartial();
        // The check runs on the built message, and build throws only when isInitialized is false,
        // as protobuf has it when a field the .proto marks required was never set.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public NoCropInfo$Sticker buildPartial() {
        NoCropInfo$Sticker result = new NoCropInfo$Sticker(this);
        // Copying the bits keeps the message's has-methods in step with this builder; the fields
        // are written directly because message and builder share a package.
        result.bitField0_ = bitField0_;
        result.sid_ = sid_;
        result.ver_ = ver_;
        result.url_ = url_;
        result.purl_ = purl_;
        result.md5_ = md5_;
        result.size_ = size_;
        onBuilt();
        return result;
    }

    @Override
    public NoCropInfo$Sticker$Builder clone() {
        // Clones by way of a built message merged into a fresh builder, so the two builders change
        // independently afterwards.
        return create().mergeFrom(buildPartial());
    }

    public boolean hasSid() {
        return (bitField0_ & 0x1) == 0x1;
    }

    public int getSid() {
        return sid_;
    }

    public NoCropInfo$Sticker$Builder setSid(int value) {
        bitField0_ |= 0x1;
        sid_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$Sticker$Builder clearSid() {
        bitField0_ &= ~0x1;
        sid_ = 0;
        onChanged();
        return this;
    }

    public boolean hasVer() {
        return (bitField0_ & 0x2) == 0x2;
    }

    public String getVer() {
        return ver_;
    }

    public NoCropInfo$Sticker$Builder setVer(String value) {
        bitField0_ |= 0x2;
        ver_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$Sticker$Builder clearVer() {
        bitField0_ &= ~0x2;
        ver_ = "";
        onChanged();
        return this;
    }

    public boolean hasUrl() {
        return (bitField0_ & 0x4) == 0x4;
    }

    public String getUrl() {
        return url_;
    }

    public NoCropInfo$Sticker$Builder setUrl(String value) {
        bitField0_ |= 0x4;
        url_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$Sticker$Builder clearUrl() {
        bitField0_ &= ~0x4;
        url_ = "";
        onChanged();
        return this;
    }

    public boolean hasPurl() {
        return (bitField0_ & 0x8) == 0x8;
    }

    public String getPurl() {
        return purl_;
    }

    public NoCropInfo$Sticker$Builder setPurl(String value) {
        bitField0_ |= 0x8;
        purl_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$Sticker$Builder clearPurl() {
        bitField0_ &= ~0x8;
        purl_ = "";
        onChanged();
        return this;
    }

    public boolean hasMd5() {
        return (bitField0_ & 0x10) == 0x10;
    }

    public String getMd5() {
        return md5_;
    }

    public NoCropInfo$Sticker$Builder setMd5(String value) {
        bitField0_ |= 0x10;
        md5_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$Sticker$Builder clearMd5() {
        bitField0_ &= ~0x10;
        md5_ = "";
        onChanged();
        return this;
    }

    public boolean hasSize() {
        return (bitField0_ & 0x20) == 0x20;
    }

    public int getSize() {
        return size_;
    }

    public NoCropInfo$Sticker$Builder setSize(int value) {
        bitField0_ |= 0x20;
        size_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$Sticker$Builder clearSize() {
        bitField0_ &= ~0x20;
        // A clear resets the value as well, so getSize reads 0 afterwards, not the number set
        // before.
        size_ = 0;
        onChanged();
        return this;
    }
}
