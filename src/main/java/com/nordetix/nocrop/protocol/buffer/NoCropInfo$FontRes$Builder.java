/*
 * Gathers a status, a message text and a list of built Font messages, then copies them into a new
 * FontRes on buildPartial; build adds the FontRes's own isInitialized check. stat and message
 * carry has-bits in bitField0_, while the list has none and is known only by its length. Every
 * change calls onChanged and returns the builder for chaining.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a FontRes. Merging, parsing into a builder and isInitialized go through the field accessor
 * table, which finds the has/get/set/clear methods below by name. It keeps nested messages as
 * built messages, so it has no parent builder to tell of changes.
 */
public final class NoCropInfo$FontRes$Builder extends GeneratedMessage.Builder<NoCropInfo$FontRes$Builder> {
    /**
     * 0x1 stat, 0x2 message; no bit covers list_.
     */
    private int bitField0_;
    private int stat_;
    private String message_ = "";
    /**
     * Live list edited in place by setList, addList and clearList.
     */
    private List<NoCropInfo$Font> list_ = new ArrayList<NoCropInfo$Font>();

    private NoCropInfo$FontRes$Builder() {
    }

    static NoCropInfo$FontRes$Builder create() {
        return new NoCropInfo$FontRes$Builder();
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_FontRes_fieldAccessorTable.ensureFieldAccessorsInitialized(
                NoCropInfo$FontRes.class, NoCropInfo$FontRes$Builder.class);
    }

    @Override
    public NoCropInfo$FontRes getDefaultInstanceForType() {
        return NoCropInfo$FontRes.getDefaultInstance();
    }

    @Override
    public NoCropInfo$FontRes build() {
        NoCropInfo$FontRes result = buildPartial();
        // Fails only on what FontRes.isInitialized rejects; buildPartial alone does no check.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public NoCropInfo$FontRes buildPartial() {
        NoCropInfo$FontRes result = new NoCropInfo$FontRes(this);
        result.bitField0_ = bitField0_;
        result.stat_ = stat_;
        result.message_ = message_;
        // Copies the list before wrapping it, so later addList or clearList calls on this builder
        // do not change a FontRes already built; the Font elements themselves are shared, not
        // copied.
        result.list_ = Collections.unmodifiableList(new ArrayList<NoCropInfo$Font>(list_));
        onBuilt();
        return result;
    }

    @Override
    public NoCropInfo$FontRes$Builder clone() {
        return create().mergeFrom(buildPartial());
    }

    public boolean hasStat() {
        return (bitField0_ & 0x1) == 0x1;
    }

    public int getStat() {
        return stat_;
    }

    public NoCropInfo$FontRes$Builder setStat(int value) {
        bitField0_ |= 0x1;
        stat_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$FontRes$Builder clearStat() {
        bitField0_ &= ~0x1;
        stat_ = 0;
        onChanged();
        return this;
    }

    public boolean hasMessage() {
        return (bitField0_ & 0x2) == 0x2;
    }

    public String getMessage() {
        return message_;
    }

    public NoCropInfo$FontRes$Builder setMessage(String value) {
        bitField0_ |= 0x2;
        message_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$FontRes$Builder clearMessage() {
        bitField0_ &= ~0x2;
        message_ = "";
        onChanged();
        return this;
    }

    public List<NoCropInfo$Font> getListList() {
        // A read-only view of the live list, not a copy: later addList calls show up in it.
        return Collections.unmodifiableList(list_);
    }

    public int getListCount() {
        return list_.size();
    }

    public NoCropInfo$Font getList(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getListCount() - 1.
        return list_.get(index);
    }

    public NoCropInfo$FontRes$Builder setList(int index, NoCropInfo$Font value) {
        // Replaces an existing entry only; to append use addList, since an index equal to the
        // count throws.
        list_.set(index, value);
        onChanged();
        return this;
    }

    public NoCropInfo$FontRes$Builder addList(NoCropInfo$Font value) {
        list_.add(value);
        onChanged();
        return this;
    }

    public NoCropInfo$FontRes$Builder clearList() {
        // Empties the list in place; there is no has-bit to clear.
        list_.clear();
        onChanged();
        return this;
    }
}
