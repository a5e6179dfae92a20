/*
 * Read access to a Sticker's fields: each of the six has a getter and a has-check that tells a set
 * value from the default, and each string field also comes as a ByteString.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read access to the fields of Sticker.
 */
public interface NoCropInfo$StickerOrBuilder extends MessageOrBuilder {
    String getMd5();

    ByteString getMd5Bytes();

    String getPurl();

    ByteString getPurlBytes();

    int getSid();

    int getSize();

    String getUrl();

    ByteString getUrlBytes();

    String getVer();

    ByteString getVerBytes();

    boolean hasMd5();

    boolean hasPurl();

    boolean hasSid();

    boolean hasSize();

    boolean hasUrl();

    boolean hasVer();
}
