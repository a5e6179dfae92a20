/*
 * Getters for five request fields, aid, lang, plat, state and ver, each with a has method; lang
 * comes both as a String and as raw ByteString.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read access to the fields of BaseReq.
 */
public interface NoCropInfo$BaseReqOrBuilder extends MessageOrBuilder {
    int getAid();

    String getLang();

    ByteString getLangBytes();

    int getPlat();

    int getState();

    int getVer();

    boolean hasAid();

    boolean hasLang();

    boolean hasPlat();

    boolean hasState();

    boolean hasVer();
}
