package com.nordetix.rcres;

public final class R {
	public static final class drawable {
		public static final int ic_launcher = 0x7f020154;
	}

	public static final class string {
		public static final int rc_album = 0x7f0800c6;
		public static final int rc_beauty_eventname = 0x7f08007a;
		public static final int rc_beauty_package = 0x7f080079;
		public static final int rc_camera = 0x7f0800c7;
		public static final int rc_collageart_eventname = 0x7f080084;
		public static final int rc_collageart_package = 0x7f080083;
		public static final int rc_complete = 0x7f0800c5;
		public static final int rc_confirm_remove_this = 0x7f0800bc;
		public static final int rc_custom_negitive = 0x7f08008d;
		public static final int rc_custom_positive = 0x7f08008c;
		public static final int rc_default = 0x7f0800cb;
		public static final int rc_delete = 0x7f0800c4;
		public static final int rc_delete_font_dialog_msg = 0x7f0800bb;
		public static final int rc_download = 0x7f0800b3;
		public static final int rc_downloaded_font_none = 0x7f0800b4;
		public static final int rc_enospc = 0x7f08009d;
		public static final int rc_exit = 0x7f0800c0;
		public static final int rc_face_eventname = 0x7f080080;
		public static final int rc_face_package = 0x7f08007f;
		public static final int rc_facebbok_package = 0x7f08006d;
		public static final int rc_facebook = 0x7f08006f;
		public static final int rc_feedback = 0x7f080087;
		public static final int rc_feedback_email = 0x7f08006b;
		public static final int rc_file_is_invalid = 0x7f080092;
		public static final int rc_filter = 0x7f0800c9;
		public static final int rc_follow = 0x7f08008a;
		public static final int rc_font = 0x7f0800b7;
		public static final int rc_font_cancel_down_dialog_msg = 0x7f0800ba;
		public static final int rc_font_download_faild = 0x7f0800b9;
		public static final int rc_font_eventname = 0x7f08007c;
		public static final int rc_font_package = 0x7f08007b;
		public static final int rc_frameart_eventname = 0x7f08007e;
		public static final int rc_frameart_package = 0x7f08007d;
		public static final int rc_home = 0x7f0800c2;
		public static final int rc_image_save_to_album_already = 0x7f080095;
		public static final int rc_instagram = 0x7f08006e;
		public static final int rc_instagram_package = 0x7f08006c;
		public static final int rc_instamark_eventname = 0x7f080074;
		public static final int rc_instamark_package = 0x7f080073;
		public static final int rc_load_fail = 0x7f0800a8;
		public static final int rc_local_font = 0x7f0800b8;
		public static final int rc_max_add_sticker_msg = 0x7f0800be;
		public static final int rc_max_add_text_msg = 0x7f0800bd;
		public static final int rc_max_photos_limit = 0x7f0800bf;
		public static final int rc_me_rate_later = 0x7f08008f;
		public static final int rc_me_rate_msg = 0x7f080091;
		public static final int rc_me_rate_never = 0x7f080090;
		public static final int rc_me_rate_now = 0x7f08008e;
		public static final int rc_mirror_eventname = 0x7f080078;
		public static final int rc_mirror_package = 0x7f080077;
		public static final int rc_more = 0x7f080097;
		public static final int rc_need_photo_limit = 0x7f0800ce;
		public static final int rc_net_error = 0x7f0800aa;
		public static final int rc_no_facebook = 0x7f080098;
		public static final int rc_no_instagram = 0x7f080099;
		public static final int rc_no_new_fonts = 0x7f0800b6;
		public static final int rc_nocrop_eventname = 0x7f080072;
		public static final int rc_nocrop_packagename = 0x7f080071;
		public static final int rc_operation_fail = 0x7f0800a9;
		public static final int rc_picgrid_eventname = 0x7f080082;
		public static final int rc_picgrid_package = 0x7f080081;
		public static final int rc_pick_photos = 0x7f0800cd;
		public static final int rc_pictures_are_not_saved = 0x7f080094;
		public static final int rc_press_again_to_exit = 0x7f0800c1;
		public static final int rc_rate = 0x7f080086;
		public static final int rc_recently_sticker_none = 0x7f0800b5;
		public static final int rc_reset = 0x7f0800c3;
		public static final int rc_rotate = 0x7f0800c8;
		public static final int rc_save = 0x7f080096;
		public static final int rc_save_failed = 0x7f08009b;
		public static final int rc_sdcard_miss = 0x7f08008b;
		public static final int rc_send_text = 0x7f080070;
		public static final int rc_shape_eventname = 0x7f080076;
		public static final int rc_shape_package = 0x7f080075;
		public static final int rc_share = 0x7f080089;
		public static final int rc_share_app = 0x7f080088;
		public static final int rc_share_failed = 0x7f08009a;
		public static final int rc_showwatermark = 0x7f08009c;
		public static final int rc_slogan_beauty = 0x7f0800a2;
		public static final int rc_slogan_collageart = 0x7f0800a6;
		public static final int rc_slogan_face = 0x7f0800a5;
		public static final int rc_slogan_font = 0x7f0800a3;
		public static final int rc_slogan_frameart = 0x7f0800a4;
		public static final int rc_slogan_instamark = 0x7f08009f;
		public static final int rc_slogan_mirror = 0x7f0800a1;
		public static final int rc_slogan_nocrop = 0x7f08009e;
		public static final int rc_slogan_picgrid = 0x7f0800a7;
		public static final int rc_slogan_shape = 0x7f0800a0;
		public static final int rc_sticker = 0x7f0800ab;
		public static final int rc_sticker_tab_festival = 0x7f0800ae;
		public static final int rc_sticker_tab_mood = 0x7f0800ad;
		public static final int rc_sticker_tab_recently = 0x7f0800ac;
		public static final int rc_sticker_tab_stamp = 0x7f0800b1;
		public static final int rc_sticker_tab_textbox = 0x7f0800b0;
		public static final int rc_sticker_tab_wordart = 0x7f0800af;
		public static final int rc_switch = 0x7f0800ca;
		public static final int rc_unDownload = 0x7f0800b2;
		public static final int rc_ungrade_now = 0x7f0800cc;
		public static final int rc_unsupport_image = 0x7f080093;
		public static final int rc_update = 0x7f080085;
	}

    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
       
    }
}
