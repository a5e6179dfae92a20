/*
 * Holds an immutable message with an int32 id (field 1) and a repeated list of sticker entries
 * (field 2), and converts it to and from the protobuf wire format. PARSER calls the streaming
 * constructor, which reads tags, fills the fields and keeps unrecognised ones, and every static
 * parse overload goes through PARSER. isInitialized needs the id and requires each nested sticker
 * to be initialized. Writing computes and caches the size first, then emits the id, the stickers
 * in list order and the unknown fields.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NoCropInfo$SType extends GeneratedMessage implements NoCropInfo$STypeOrBuilder {
    private static final NoCropInfo$SType defaultInstance;
    public static Parser<NoCropInfo$SType> PARSER;
    public static final int TID_FIELD_NUMBER = 1;
    public static final int WLIST_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0;
    /**
     * Bit 1 marks tid as present; the repeated wlist has no presence bit because its size shows
     * presence.
     */
    int bitField0_;
    /**
     * Cached isInitialized result: -1 means unknown, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized;
    /**
     * Stays -1 until getSerializedSize first computes it.
     */
    private int memoizedSerializedSize;
    int tid_;
    private final UnknownFieldSet unknownFields;
    List<NoCropInfo$Sticker> wlist_;

    /**
     * Constructor used when building from a builder; it keeps the builder's unknown fields and
     * leaves the caches unset.
     */
    NoCropInfo$SType(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Does not set field defaults; the static block calls initFields on the instance made this
     * way.
     */
    private NoCropInfo$SType(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static NoCropInfo$SType getDefaultInstance() {
        return defaultInstance;
    }

    public NoCropInfo$SType getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads until tag 0 (end of input) or an end-group tag, and routes every unrecognised tag to
     * unknownFields.
     */
    private NoCropInfo$SType(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Defaults first, so an id missing from the input reads as 0 and a missing list reads as
        // empty.
        initFields();
        // Bit 2 marks that wlist_ now points to a private ArrayList instead of the shared empty
        // list.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // 8 is field 1 as a varint (1 << 3 | 0).
                    case 8:
                        this.bitField0_ |= 1;
                        this.tid_ = input.readInt32();
                        break;
                    // 18 is field 2 (2 << 3 | 2), length-delimited. Each occurrence adds one
                    // sticker, kept in the order it was read.
                    case 18:
                        if ((mutable_bitField0_ & 2) != 2) {
                            this.wlist_ = new ArrayList();
                            mutable_bitField0_ |= 2;
                        }
                        this.wlist_.add((NoCropInfo$Sticker) input.readMessage(NoCropInfo$Sticker.PARSER, extensionRegistry));
                        break;
                    default:
                        // A false result means an end-group tag was met, which ends this message.
                        if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            break;
                        }
                        done = true;
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly built message so that the caller can see the fields read before
            // the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e2) {
            throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on failure too, so a partly parsed message also gets a frozen list and its
            // unknown fields.
            if ((mutable_bitField0_ & 2) == 2) {
                this.wlist_ = Collections.unmodifiableList(this.wlist_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptor getDescriptor() {
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_SType_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_SType_fieldAccessorTable.ensureFieldAccessorsInitialized(NoCropInfo$SType.class, NoCropInfo$SType$Builder.class);
    }

    public Parser<NoCropInfo$SType> getParserForType() {
        return PARSER;
    }

    public boolean hasTid() {
        return (this.bitField0_ & 1) == 1;
    }

    public int getTid() {
        return this.tid_;
    }

    public List<NoCropInfo$Sticker> getWlistList() {
        return this.wlist_;
    }

    public List<? extends NoCropInfo$StickerOrBuilder> getWlistOrBuilderList() {
        return this.wlist_;
    }

    public int getWlistCount() {
        return this.wlist_.size();
    }

    public NoCropInfo$Sticker getWlist(int index) {
        return this.wlist_.get(index);
    }

    public NoCropInfo$StickerOrBuilder getWlistOrBuilder(int index) {
        return this.wlist_.get(index);
    }

    static {
        PARSER = new AbstractParser<NoCropInfo$SType>() {
            public NoCropInfo$SType parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new NoCropInfo$SType(input, extensionRegistry);
            }
        };
        // Gives the shared default instance tid 0 and an empty sticker list, with no presence bit
        // set.
        defaultInstance = new NoCropInfo$SType(true);
        defaultInstance.initFields();
    }

    private void initFields() {
        this.tid_ = 0;
        this.wlist_ = Collections.emptyList();
    }

    /**
     * The id counts as required, and every sticker must also be initialized; the answer is
     * memoized after the first call.
     */
    public final boolean isInitialized() {
        boolean result = false;
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            if (isInitialized == 1) {
                result = true;
            }
            return result;
        } else if (hasTid()) {
            int i = 0;
            // An empty sticker list passes; the first sticker that is not initialized ends the
            // check with false.
            while (i < getWlistCount()) {
                if (getWlist(i).isInitialized()) {
                    i++;
                } else {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = 1;
            return true;
        } else {
            this.memoizedIsInitialized = 0;
            return false;
        }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size caches for this message and its stickers before anything is written.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.writeInt32(1, this.tid_);
        }
        // Each sticker becomes a separate field-2 record, in list order.
        for (int i = 0; i < this.wlist_.size(); i++) {
            output.writeMessage(2, this.wlist_.get(i));
        }
        getUnknownFields().writeTo(output);
    }

    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0_ & 1) == 1) {
            // For example, tid 300 costs 3 bytes: one tag byte plus a two-byte varint.
            size = CodedOutputStream.computeInt32Size(1, this.tid_);
        }
        for (int i = 0; i < this.wlist_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(2, this.wlist_.get(i));
        }
        // Unknown fields are included, so they are written back out unchanged.
        int serializedSize = getUnknownFields().getSerializedSize() + size;
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    protected Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    public static NoCropInfo$SType parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static NoCropInfo$SType parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static NoCropInfo$SType parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static NoCropInfo$SType parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static NoCropInfo$SType parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static NoCropInfo$SType parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static NoCropInfo$SType parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static NoCropInfo$SType parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static NoCropInfo$SType parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static NoCropInfo$SType parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static NoCropInfo$SType$Builder newBuilder() {
        return NoCropInfo$SType$Builder.create();
    }

    public NoCropInfo$SType$Builder newBuilderForType() {
        return newBuilder();
    }

    public static NoCropInfo$SType$Builder newBuilder(NoCropInfo$SType prototype) {
        // Starts a fresh builder and merges the prototype's fields into it; toBuilder relies on
        // this.
        return newBuilder().mergeFrom(prototype);
    }

    public NoCropInfo$SType$Builder toBuilder() {
        return newBuilder(this);
    }

    protected NoCropInfo$SType$Builder newBuilderForType(BuilderParent parent) {
        return newBuilder();
    }
}
