/*
 * Gathers a tid and a list of Sticker messages, then copies them into a new SType on buildPartial,
 * with build adding the SType's isInitialized check. tid has a has-bit in bitField0_; wlist has
 * none and counts only by its length. Setters and clears call onChanged and return the builder for
 * chaining.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a SType. Merging, parsing into a builder and isInitialized go through the field accessor
 * table, which finds the has/get/set/clear methods below by name. It keeps nested messages as
 * built messages, so it has no parent builder to tell of changes.
 */
public final class NoCropInfo$SType$Builder extends GeneratedMessage.Builder<NoCropInfo$SType$Builder> {
    /**
     * Only bit 0x1 is used, for tid.
     */
    private int bitField0_;
    private int tid_;
    private List<NoCropInfo$Sticker> wlist_ = new ArrayList<NoCropInfo$Sticker>();

    private NoCropInfo$SType$Builder() {
    }

    static NoCropInfo$SType$Builder create() {
        return new NoCropInfo$SType$Builder();
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_SType_fieldAccessorTable.ensureFieldAccessorsInitialized(
                NoCropInfo$SType.class, NoCropInfo$SType$Builder.class);
    }

    @Override
    public NoCropInfo$SType getDefaultInstanceForType() {
        return NoCropInfo$SType.getDefaultInstance();
    }

    @Override
    public NoCropInfo$SType build() {
        NoCropInfo$SType result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public NoCropInfo$SType buildPartial() {
        NoCropInfo$SType result = new NoCropInfo$SType(this);
        result.bitField0_ = bitField0_;
        result.tid_ = tid_;
        // The snapshot copy keeps later wlist edits on this builder out of an SType already built.
        result.wlist_ = Collections.unmodifiableList(new ArrayList<NoCropInfo$Sticker>(wlist_));
        onBuilt();
        return result;
    }

    @Override
    public NoCropInfo$SType$Builder clone() {
        // buildPartial avoids the isInitialized check, so even an incomplete builder can be
        // cloned.
        return create().mergeFrom(buildPartial());
    }

    public boolean hasTid() {
        return (bitField0_ & 0x1) == 0x1;
    }

    public int getTid() {
        return tid_;
    }

    public NoCropInfo$SType$Builder setTid(int value) {
        bitField0_ |= 0x1;
        tid_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$SType$Builder clearTid() {
        // Removes the bit along with the value, so hasTid turns false.
        bitField0_ &= ~0x1;
        tid_ = 0;
        onChanged();
        return this;
    }

    public List<NoCropInfo$Sticker> getWlistList() {
        // Read-only view of the live list; it reflects later edits made through this builder.
        return Collections.unmodifiableList(wlist_);
    }

    public int getWlistCount() {
        return wlist_.size();
    }

    public NoCropInfo$Sticker getWlist(int index) {
        return wlist_.get(index);
    }

    public NoCropInfo$SType$Builder setWlist(int index, NoCropInfo$Sticker value) {
        // index must be below getWlistCount(); this never grows the list.
        wlist_.set(index, value);
        onChanged();
        return this;
    }

    public NoCropInfo$SType$Builder addWlist(NoCropInfo$Sticker value) {
        wlist_.add(value);
        onChanged();
        return this;
    }

    public NoCropInfo$SType$Builder clearWlist() {
        // Empties the list in place; tid and its bit are left as they are.
        wlist_.clear();
        onChanged();
        return this;
    }
}
