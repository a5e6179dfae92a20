/*
 * Immutable font record in protobuf form: a Font comes from the builder's buildPartial, from
 * PARSER reading the wire format, or as the shared default instance. bitField0_ tells which fields
 * were present, and writeTo and getSerializedSize emit only those, in field order, followed by any
 * unknown fields kept from parsing. String fields hold either a String or the raw ByteString and
 * switch lazily between the two on access. isInitialized and the serialized size are each computed
 * once and cached, which relies on the fields not changing after construction.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * One font of a FontRes list: fid, ver, name, url, purl (preview), md5 and size are required,
 * lang is optional. Bit i of bitField0_ records whether field i+1 was set.
 */
public final class NoCropInfo$Font extends GeneratedMessage implements NoCropInfo$FontOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Fields read while parsing that match no known tag; written back after the known ones so they
     * survive a round trip.
     */
    private final UnknownFieldSet unknownFields;
    int bitField0_;
    int fid_;
    int ver_;
    /**
     * Holds a String or a ByteString; the getters convert between them and cache the result here.
     */
    Object name_;
    Object url_;
    Object purl_;
    Object md5_;
    int size_;
    Object lang_;
    /**
     * -1 not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first runs, the byte count after that.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Each parse builds a Font through the stream constructor; a partly read Font from a failed
     * parse is attached to the exception.
     */
    public static Parser<NoCropInfo$Font> PARSER = new AbstractParser<NoCropInfo$Font>() {
        public NoCropInfo$Font parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new NoCropInfo$Font(input, extensionRegistry);
        }
    };

    /**
     * Created with the no-init constructor, so its Object fields stay null until the static block
     * below runs initFields.
     */
    private static final NoCropInfo$Font defaultInstance = new NoCropInfo$Font(true);

    static {
        defaultInstance.initFields();
    }

    NoCropInfo$Font(GeneratedMessage.Builder<?> builder) {
        super(builder);
        // Field values are copied in by buildPartial after this constructor returns; only the
        // unknown fields come from the builder here.
        this.unknownFields = builder.getUnknownFields();
    }

    private NoCropInfo$Font(boolean noInit) {
        // Sets no field values; the default instance gets them from initFields in the static
        // block.
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private NoCropInfo$Font(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Defaults first, so a field absent from the input reads as 0 or the empty string.
        initFields();
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                // A tag is the field number shifted left three bits, OR'd with the wire type: 8 is
                // field 1 as a varint, 26 is field 3 (name) length-delimited, 66 is field 8
                // (lang). Tag 0 means the input is used up.
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        bitField0_ |= 0x1;
                        fid_ = input.readInt32();
                        break;
                    case 16:
                        bitField0_ |= 0x2;
                        ver_ = input.readInt32();
                        break;
                    case 26:
                        bitField0_ |= 0x4;
                        // Kept as raw bytes; getName decodes them on first use.
                        name_ = input.readBytes();
                        break;
                    case 34:
                        bitField0_ |= 0x8;
                        url_ = input.readBytes();
                        break;
                    case 42:
                        bitField0_ |= 0x10;
                        purl_ = input.readBytes();
                        break;
                    case 50:
                        bitField0_ |= 0x20;
                        md5_ = input.readBytes();
                        break;
                    case 56:
                        bitField0_ |= 0x40;
                        size_ = input.readInt32();
                        break;
                    case 66:
                        bitField0_ |= 0x80;
                        lang_ = input.readBytes();
                        break;
                    default:
                        // Unmatched fields go into unknownFields; a false return, as for an
                        // end-group tag, stops the loop.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches what was parsed so far, so callers can inspect the partial Font.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O errors are rewrapped as a protocol error carrying the partial Font.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so unknownFields is never left unset.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    public static NoCropInfo$Font getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public NoCropInfo$Font getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptor getDescriptor() {
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_Font_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_Font_fieldAccessorTable.ensureFieldAccessorsInitialized(
                NoCropInfo$Font.class, NoCropInfo$Font$Builder.class);
    }

    @Override
    public Parser<NoCropInfo$Font> getParserForType() {
        return PARSER;
    }

    public boolean hasFid() {
        return (bitField0_ & 0x1) == 0x1;
    }

    public int getFid() {
        return fid_;
    }

    public boolean hasVer() {
        return (bitField0_ & 0x2) == 0x2;
    }

    public int getVer() {
        return ver_;
    }

    public boolean hasName() {
        return (bitField0_ & 0x4) == 0x4;
    }

    public String getName() {
        // Returns a cached String directly; otherwise decodes the bytes and caches the String only
        // if they are valid UTF-8, so invalid bytes stay as read and getNameBytes returns them
        // unchanged.
        Object ref = name_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            name_ = s;
        }
        return s;
    }

    public ByteString getNameBytes() {
        Object ref = name_;
        if (ref instanceof String) {
            // Encodes once and keeps the ByteString, so repeated writes of the same Font reuse it.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            name_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasUrl() {
        return (bitField0_ & 0x8) == 0x8;
    }

    public String getUrl() {
        Object ref = url_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            url_ = s;
        }
        return s;
    }

    public ByteString getUrlBytes() {
        Object ref = url_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            url_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasPurl() {
        return (bitField0_ & 0x10) == 0x10;
    }

    public String getPurl() {
        Object ref = purl_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            purl_ = s;
        }
        return s;
    }

    public ByteString getPurlBytes() {
        Object ref = purl_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            purl_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasMd5() {
        return (bitField0_ & 0x20) == 0x20;
    }

    public String getMd5() {
        Object ref = md5_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            md5_ = s;
        }
        return s;
    }

    public ByteString getMd5Bytes() {
        Object ref = md5_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            md5_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public boolean hasSize() {
        return (bitField0_ & 0x40) == 0x40;
    }

    public int getSize() {
        return size_;
    }

    public boolean hasLang() {
        return (bitField0_ & 0x80) == 0x80;
    }

    public String getLang() {
        Object ref = lang_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            lang_ = s;
        }
        return s;
    }

    public ByteString getLangBytes() {
        Object ref = lang_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            lang_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    /**
     * Defaults for every field, 0 for ints and empty strings for text; bitField0_ is not touched,
     * so no field counts as set.
     */
    private void initFields() {
        fid_ = 0;
        ver_ = 0;
        name_ = "";
        url_ = "";
        purl_ = "";
        md5_ = "";
        size_ = 0;
        lang_ = "";
    }

    @Override
    public final boolean isInitialized() {
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        // lang is the one field left out. Example: a Font parsed from input holding fid, ver,
        // name, url, purl and md5 but no size gives false.
        boolean initialized = hasFid() && hasVer() && hasName() && hasUrl() && hasPurl() && hasMd5() && hasSize();
        // Cached because the has-bits do not change after construction.
        memoizedIsInitialized = (byte) (initialized ? 1 : 0);
        return initialized;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size before any bytes are written.
        getSerializedSize();
        // Fields are written only when their bit is set, in field-number order 1 to 8; a set field
        // equal to its default is still written.
        if ((bitField0_ & 0x1) == 0x1) {
            output.writeInt32(1, fid_);
        }
        if ((bitField0_ & 0x2) == 0x2) {
            output.writeInt32(2, ver_);
        }
        if ((bitField0_ & 0x4) == 0x4) {
            output.writeBytes(3, getNameBytes());
        }
        if ((bitField0_ & 0x8) == 0x8) {
            output.writeBytes(4, getUrlBytes());
        }
        if ((bitField0_ & 0x10) == 0x10) {
            output.writeBytes(5, getPurlBytes());
        }
        if ((bitField0_ & 0x20) == 0x20) {
            output.writeBytes(6, getMd5Bytes());
        }
        if ((bitField0_ & 0x40) == 0x40) {
            output.writeInt32(7, size_);
        }
        if ((bitField0_ & 0x80) == 0x80) {
            output.writeBytes(8, getLangBytes());
        }
        // Unknown fields kept from parsing go last.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Each set field costs its tag, one byte for field numbers up to 15, plus its value: fid 5
        // adds 2 bytes, name "Arial" adds 1 + 1 + 5 = 7, and a negative int such as ver -1 adds 11
        // because it is sign-extended to a 10-byte varint.
        size = 0;
        if ((bitField0_ & 0x1) == 0x1) {
            size += CodedOutputStream.computeInt32Size(1, fid_);
        }
        if ((bitField0_ & 0x2) == 0x2) {
            size += CodedOutputStream.computeInt32Size(2, ver_);
        }
        if ((bitField0_ & 0x4) == 0x4) {
            size += CodedOutputStream.computeBytesSize(3, getNameBytes());
        }
        if ((bitField0_ & 0x8) == 0x8) {
            size += CodedOutputStream.computeBytesSize(4, getUrlBytes());
        }
        if ((bitField0_ & 0x10) == 0x10) {
            size += CodedOutputStream.computeBytesSize(5, getPurlBytes());
        }
        if ((bitField0_ & 0x20) == 0x20) {
            size += CodedOutputStream.computeBytesSize(6, getMd5Bytes());
        }
        if ((bitField0_ & 0x40) == 0x40) {
            size += CodedOutputStream.computeInt32Size(7, size_);
        }
        if ((bitField0_ & 0x80) == 0x80) {
            size += CodedOutputStream.computeBytesSize(8, getLangBytes());
        }
        size += getUnknownFields().getSerializedSize();
        // Cached because the field values do not change after construction; getNameBytes and the
        // like may still swap a field between String and ByteString, which leaves the byte count
        // the same.
        memoizedSerializedSize = size;
        return size;
    }

    public static NoCropInfo$Font$Builder newBuilder() {
        return NoCropInfo$Font$Builder.create();
    }

    @Override
    public NoCropInfo$Font$Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public NoCropInfo$Font$Builder toBuilder() {
        // Copies this Font's fields into a new builder through mergeFrom, leaving this Font
        // unchanged.
        return newBuilder().mergeFrom(this);
    }

    @Override
    protected NoCropInfo$Font$Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        // The parent is dropped, so the returned builder works on its own.
        return newBuilder();
    }
}
