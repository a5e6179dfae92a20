/*
 * Getters for a response's stat, mess and keys, each with a has method; mess and keys come both as
 * String and as ByteString.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read access to the fields of BaseRes.
 */
public interface NoCropInfo$BaseResOrBuilder extends MessageOrBuilder {
    String getKeys();

    ByteString getKeysBytes();

    String getMess();

    ByteString getMessBytes();

    int getStat();

    boolean hasKeys();

    boolean hasMess();

    boolean hasStat();
}
