/*
 * Read-only accessors shared by the sticker-type message and its builder: the id with its presence
 * check, and indexed or whole-list access to the stickers.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface NoCropInfo$STypeOrBuilder extends MessageOrBuilder {
    int getTid();

    NoCropInfo$Sticker getWlist(int i);

    int getWlistCount();

    List<NoCropInfo$Sticker> getWlistList();

    NoCropInfo$StickerOrBuilder getWlistOrBuilder(int i);

    List<? extends NoCropInfo$StickerOrBuilder> getWlistOrBuilderList();

    boolean hasTid();
}
