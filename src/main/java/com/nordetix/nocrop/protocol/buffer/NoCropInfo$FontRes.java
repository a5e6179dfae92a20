/*
 * Holds an immutable message with an int32 status (field 1), an optional text message (field 2)
 * and a repeated list of font entries (field 3), and converts it to and from the protobuf wire
 * format. The static PARSER calls the streaming constructor, which fills the fields and records
 * presence bits, and every static parseFrom and parseDelimitedFrom overload goes through PARSER.
 * Serialization first computes and caches the size, then writes the set fields in field-number
 * order, followed by any unknown fields kept from parsing. Changes are made through a builder from
 * newBuilder or toBuilder.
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

public final class NoCropInfo$FontRes extends GeneratedMessage implements NoCropInfo$FontResOrBuilder {
    private static final NoCropInfo$FontRes defaultInstance;
    public static final int LIST_FIELD_NUMBER = 3;
    public static final int MESSAGE_FIELD_NUMBER = 2;
    public static Parser<NoCropInfo$FontRes> PARSER;
    public static final int STAT_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0;
    /**
     * Presence bits: bit 1 marks stat as read or set, and bit 2 marks message. The repeated list
     * needs no bit because its size shows whether it is present.
     */
    int bitField0_;
    List<NoCropInfo$Font> list_;
    /**
     * Holds either a String or a ByteString. The two accessors below swap it lazily to whichever
     * form was last asked for, and getMessage does so only when the bytes are valid UTF-8.
     */
    Object message_;
    /**
     * Cached result of isInitialized: -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized;
    /**
     * Stays -1 until getSerializedSize first runs; later calls reuse the stored value.
     */
    private int memoizedSerializedSize;
    int stat_;
    private final UnknownFieldSet unknownFields;

    /**
     * Constructor used when building from a builder; it keeps the builder's unknown fields and
     * leaves both caches unset.
     */
    NoCropInfo$FontRes(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Leaves the field values unset; the static block calls initFields afterwards to give the
     * default instance its defaults.
     */
    private NoCropInfo$FontRes(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static NoCropInfo$FontRes getDefaultInstance() {
        return defaultInstance;
    }

    public NoCropInfo$FontRes getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads tag/value pairs until end of input (tag 0) or an end-group tag, and keeps unrecognised
     * fields in unknownFields.
     */
    private NoCropInfo$FontRes(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Defaults go in first, so fields absent from the input stay at 0, the empty string and
        // the empty list.
        initFields();
        // Bit 4 here records that list_ has been swapped from the shared empty list to a private
        // ArrayList, so the list is created only once.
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
                    // A tag is the field number shifted left by 3, ORed with the wire type, so 8
                    // is field 1 as a varint.
                    case 8:
                        this.bitField0_ |= 1;
                        this.stat_ = input.readInt32();
                        break;
                    // 18 is field 2 (2 << 3 | 2), length-delimited; it is stored as raw bytes and
                    // decoded to text only on demand.
                    case 18:
                        this.bitField0_ |= 2;
                        this.message_ = input.readBytes();
                        break;
                    // 26 is field 3 (3 << 3 | 2). Each occurrence appends one nested font message,
                    // so repeated entries build up in the order they are read.
                    case 26:
                        if ((mutable_bitField0_ & 4) != 4) {
                            this.list_ = new ArrayList();
                            mutable_bitField0_ |= 4;
                        }
                        this.list_.add(input.readMessage(NoCropInfo$Font.PARSER, extensionRegistry));
                        break;
                    default:
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message.
                        if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            break;
                        }
                        done = true;
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly read message so that callers can inspect what was parsed before
            // the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e2) {
            throw new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs even on failure, so the list is frozen and the unknown fields are kept for the
            // unfinished message too.
            if ((mutable_bitField0_ & 4) == 4) {
                this.list_ = Collections.unmodifiableList(this.list_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptor getDescriptor() {
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_FontRes_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_FontRes_fieldAccessorTable.ensureFieldAccessorsInitialized(NoCropInfo$FontRes.class, NoCropInfo$FontRes$Builder.class);
    }

    public Parser<NoCropInfo$FontRes> getParserForType() {
        return PARSER;
    }

    public boolean hasStat() {
        return (this.bitField0_ & 1) == 1;
    }

    public int getStat() {
        return this.stat_;
    }

    public boolean hasMessage() {
        return (this.bitField0_ & 2) == 2;
    }

    public String getMessage() {
        Object ref = this.message_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        // Caches the String only when the bytes decode cleanly; otherwise getMessageBytes keeps
        // returning the original bytes unchanged.
        if (bs.isValidUtf8()) {
            this.message_ = s;
        }
        return s;
    }

    public ByteString getMessageBytes() {
        Object ref = this.message_;
        if (!(ref instanceof String)) {
            return (ByteString) ref;
        }
        // Encodes once and caches the bytes, so repeated size and write passes do not re-encode
        // the string.
        ByteString b = ByteString.copyFromUtf8((String) ref);
        this.message_ = b;
        return b;
    }

    public List<NoCropInfo$Font> getListList() {
        return this.list_;
    }

    public List<? extends NoCropInfo$FontOrBuilder> getListOrBuilderList() {
        return this.list_;
    }

    public int getListCount() {
        return this.list_.size();
    }

    public NoCropInfo$Font getList(int index) {
        return this.list_.get(index);
    }

    public NoCropInfo$FontOrBuilder getListOrBuilder(int index) {
        return this.list_.get(index);
    }

    static {
        PARSER = new AbstractParser<NoCropInfo$FontRes>() {
            public NoCropInfo$FontRes parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new NoCropInfo$FontRes(input, extensionRegistry);
            }
        };
        // The default instance uses the no-init constructor and then initFields, giving stat 0,
        // message "" and an empty list, with no presence bits set.
        defaultInstance = new NoCropInfo$FontRes(true);
        defaultInstance.initFields();
    }

    private void initFields() {
        this.stat_ = 0;
        this.message_ = "";
        this.list_ = Collections.emptyList();
    }

    /**
     * Treats stat as required, so a message without it is incomplete, and every nested font must
     * also report itself initialized. The answer is stored in memoizedIsInitialized.
     */
    public final boolean isInitialized() {
        boolean result = false;
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            if (isInitialized == 1) {
                result = true;
            }
            return result;
        } else if (hasStat()) {
            int i = 0;
            // Stops at the first font that is not initialized; an empty list passes.
            while (i < getListCount()) {
                if (getList(i).isInitialized()) {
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
        // Fills the size caches for this message and its nested fonts before writing begins.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            output.writeInt32(1, this.stat_);
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeBytes(2, getMessageBytes());
        }
        // Each font is written as its own field-3 record.
        for (int i = 0; i < this.list_.size(); i++) {
            output.writeMessage(3, this.list_.get(i));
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
            // Plain assignment is enough because size is still 0 here. For example, stat 5 takes 2
            // bytes (one tag byte and one varint byte), while a negative stat takes 11 bytes
            // because int32 negatives are sign-extended to ten varint bytes.
            size = CodedOutputStream.computeInt32Size(1, this.stat_);
        }
        if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getMessageBytes());
        }
        for (int i = 0; i < this.list_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(3, this.list_.get(i));
        }
        // Unknown fields kept from parsing are counted too, so a message that is written out again
        // still carries them.
        int serializedSize = getUnknownFields().getSerializedSize() + size;
        this.memoizedSerializedSize = serializedSize;
        return serializedSize;
    }

    protected Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    public static NoCropInfo$FontRes parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static NoCropInfo$FontRes parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static NoCropInfo$FontRes parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static NoCropInfo$FontRes parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static NoCropInfo$FontRes parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static NoCropInfo$FontRes parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static NoCropInfo$FontRes parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input);
    }

    public static NoCropInfo$FontRes parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static NoCropInfo$FontRes parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input);
    }

    public static NoCropInfo$FontRes parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static NoCropInfo$FontRes$Builder newBuilder() {
        return NoCropInfo$FontRes$Builder.create();
    }

    public NoCropInfo$FontRes$Builder newBuilderForType() {
        return newBuilder();
    }

    public static NoCropInfo$FontRes$Builder newBuilder(NoCropInfo$FontRes prototype) {
        // Copies this message's fields into a fresh builder; toBuilder uses this to start edits
        // from the current values.
        return newBuilder().mergeFrom(prototype);
    }

    public NoCropInfo$FontRes$Builder toBuilder() {
        return newBuilder(this);
    }

    protected NoCropInfo$FontRes$Builder newBuilderForType(BuilderParent parent) {
        return newBuilder();
    }
}
