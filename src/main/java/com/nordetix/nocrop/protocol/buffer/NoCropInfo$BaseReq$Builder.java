/*
 * Builds a BaseReq with five fields: aid, plat, lang, ver and state. A setter stores the value and
 * sets that field's bit in bitField0_, a clear restores the default and unsets the bit, and has
 * reads the bit. buildPartial copies values and bits into a new message, and build also throws
 * when that message is not initialized.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

/**
 * Builds a BaseReq. Merging, parsing into a builder and isInitialized go through the field accessor
 * table, which finds the has/get/set/clear methods below by name. It keeps nested messages as
 * built messages, so it has no parent builder to tell of changes.
 */
public final class NoCropInfo$BaseReq$Builder extends GeneratedMessage.Builder<NoCropInfo$BaseReq$Builder> {
    /**
     * Presence bits are aid 0x1, plat 0x2, lang 0x4, ver 0x8 and state 0x10. For example, setAid
     * then setLang gives 0x5, and a following clearAid leaves 0x4.
     */
    private int bitField0_;
    private int aid_;
    private int plat_;
    private String lang_ = "";
    private int ver_;
    private int state_;

    /**
     * Private, so create, visible only within this package, is the one way to get a builder.
     */
    private NoCropInfo$BaseReq$Builder() {
    }

    static NoCropInfo$BaseReq$Builder create() {
        return new NoCropInfo$BaseReq$Builder();
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_BaseReq_fieldAccessorTable.ensureFieldAccessorsInitialized(
                NoCropInfo$BaseReq.class, NoCropInfo$BaseReq$Builder.class);
    }

    @Override
    public NoCropInfo$BaseReq getDefaultInstanceForType() {
        return NoCropInfo$BaseReq.getDefaultInstance();
    }

    @Override
    public NoCropInfo$BaseReq build() {
        NoCropInfo$BaseReq result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public NoCropInfo$BaseReq buildPartial() {
        NoCropInfo$BaseReq result = new NoCropInfo$BaseReq(this);
        // The bits are copied whole, so the message reports has for exactly the fields set on this
        // builder.
        result.bitField0_ = bitField0_;
        result.aid_ = aid_;
        result.plat_ = plat_;
        result.lang_ = lang_;
        result.ver_ = ver_;
        result.state_ = state_;
        // The builder stays usable after this, and later changes do not reach the built message,
        // since every copied field is a primitive or an immutable string.
        onBuilt();
        return result;
    }

    @Override
    public NoCropInfo$BaseReq$Builder clone() {
        // Copies by building a partial message and merging it into a fresh builder, so only fields
        // whose bit is set carry over. After setAid(5), the clone has aid 5 and hasPlat false.
        return create().mergeFrom(buildPartial());
    }

    public boolean hasAid() {
        return (bitField0_ & 0x1) == 0x1;
    }

    public int getAid() {
        return aid_;
    }

    public NoCropInfo$BaseReq$Builder setAid(int value) {
        bitField0_ |= 0x1;
        aid_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$BaseReq$Builder clearAid() {
        bitField0_ &= ~0x1;
        // Resetting the value as well as the bit keeps getAid at 0 after a clear, the same as a
        // builder that never set it.
        aid_ = 0;
        onChanged();
        return this;
    }

    public boolean hasPlat() {
        return (bitField0_ & 0x2) == 0x2;
    }

    public int getPlat() {
        return plat_;
    }

    public NoCropInfo$BaseReq$Builder setPlat(int value) {
        bitField0_ |= 0x2;
        plat_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$BaseReq$Builder clearPlat() {
        bitField0_ &= ~0x2;
        plat_ = 0;
        onChanged();
        return this;
    }

    public boolean hasLang() {
        return (bitField0_ & 0x4) == 0x4;
    }

    public String getLang() {
        return lang_;
    }

    public NoCropInfo$BaseReq$Builder setLang(String value) {
        bitField0_ |= 0x4;
        lang_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$BaseReq$Builder clearLang() {
        bitField0_ &= ~0x4;
        lang_ = "";
        onChanged();
        return this;
    }

    public boolean hasVer() {
        return (bitField0_ & 0x8) == 0x8;
    }

    public int getVer() {
        return ver_;
    }

    public NoCropInfo$BaseReq$Builder setVer(int value) {
        bitField0_ |= 0x8;
        ver_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$BaseReq$Builder clearVer() {
        bitField0_ &= ~0x8;
        ver_ = 0;
        onChanged();
        return this;
    }

    public boolean hasState() {
        return (bitField0_ & 0x10) == 0x10;
    }

    public int getState() {
        return state_;
    }

    public NoCropInfo$BaseReq$Builder setState(int value) {
        bitField0_ |= 0x10;
        state_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$BaseReq$Builder clearState() {
        bitField0_ &= ~0x10;
        state_ = 0;
        onChanged();
        return this;
    }
}
