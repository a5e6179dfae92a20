/*
 * Assembles a store response (a status, a message text and a list of SType entries) into an
 * immutable NoCropInfo$StickerRes. stat and message keep presence bits. The list has none, and
 * only its length tells whether it was filled. buildPartial snapshots the list, so a built message
 * does not change when the builder goes on adding.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a StickerRes. Merging, parsing into a builder and isInitialized go through the field accessor
 * table, which finds the has/get/set/clear methods below by name. It keeps nested messages as
 * built messages, so it has no parent builder to tell of changes.
 */
public final class NoCropInfo$StickerRes$Builder extends GeneratedMessage.Builder<NoCropInfo$StickerRes$Builder> {
    /**
     * Presence bits: 0x1 stat, 0x2 message. Filling or clearing the list leaves them as they are.
     */
    private int bitField0_;
    private int stat_;
    private String message_ = "";
    /**
     * Owned by this builder and changed in place by setList, addList and clearList.
     */
    private List<NoCropInfo$SType> list_ = new ArrayList<NoCropInfo$SType>();

    private NoCropInfo$StickerRes$Builder() {
    }

    static NoCropInfo$StickerRes$Builder create() {
        return new NoCropInfo$StickerRes$Builder();
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_StickerRes_fieldAccessorTable.ensureFieldAccessorsInitialized(
                NoCropInfo$StickerRes.class, NoCropInfo$StickerRes$Builder.class);
    }

    @Override
    public NoCropInfo$StickerRes getDefaultInstanceForType() {
        return NoCropInfo$StickerRes.getDefaultInstance();
    }

    @Override
    public NoCropInfo$StickerRes build() {
        NoCropInfo$StickerRes result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public NoCropInfo$StickerRes buildPartial() {
        NoCropInfo$StickerRes result = new NoCropInfo$StickerRes(this);
        result.bitField0_ = bitField0_;
        result.stat_ = stat_;
        result.message_ = message_;
        // A copy wrapped read-only: adding to list_ after buildPartial leaves the built message's
        // list as it was, and users of the message cannot change it.
        result.list_ = Collections.unmodifiableList(new ArrayList<NoCropInfo$SType>(list_));
        onBuilt();
        return result;
    }

    @Override
    public NoCropInfo$StickerRes$Builder clone() {
        return create().mergeFrom(buildPartial());
    }

    public boolean hasStat() {
        return (bitField0_ & 0x1) == 0x1;
    }

    public int getStat() {
        return stat_;
    }

    public NoCropInfo$StickerRes$Builder setStat(int value) {
        bitField0_ |= 0x1;
        stat_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$StickerRes$Builder clearStat() {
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

    public NoCropInfo$StickerRes$Builder setMessage(String value) {
        bitField0_ |= 0x2;
        message_ = value;
        onChanged();
        return this;
    }

    public NoCropInfo$StickerRes$Builder clearMessage() {
        bitField0_ &= ~0x2;
        message_ = "";
        onChanged();
        return this;
    }

    public List<NoCropInfo$SType> getListList() {
        // A read-only view of the live list, so it shows later addList calls made on this builder.
        return Collections.unmodifiableList(list_);
    }

    public int getListCount() {
        return list_.size();
    }

    public NoCropInfo$SType getList(int index) {
        // An index outside 0 to getListCount()-1 makes the ArrayList throw
        // IndexOutOfBoundsException.
        return list_.get(index);
    }

    public NoCropInfo$StickerRes$Builder setList(int index, NoCropInfo$SType value) {
        // Replaces in place; as with getList, the index must already exist, so growing the list
        // takes addList.
        list_.set(index, value);
        onChanged();
        return this;
    }

    public NoCropInfo$StickerRes$Builder addList(NoCropInfo$SType value) {
        list_.add(value);
        onChanged();
        return this;
    }

    public NoCropInfo$StickerRes$Builder clearList() {
        // Empties the list but keeps stat and message and their bits.
        list_.clear();
        onChanged();
        return this;
    }
}
