/*
 * Read access to a StickerRes: stat and message with has-checks, message also as bytes, and the
 * SType list as messages or as read views, whole or by index.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read access to the fields of StickerRes.
 */
public interface NoCropInfo$StickerResOrBuilder extends MessageOrBuilder {
    NoCropInfo$SType getList(int i);

    int getListCount();

    List<NoCropInfo$SType> getListList();

    NoCropInfo$STypeOrBuilder getListOrBuilder(int i);

    List<? extends NoCropInfo$STypeOrBuilder> getListOrBuilderList();

    String getMessage();

    ByteString getMessageBytes();

    int getStat();

    boolean hasMessage();

    boolean hasStat();
}
