/*
 * Collects stat, mess and keys for a BaseRes, records in bitField0_ which of them were set, and
 * copies everything into a new message on buildPartial; build adds the message's isInitialized
 * check on top. Setters and clears return the builder so calls can be chained, and each one calls
 * onChanged.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

/**
 * Builds a BaseRes. Merging, parsing into a builder and isInitialized go through the field accessor
 * table, which finds the has/get/set/clear methods below by name. It keeps nested messages as
 * built messages, so it has no parent builder to tell of changes.
 */
public final class NoCropInfo$BaseRes$Builder extends GeneratedMessage.Builder<NoCropInfo$BaseRes$Builder> {
    /**
     * Has-bits: 0x1 stat, 0x2 mess, 0x4 keys; setting stat and keys gives 0x5. buildPartial copies
     * the mask as is, so the message reports the same fields as set.
     */
    private int bitField0_;
    private int stat_;
    private String mess_ = "";
    private String keys_ = "";

    private NoCropInfo$BaseRes$Builder() {
    }

    static NoCropInfo$BaseRes$Builder create() {
        return new NoCropInfo$BaseRes$Builder();
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_BaseRes_fieldAccessorTable.ensureFieldAccessorsInitialized(
                NoCropInfo$BaseRes.class, NoCropInfo$BaseRes$Builder.class);
    }

    @Override
    public NoCropInfo$BaseRes getDefaultInstanceForType() {
        return NoCropInfo$BaseRes.getDefaultInstance();
    }

    @Override
    public NoCropInfo$BaseRes build() {
        NoCropInfo$BaseRes result = buildPartial();
        // Throws when the built copy fails its isInitialized check; buildPartial alone skips that
        // check and may return an incomplete message.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public NoCropInfo$BaseRes buildPartial() {
        NoCropInfo$BaseRes result = new NoCropInfo$BaseRes(this);
        result.bitField0_ = bitField0_;
        result.stat_ = stat_;
        result.mess_ = mess_;
        result.keys_ = keys_;
        onBuilt();
        return result;
    }

    @Override
    public NoCropInfo$BaseRes$Builder clone() {
        // Goes through buildPartial so an incomplete builder can still be cloned; the new builder
        // holds its own values, so changes to one do not reach the other.
        return create().mergeFrom(buildPartial());
    }

    public boolean hasStat() {
        return (bitField0_ & 0x1) == 0x1;
    }

    public int getStat() {
        return stat_;
    }

    public NoCropInfo$BaseRes$Builder setStat(int value) {
        bitField0_ |= 0x1;
        stat_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$BaseRes$Builder clearStat() {
        // Drops the has-bit as well as the value, so hasStat turns false instead of reporting a
        // stored zero.
        bitField0_ &= ~0x1;
        stat_ = 0;
        onChanged();
        return this;
    }

    public boolean hasMess() {
        return (bitField0_ & 0x2) == 0x2;
    }

    public String getMess() {
        return mess_;
    }

    public NoCropInfo$BaseRes$Builder setMess(String value) {
        bitField0_ |= 0x2;
        mess_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$BaseRes$Builder clearMess() {
        // mess goes back to the empty string, the same value a fresh builder starts with.
        bitField0_ &= ~0x2;
        mess_ = "";
        onChanged();
        return this;
    }

    public boolean hasKeys() {
        return (bitField0_ & 0x4) == 0x4;
    }

    public String getKeys() {
        return keys_;
    }

    public NoCropInfo$BaseRes$Builder setKeys(String value) {
        bitField0_ |= 0x4;
        keys_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$BaseRes$Builder clearKeys() {
        bitField0_ &= ~0x4;
        keys_ = "";
        onChanged();
        return this;
    }
}
