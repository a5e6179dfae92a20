package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read access to the fields of StickerReq. hasTid tells a set tid from the default 0.
 */
public interface NoCropInfo$StickerReqOrBuilder extends MessageOrBuilder {
    int getAid();

    String getLang();

    ByteString getLangBytes();

    int getPlat();

    int getState();

    int getTid();

    int getVer();

    boolean hasAid();

    boolean hasLang();

    boolean hasPlat();

    boolean hasState();

    boolean hasTid();

    boolean hasVer();
}
