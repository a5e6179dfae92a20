/*
 * Read side of Font: a has and a get method for each of its eight fields, with each text field,
 * name, url, purl, md5 and lang, also offered as a ByteString of its encoded bytes.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read access to the fields of Font.
 */
public interface NoCropInfo$FontOrBuilder extends MessageOrBuilder {
    int getFid();

    String getLang();

    ByteString getLangBytes();

    String getMd5();

    ByteString getMd5Bytes();

    String getName();

    ByteString getNameBytes();

    String getPurl();

    ByteString getPurlBytes();

    int getSize();

    String getUrl();

    ByteString getUrlBytes();

    int getVer();

    boolean hasFid();

    boolean hasLang();

    boolean hasMd5();

    boolean hasName();

    boolean hasPurl();

    boolean hasSize();

    boolean hasUrl();

    boolean hasVer();
}
