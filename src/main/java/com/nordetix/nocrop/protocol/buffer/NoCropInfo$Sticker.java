/*
 * Holds one message with six protocol buffer fields: an int32 field 1 (sid), string fields 2 to 5
 * (ver, url, purl, md5) and an int32 field 6 (size). Bytes come in through PARSER, which calls the
 * private stream constructor; it records each field it sees in bitField0_ and keeps unrecognized
 * tags in unknownFields. The string fields are stored as String or ByteString and switch form
 * lazily in their getters. writeTo asks getSerializedSize for the cached size before writing, and
 * isInitialized reports true only when all six fields are present. New values are built through
 * NoCropInfo$Sticker$Builder, which reaches this class through the package-private builder
 * constructor.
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
import java.io.ObjectStreamException;

public final class NoCropInfo$Sticker
        extends GeneratedMessage
        implements NoCropInfo$StickerOrBuilder
{
    private static final long serialVersionUID = 0L;
    private final UnknownFieldSet unknownFields;
    /**
     * Presence bits, one per field: 0x1 sid, 0x2 ver, 0x4 url, 0x8 purl, 0x10 md5, 0x20 size; for
     * example, a message that carried only sid and url has bitField0_ = 1 | 4 = 5.
     */
    int bitField0_;
    public static final int SID_FIELD_NUMBER = 1;
    int sid_;
    public static final int VER_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString; getVer and getVerBytes swap it to whichever form was
     * last asked for, and url_, purl_ and md5_ work the same way.
     */
    Object ver_;
    public static final int URL_FIELD_NUMBER = 3;
    Object url_;
    public static final int PURL_FIELD_NUMBER = 4;
    Object purl_;
    public static final int MD5_FIELD_NUMBER = 5;
    Object md5_;
    public static final int SIZE_FIELD_NUMBER = 6;
    int size_;
    /**
     * -1 means not yet checked, 0 means a required field is missing, 1 means all six are present.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Stays -1 until getSerializedSize first runs; after that the cached total is returned, so it
     * relies on field values not changing once computed.
     */
    private int memoizedSerializedSize = -1;

    /**
     * parsePartialFrom returns the message without the required-field check; the parseFrom and
     * parseDelimitedFrom paths of AbstractParser add that check and throw when a field is missing.
     */
    public static Parser PARSER = new AbstractParser<NoCropInfo$Sticker>()
    {
        public NoCropInfo$Sticker parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        {
            return new NoCropInfo$Sticker(input, extensionRegistry);
        }
    };

    /**
     * Built with the no-init constructor, so its Object fields are null until the static block at
     * the end of the class runs initFields.
     */
    private static final NoCropInfo$Sticker defaultInstance = new NoCropInfo$Sticker(true);

    /**
     * Keeps the builder's unknown fields, so fields the builder carried without recognizing them
     * are written out again by writeTo.
     */
    NoCropInfo$Sticker(GeneratedMessage.Builder builder)
    {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * The flag is never read; this path only exists to create the default instance without
     * parsing.
     */
    private NoCropInfo$Sticker(boolean noInit)
    {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static NoCropInfo$Sticker getDefaultInstance()
    {
        return defaultInstance;
    }

    @Override
    public NoCropInfo$Sticker getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields()
    {
        return this.unknownFields;
    }

    // Reads tags until end of input; fields not known here are kept as unknown fields.
    private NoCropInfo$Sticker(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        // Runs first so absent fields read as 0 or "" rather than null.
        initFields();
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        boolean done = false;
        try
        {
            while (!done)
            {
                // readTag returns 0 at the end of the input, which ends the loop through case 0.
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        done = true;
                        break;
                    default:
                        // parseUnknownField returns false on an end-group tag, which also stops
                        // reading; otherwise the field is kept in unknownFieldsBuilder.
                        if (parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            break;
                        }
                        done = true;
                        break;
                    // Each tag is (field number << 3) | wire type: 8 is field 1 as a varint (1 <<
                    // 3 | 0), 18 is field 2 as length-delimited (2 << 3 | 2), and 48 is field 6 as
                    // a varint.
                    case 8:
                        this.bitField0_ |= 1;
                        // When a field repeats in the input, the later value overwrites the
                        // earlier one.
                        this.sid_ = input.readInt32();
                        break;
                    case 18:
                        this.bitField0_ |= 2;
                        // Kept as raw bytes; UTF-8 decoding waits until getVer is called.
                        this.ver_ = input.readBytes();
                        break;
                    case 26:
                        this.bitField0_ |= 4;
                        this.url_ = input.readBytes();
                        break;
                    case 34:
                        this.bitField0_ |= 8;
                        this.purl_ = input.readBytes();
                        break;
                    case 42:
                        this.bitField0_ |= 16;
                        this.md5_ = input.readBytes();
                        break;
                    case 48:
                        this.bitField0_ |= 32;
                        this.size_ = input.readInt32();
                        break;
                }
            }
        }
        catch (InvalidProtocolBufferException e)
        {
            // Attaches the partly filled message so callers can inspect what was read before the
            // failure.
            throw e.setUnfinishedMessage(this);
        }
        catch (IOException e)
        {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        }
        finally
        {
            // Runs on success and failure alike, so the message attached to a thrown exception
            // also carries the unknown fields read so far.
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }
    }

    public static final Descriptor getDescriptor()
    {
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_Sticker_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable()
    {
        // Links reflective field access to this class and its builder the first time it is needed.
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_Sticker_fieldAccessorTable.ensureFieldAccessorsInitialized(NoCropInfo$Sticker.class, NoCropInfo$Sticker$Builder.class);
    }

    @Override
    public Parser getParserForType()
    {
        return PARSER;
    }

    @Override
    public boolean hasSid()
    {
        // Only tests the bit; getSid still returns 0 when the field was absent.
        return (this.bitField0_ & 0x1) == 1;
    }

    @Override
    public int getSid()
    {
        return this.sid_;
    }

    @Override
    public boolean hasVer()
    {
        return (this.bitField0_ & 0x2) == 2;
    }

    @Override
    public String getVer()
    {
        Object value = this.ver_;
        if ((value instanceof String)) {
            return (String)value;
        }
        // Reaching this cast means the value came from the parser as bytes.
        ByteString bytes = (ByteString)value;

        String str = bytes.toStringUtf8();
        // Caches the String only when the bytes are valid UTF-8, so invalid input keeps its
        // original bytes for getVerBytes and writeTo, and each call decodes again.
        if (bytes.isValidUtf8()) {
            this.ver_ = str;
        }
        return str;
    }

    @Override
    public ByteString getVerBytes()
    {
        Object value = this.ver_;
        ByteString bytes;
        if ((value instanceof String))
        {
            // Encodes once and keeps the bytes so later serialization skips re-encoding.
            bytes = ByteString.copyFromUtf8((String)value);

            this.ver_ = bytes;
            return bytes;
        }
        bytes = (ByteString)value;
        return bytes;
    }

    @Override
    public boolean hasUrl()
    {
        return (this.bitField0_ & 0x4) == 4;
    }

    @Override
    public String getUrl()
    {
        Object value = this.url_;
        if ((value instanceof String)) {
            return (String)value;
        }
        ByteString bytes = (ByteString)value;

        String str = bytes.toStringUtf8();
        // Invalid UTF-8 is left as bytes so that re-serializing keeps the exact input.
        if (bytes.isValidUtf8()) {
            this.url_ = str;
        }
        return str;
    }

    @Override
    public ByteString getUrlBytes()
    {
        Object value = this.url_;
        ByteString bytes;
        if ((value instanceof String))
        {
            bytes = ByteString.copyFromUtf8((String)value);

            this.url_ = bytes;
            return bytes;
        }
        bytes = (ByteString)value;
        return bytes;
    }

    @Override
    public boolean hasPurl()
    {
        return (this.bitField0_ & 0x8) == 8;
    }

    @Override
    public String getPurl()
    {
        Object value = this.purl_;
        if ((value instanceof String)) {
            return (String)value;
        }
        ByteString bytes = (ByteString)value;

        String str = bytes.toStringUtf8();
        // Each call decodes again until valid bytes are cached as a String.
        if (bytes.isValidUtf8()) {
            this.purl_ = str;
        }
        return str;
    }

    @Override
    public ByteString getPurlBytes()
    {
        Object value = this.purl_;
        ByteString bytes;
        if ((value instanceof String))
        {
            bytes = ByteString.copyFromUtf8((String)value);

            this.purl_ = bytes;
            return bytes;
        }
        bytes = (ByteString)value;
        return bytes;
    }

    @Override
    public boolean hasMd5()
    {
        return (this.bitField0_ & 0x10) == 16;
    }

    @Override
    public String getMd5()
    {
        Object value = this.md5_;
        if ((value instanceof String)) {
            return (String)value;
        }
        ByteString bytes = (ByteString)value;

        String str = bytes.toStringUtf8();
        // The value is returned as decoded text; no check on its length or content is made here.
        if (bytes.isValidUtf8()) {
            this.md5_ = str;
        }
        return str;
    }

    @Override
    public ByteString getMd5Bytes()
    {
        Object value = this.md5_;
        ByteString bytes;
        if ((value instanceof String))
        {
            // Replaces the cached String, so a later getMd5 call decodes from these bytes.
            bytes = ByteString.copyFromUtf8((String)value);

            this.md5_ = bytes;
            return bytes;
        }
        bytes = (ByteString)value;
        return bytes;
    }

    @Override
    public boolean hasSize()
    {
        return (this.bitField0_ & 0x20) == 32;
    }

    @Override
    public int getSize()
    {
        return this.size_;
    }

    private void initFields()
    {
        this.sid_ = 0;
        this.ver_ = "";
        this.url_ = "";
        this.purl_ = "";
        this.md5_ = "";
        this.size_ = 0;
    }

    @Override
    public final boolean isInitialized()
    {
        // Returns the earlier answer without checking again.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // The six checks run in field order and stop at the first missing field, caching 0.
        if (!hasSid())
        {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasVer())
        {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasUrl())
        {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasPurl())
        {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasMd5())
        {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasSize())
        {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException
    {
        // The size is computed and cached first, and this also converts the string fields to
        // ByteString through their Bytes getters, so the writes below reuse those bytes.
        getSerializedSize();
        if ((this.bitField0_ & 0x1) == 1) {
            // Fields are written in field-number order, and only those whose presence bit is set.
            output.writeInt32(1, this.sid_);
        }
        if ((this.bitField0_ & 0x2) == 2) {
            output.writeBytes(2, getVerBytes());
        }
        if ((this.bitField0_ & 0x4) == 4) {
            output.writeBytes(3, getUrlBytes());
        }
        if ((this.bitField0_ & 0x8) == 8) {
            output.writeBytes(4, getPurlBytes());
        }
        if ((this.bitField0_ & 0x10) == 16) {
            output.writeBytes(5, getMd5Bytes());
        }
        if ((this.bitField0_ & 0x20) == 32) {
            output.writeInt32(6, this.size_);
        }
        // Unknown fields go last, so they survive a round trip but may end up in a different
        // position relative to the known fields.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize()
    {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0_ & 0x1) == 1) {
            // A tag byte plus a varint: sid 150 takes 1 + 2 = 3 bytes, and any negative sid takes
            // 1 + 10 = 11.
            size += CodedOutputStream.computeInt32Size(1, this.sid_);
        }
        if ((this.bitField0_ & 0x2) == 2) {
            // Tag, length varint and payload: a ver of "1.0" takes 1 + 1 + 3 = 5 bytes.
            size += CodedOutputStream.computeBytesSize(2, getVerBytes());
        }
        if ((this.bitField0_ & 0x4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, getUrlBytes());
        }
        if ((this.bitField0_ & 0x8) == 8) {
            size += CodedOutputStream.computeBytesSize(4, getPurlBytes());
        }
        if ((this.bitField0_ & 0x10) == 16) {
            size += CodedOutputStream.computeBytesSize(5, getMd5Bytes());
        }
        if ((this.bitField0_ & 0x20) == 32) {
            size += CodedOutputStream.computeInt32Size(6, this.size_);
        }
        // Unknown fields count toward the total so the size matches what writeTo emits.
        size += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object writeReplace()
            throws ObjectStreamException
    {
        // Java serialization uses the replacement object from GeneratedMessage instead of these
        // fields.
        return super.writeReplace();
    }

    public static NoCropInfo$Sticker parseFrom(ByteString data)
            throws InvalidProtocolBufferException
    {
        // Every parseFrom overload hands off to PARSER and fails when any of the six required
        // fields is absent.
        return (NoCropInfo$Sticker)PARSER.parseFrom(data);
    }

    public static NoCropInfo$Sticker parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return (NoCropInfo$Sticker)PARSER.parseFrom(data, extensionRegistry);
    }

    public static NoCropInfo$Sticker parseFrom(byte[] data)
            throws InvalidProtocolBufferException
    {
        return (NoCropInfo$Sticker)PARSER.parseFrom(data);
    }

    public static NoCropInfo$Sticker parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return (NoCropInfo$Sticker)PARSER.parseFrom(data, extensionRegistry);
    }

    public static NoCropInfo$Sticker parseFrom(InputStream input)
            throws InvalidProtocolBufferException
    {
        return (NoCropInfo$Sticker)PARSER.parseFrom(input);
    }

    public static NoCropInfo$Sticker parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return (NoCropInfo$Sticker)PARSER.parseFrom(input, extensionRegistry);
    }

    public static NoCropInfo$Sticker parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException
    {
        // Reads a varint length prefix before the message; returns null when the stream is already
        // at its end.
        return (NoCropInfo$Sticker)PARSER.parseDelimitedFrom(input);
    }

    public static NoCropInfo$Sticker parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return (NoCropInfo$Sticker)PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static NoCropInfo$Sticker parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException
    {
        return (NoCropInfo$Sticker)PARSER.parseFrom(input);
    }

    public static NoCropInfo$Sticker parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return (NoCropInfo$Sticker)PARSER.parseFrom(input, extensionRegistry);
    }

    public static NoCropInfo$Sticker$Builder newBuilder()
    {
        return NoCropInfo$Sticker$Builder.create();
    }

    @Override
    public NoCropInfo$Sticker$Builder newBuilderForType()
    {
        return newBuilder();
    }

    public static NoCropInfo$Sticker$Builder newBuilder(NoCropInfo$Sticker prototype)
    {
        // Copies the set fields of prototype into a fresh builder.
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public NoCropInfo$Sticker$Builder toBuilder()
    {
        return newBuilder(this);
    }

    @Override
    protected NoCropInfo$Sticker$Builder newBuilderForType(BuilderParent parent)
    {
        // The parent is ignored, so the builder returned has no parent to notify of changes.
        return newBuilder();
    }

    static
    {
        // Runs after defaultInstance is created, replacing its null string fields with "" before
        // any caller can read them.
        defaultInstance.initFields();
    }
}
