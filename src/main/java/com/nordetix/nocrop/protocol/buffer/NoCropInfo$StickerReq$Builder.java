/*
 * Gathers the six fields of a sticker-store request and builds an immutable NoCropInfo$StickerReq
 * from them. Setters and clears move a presence bit in bitField0_ together with the value.
 * buildPartial hands bits and values to the message as they stand. StoreActivity chains all six
 * setters and then build, so every bit is set by the time the check runs.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

/**
 * Builds a StickerReq. Merging, parsing into a builder and isInitialized go through the field accessor
 * table, which finds the has/get/set/clear methods below by name. It keeps nested messages as
 * built messages, so it has no parent builder to tell of changes.
 */
public final class NoCropInfo$StickerReq$Builder extends GeneratedMessage.Builder<NoCropInfo$StickerReq$Builder> {
    /**
     * Presence bits in declaration order: 0x1 tid, 0x2 aid, 0x4 plat, 0x8 lang, 0x10 ver, 0x20
     * state. After all six setters bitField0_ is 0x3F; clearLang then makes it 0x37.
     */
    private int bitField0_;
    private int tid_;
    private int aid_;
    private int plat_;
    private String lang_ = "";
    /**
     * Unlike Sticker's version string, ver here is an int.
     */
    private int ver_;
    private int state_;

    private NoCropInfo$StickerReq$Builder() {
    }

    static NoCropInfo$StickerReq$Builder create() {
        return new NoCropInfo$StickerReq$Builder();
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // Reading the static field of NoCropInfo runs its static block first, which builds the
        // descriptors this table needs.
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_StickerReq_fieldAccessorTable.ensureFieldAccessorsInitialized(
                NoCropInfo$StickerReq.class, NoCropInfo$StickerReq$Builder.class);
    }

    @Override
    public NoCropInfo$StickerReq getDefaultInstanceForType() {
        return NoCropInfo$StickerReq.getDefaultInstance();
    }

    @Override
    public NoCropInfo$StickerReq build() {
        NoCropInfo$StickerReq result = buildPartial();
        // Throws when isInitialized on the built message is false, which in protobuf means some
        // field the .proto marks required has no value; buildPartial skips this check.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public NoCropInfo$StickerReq buildPartial() {
        NoCropInfo$StickerReq result = new NoCropInfo$StickerReq(this);
        // The bits travel with the values, so the message's has-methods give the same answers as
        // the builder's.
        result.bitField0_ = bitField0_;
        result.tid_ = tid_;
        result.aid_ = aid_;
        result.plat_ = plat_;
        result.lang_ = lang_;
        result.ver_ = ver_;
        result.state_ = state_;
        onBuilt();
        return result;
    }

    @Override
    public NoCropInfo$StickerReq$Builder clone() {
        // A built copy merged into a fresh builder gives a clone that no later change here
        // reaches.
        return create().mergeFrom(buildPartial());
    }

    public boolean hasTid() {
        return (bitField0_ & 0x1) == 0x1;
    }

    public int getTid() {
        return tid_;
    }

    public NoCropInfo$StickerReq$Builder setTid(int value) {
        // setTid(0) still raises bit 0x1, so hasTid is then true although getTid equals the
        // default.
        bitField0_ |= 0x1;
        tid_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$StickerReq$Builder clearTid() {
        bitField0_ &= ~0x1;
        tid_ = 0;
        onChanged();
        return this;
    }

    public boolean hasAid() {
        return (bitField0_ & 0x2) == 0x2;
    }

    public int getAid() {
        return aid_;
    }

    public NoCropInfo$StickerReq$Builder setAid(int value) {
        bitField0_ |= 0x2;
        aid_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$StickerReq$Builder clearAid() {
        bitField0_ &= ~0x2;
        aid_ = 0;
        onChanged();
        return this;
    }

    public boolean hasPlat() {
        return (bitField0_ & 0x4) == 0x4;
    }

    public int getPlat() {
        return plat_;
    }

    public NoCropInfo$StickerReq$Builder setPlat(int value) {
        bitField0_ |= 0x4;
        plat_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$StickerReq$Builder clearPlat() {
        bitField0_ &= ~0x4;
        plat_ = 0;
        onChanged();
        return this;
    }

    public boolean hasLang() {
        return (bitField0_ & 0x8) == 0x8;
    }

    public String getLang() {
        return lang_;
    }

    public NoCropInfo$StickerReq$Builder setLang(String value) {
        bitField0_ |= 0x8;
        lang_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$StickerReq$Builder clearLang() {
        bitField0_ &= ~0x8;
        // Back to the empty string, the same value lang_ holds before any setter runs.
        lang_ = "";
        onChanged();
        return this;
    }

    public boolean hasVer() {
        return (bitField0_ & 0x10) == 0x10;
    }

    public int getVer() {
        return ver_;
    }

    public NoCropInfo$StickerReq$Builder setVer(int value) {
        bitField0_ |= 0x10;
        ver_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$StickerReq$Builder clearVer() {
        bitField0_ &= ~0x10;
        ver_ = 0;
        onChanged();
        return this;
    }

    public boolean hasState() {
        return (bitField0_ & 0x20) == 0x20;
    }

    public int getState() {
        return state_;
    }

    public NoCropInfo$StickerReq$Builder setState(int value) {
        bitField0_ |= 0x20;
        state_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$StickerReq$Builder clearState() {
        bitField0_ &= ~0x20;
        // state_ goes back to 0 and its bit is cleared, so the message built next reports no
        // state.
        state_ = 0;
        onChanged();
        return this;
    }
}
