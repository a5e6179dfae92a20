/*
 * Holds a protobuf message with an int32 field stat (field 1) and two string fields, mess (field
 * 2) and keys (field 3), and converts it to and from the wire format. PARSER feeds input into the
 * private stream constructor, which sets a presence bit in bitField0_ for each field it reads. The
 * has-methods and getters read those bits and values, and the string fields are converted lazily
 * between String and ByteString. writeTo and getSerializedSize emit only the fields whose bit is
 * set, followed by any retained unknown fields, and isInitialized requires stat and keys.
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

public final class NoCropInfo$BaseRes extends GeneratedMessage implements
NoCropInfo$BaseResOrBuilder {
    /**
     * Shared empty message, built once in the static block through the noInit constructor.
     */
    private static final NoCropInfo$BaseRes defaultInstance;
    private static final long serialVersionUID = 0;
    public static Parser<NoCropInfo$BaseRes> PARSER;
    public static final int STAT_FIELD_NUMBER = 1;
    public static final int MESS_FIELD_NUMBER = 2;
    public static final int KEYS_FIELD_NUMBER = 3;

    static {
        // parsePartialFrom returns the message even when required fields are absent; the library's
        // parseFrom methods then reject it through isInitialized.
        PARSER = new AbstractParser<NoCropInfo$BaseRes>() {
            public NoCropInfo$BaseRes parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new NoCropInfo$BaseRes(input, extensionRegistry);
            }
        };
        defaultInstance = new NoCropInfo$BaseRes(true);
        // Sets mess_ and keys_ to empty strings so the default instance never returns null from
        // its getters.
        defaultInstance.initFields();
    }

    /**
     * Presence bits: 0x1 marks stat, 0x2 marks mess and 0x4 marks keys.
     */
    int bitField0_;
    int stat_;
    /**
     * Holds either a String or a ByteString; the getters switch it between the two forms and cache
     * the result.
     */
    Object mess_;
    Object keys_;
    private final UnknownFieldSet unknownFields;
    /**
     * -1 means not yet checked, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;

    NoCropInfo$BaseRes(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Called only for defaultInstance; bitField0_ stays 0, so every has-method on it returns
     * false.
     */
    private NoCropInfo$BaseRes(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static NoCropInfo$BaseRes getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public NoCropInfo$BaseRes getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    // Reads tagged fields until the end tag or an unparsable unknown field
    private NoCropInfo$BaseRes(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Defaults go in first so that fields missing from the input still read as 0 or "".
        this.initFields();
        final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            int done = 0;
            while (done == 0) {
                // A tag is fieldNumber << 3 | wireType: 8 is field 1 as a varint (1<<3|0), 18 is
                // field 2 length-delimited (2<<3|2), 26 is field 3 (3<<3|2), and 0 is end of
                // input.
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = 1;
                        break;
                    default:
                        // Unrecognised tags are kept in unknownFields so they survive
                        // re-serialization; a false return, as for an end-group tag, stops the
                        // loop.
                        if (!this.parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = 1;
                            break;
                        }
                        break;
                    case 8:
                        // If a field appears twice, the later value overwrites the earlier one and
                        // the bit stays set.
                        this.bitField0_ |= 0x1;
                        this.stat_ = input.readInt32();
                        break;
                    case 18:
                        this.bitField0_ |= 0x2;
                        // Stores the raw bytes; UTF-8 decoding waits until getMess is first
                        // called.
                        this.mess_ = input.readBytes();
                        break;
                    case 26:
                        this.bitField0_ |= 0x4;
                        this.keys_ = input.readBytes();
                        break;
                }
            }
        } catch (InvalidProtocolBufferException ignored) {
            // Attaches the partly filled message to the exception so callers can inspect what was
            // read.
            throw ignored.setUnfinishedMessage(this);
        } catch (IOException ignore) {
            throw new InvalidProtocolBufferException(ignore.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on failure too, so a partial message still has a built unknown-field set.
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
        }
    }

    public static final Descriptor getDescriptor() {
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_BaseRes_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return NoCropInfo.internal_static_com_nordetix_nocrop_protocol_buffer_BaseRes_fieldAccessorTable.ensureFieldAccessorsInitialized(
                NoCropInfo$BaseRes.class, NoCropInfo$BaseRes$Builder.class);
    }

    public Parser<NoCropInfo$BaseRes> getParserForType() {
        return PARSER;
    }

    @Override
    public boolean hasStat() {
        // For example, bitField0_ = 0x5 means stat and keys are present and mess is absent.
        return (this.bitField0_ & 0x1) == 0x1;
    }

    @Override
    public int getStat() {
        // Returns 0 when stat is absent, because of initFields.
        return this.stat_;
    }

    @Override
    public boolean hasMess() {
        return (this.bitField0_ & 0x2) == 0x2;
    }

    @Override
    public String getMess() {
        final Object ref = this.mess_;
        if (ref instanceof String) {
            return (String) ref;
        }
        final ByteString bs = (ByteString) ref;
        final String s = bs.toStringUtf8();
        // The decoded string is cached only for valid UTF-8; otherwise the raw bytes are kept, so
        // writing the message back reproduces the input exactly.
        if (bs.isValidUtf8()) {
            this.mess_ = s;
        }
        return s;
    }

    @Override
    public ByteString getMessBytes() {
        final Object ref = this.mess_;
        // Encodes the String once and stores the ByteString in its place, so repeated
        // serialization skips the encoding.
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            return (ByteString) (this.mess_ = b);
        }
        return (ByteString) ref;
    }

    @Override
    public boolean hasKeys() {
        return (this.bitField0_ & 0x4) == 0x4;
    }

    @Override
    public String getKeys() {
        // Same lazy decode and cache as getMess, applied to field 3.
        final Object ref = this.keys_;
        if (ref instanceof String) {
            return (String) ref;
        }
        final ByteString bs = (ByteString) ref;
        final String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.keys_ = s;
        }
        return s;
    }

    @Override
    public ByteString getKeysBytes() {
        // Same encode and cache as getMessBytes, applied to keys_.
        final Object ref = this.keys_;
        if (ref instanceof String) {
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            return (ByteString) (this.keys_ = b);
        }
        return (ByteString) ref;
    }

    private void initFields() {
        this.stat_ = 0;
        this.mess_ = "";
        this.keys_ = "";
    }

    public final boolean isInitialized() {
        final byte isInitialized = this.memoizedIsInitialized;
        // The result is cached after the first check; for example, a message with only stat set
        // returns false and stores 0.
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // stat and keys are required, while mess is optional.
        if (!this.hasStat()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!this.hasKeys()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(final CodedOutputStream output) throws IOException {
        // Computes and caches the size before writing.
        this.getSerializedSize();
        // Fields are written in field-number order, with unknown fields last.
        if ((this.bitField0_ & 0x1) == 0x1) {
            output.writeInt32(1, this.stat_);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            output.writeBytes(2, this.getMessBytes());
        }
        if ((this.bitField0_ & 0x4) == 0x4) {
            output.writeBytes(3, this.getKeysBytes());
        }
        this.getUnknownFields().writeTo(output);
    }

    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // Returns the size computed on an earlier call without recomputing it.
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0_ & 0x1) == 0x1) {
            // For example, stat = 150 needs 1 tag byte plus a 2-byte varint, giving 3; a negative
            // value needs a 10-byte varint.
            size += CodedOutputStream.computeInt32Size(1, this.stat_);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            // Tag plus length varint plus the bytes themselves, so mess "ok" adds 1 + 1 + 2 = 4.
            size += CodedOutputStream.computeBytesSize(2, this.getMessBytes());
        }
        if ((this.bitField0_ & 0x4) == 0x4) {
            size += CodedOutputStream.computeBytesSize(3, this.getKeysBytes());
        }
        this.memoizedSerializedSize = (size += this.getUnknownFields().getSerializedSize());
        return size;
    }

    @Override
    protected Object writeReplace() throws java.io.ObjectStreamException {
        // Defers Java serialization to GeneratedMessage.
        return super.writeReplace();
    }

    public static NoCropInfo$BaseRes parseFrom(final ByteString data) throws InvalidProtocolBufferException {
        // Each parseFrom overload delegates to PARSER and throws InvalidProtocolBufferException on
        // malformed input or when stat or keys is missing.
        return NoCropInfo$BaseRes.PARSER.parseFrom(data);
    }

    public static NoCropInfo$BaseRes parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return NoCropInfo$BaseRes.PARSER.parseFrom(data, extensionRegistry);
    }

    public static NoCropInfo$BaseRes parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        return NoCropInfo$BaseRes.PARSER.parseFrom(data);
    }

    public static NoCropInfo$BaseRes parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return NoCropInfo$BaseRes.PARSER.parseFrom(data, extensionRegistry);
    }

    public static NoCropInfo$BaseRes parseFrom(final InputStream input) throws InvalidProtocolBufferException {
        return NoCropInfo$BaseRes.PARSER.parseFrom(input);
    }

    public static NoCropInfo$BaseRes parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return NoCropInfo$BaseRes.PARSER.parseFrom(input, extensionRegistry);
    }

    public static NoCropInfo$BaseRes parseDelimitedFrom(final InputStream input) throws InvalidProtocolBufferException {
        // Reads a varint length prefix first, then parses exactly that many bytes.
        return NoCropInfo$BaseRes.PARSER.parseDelimitedFrom(input);
    }

    public static NoCropInfo$BaseRes parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return NoCropInfo$BaseRes.PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static NoCropInfo$BaseRes parseFrom(final CodedInputStream input) throws InvalidProtocolBufferException {
        return NoCropInfo$BaseRes.PARSER.parseFrom(input);
    }

    public static NoCropInfo$BaseRes parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return NoCropInfo$BaseRes.PARSER.parseFrom(input, extensionRegistry);
    }

    public static NoCropInfo$BaseRes$Builder newBuilder() {
        return NoCropInfo$BaseRes$Builder.create();
    }

    @Override
    public NoCropInfo$BaseRes$Builder newBuilderForType() {
        return newBuilder();
    }

    public static NoCropInfo$BaseRes$Builder newBuilder(final NoCropInfo$BaseRes prototype) {
        // Copies every set field of prototype into a fresh builder.
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public NoCropInfo$BaseRes$Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    protected NoCropInfo$BaseRes$Builder newBuilderForType(final BuilderParent parent) {
        // The parent argument is ignored, and an unparented builder is returned.
        return newBuilder();
    }
}
