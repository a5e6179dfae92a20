package com.nordetix.nocrop.protocol.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class NoCropInfoTest {

	private static NoCropInfo$Sticker$Builder sticker(int sid) {
		return NoCropInfo$Sticker.newBuilder().setSid(sid).setVer("1.0").setUrl("http://store/" + sid + ".zip")
				.setPurl("http://store/" + sid + ".png").setMd5("md5-" + sid).setSize(1024 * sid);
	}

	/** The store asks for a sticker type and reads back its categories and their stickers. */
	@Test
	public void stickerRequestAndResponseRoundTrip() throws Exception {
		NoCropInfo$StickerReq req = NoCropInfo$StickerReq.newBuilder().setAid(7).setPlat(1).setLang("en").setVer(12)
				.setState(0).build();
		NoCropInfo$StickerReq sent = NoCropInfo$StickerReq.parseFrom(req.toByteArray());
		assertEquals(req, sent);
		assertFalse(sent.hasTid());
		assertEquals("en", sent.getLang());

		NoCropInfo$StickerRes res = NoCropInfo$StickerRes.newBuilder().setStat(0).setMessage("ok")
				.addList(NoCropInfo$SType.newBuilder().setTid(3).addWlist(sticker(1).build()).addWlist(sticker(2).build()).build())
				.addList(NoCropInfo$SType.newBuilder().setTid(4).build()).build();
		NoCropInfo$StickerRes read = NoCropInfo$StickerRes.parseFrom(res.toByteArray());
		assertEquals(res, read);
		assertEquals(2, read.getListCount());
		assertEquals("http://store/2.zip", read.getList(0).getWlist(1).getUrl());
		assertEquals(2048, read.getList(0).getWlist(1).getSize());
		assertEquals(0, read.getList(1).getWlistCount());
		assertEquals(read, read.toBuilder().build());
	}

	/** A response whose sticker lacks a required field is refused as a whole. */
	@Test
	public void responseWithAnIncompleteStickerIsRefused() {
		NoCropInfo$StickerRes res = NoCropInfo$StickerRes.newBuilder().setStat(0)
				.addList(NoCropInfo$SType.newBuilder().setTid(3).addWlist(sticker(1).clearMd5().buildPartial()).buildPartial())
				.buildPartial();
		try {
			NoCropInfo$StickerRes.parseFrom(res.toByteArray());
			fail();
		} catch (InvalidProtocolBufferException expected) {
		}
	}
}
