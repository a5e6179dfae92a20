/*
 * Read-only view shared by the font response message and its builder, covering the stat and
 * message presence checks, the text in String or byte form, and indexed or whole-list access to
 * the fonts.
 */
package com.nordetix.nocrop.protocol.buffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface NoCropInfo$FontResOrBuilder extends MessageOrBuilder {
    NoCropInfo$Font getList(int i);

    int getListCount();

    List<NoCropInfo$Font> getListList();

    NoCropInfo$FontOrBuilder getListOrBuilder(int i);

    List<? extends NoCropInfo$FontOrBuilder> getListOrBuilderList();

    String getMessage();

    ByteString getMessageBytes();

    int getStat();

    boolean hasMessage();

    boolean hasStat();
}
