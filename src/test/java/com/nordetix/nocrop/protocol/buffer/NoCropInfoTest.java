/*
 * Checks protobuf's required-field rule on parsing. A sticker response is built with buildPartial
 * at every level, so an item lacking its md5 can still be serialized. Parsing those bytes must
 * then throw.
 */
package com.nordetix.nocrop.protocol.buffer;

import static org.junit.Assert.fail;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class NoCropInfoTest {

	private static NoCropInfo$Sticker$Builder sticker(int sid) {
		return NoCropInfo$Sticker.newBuilder().setSid(sid).setVer("1.0").setUrl("http://store/" + sid + ".zip")
				.setPurl("http://store/" + sid + ".png").setMd5("md5-" + sid).setSize(1024 * sid);
	}

	/** A response whose sticker lacks a required field is refused as a whole. */
	@Test
	public void responseWithAnIncompleteStickerIsRefused() {
		// build() would already throw on the missing md5, and buildPartial skips that check so the
		// bytes can be produced.
		NoCropInfo$StickerRes res = NoCropInfo$StickerRes.newBuilder().setStat(0)
				.addList(NoCropInfo$SType.newBuilder().setTid(3).addWlist(sticker(1).clearMd5().buildPartial()).buildPartial())
				.buildPartial();
		try {
			NoCropInfo$StickerRes.parseFrom(res.toByteArray());
			// Reached only if parsing accepted the incomplete sticker.
			fail();
		} catch (InvalidProtocolBufferException expected) {
		}
	}
}
