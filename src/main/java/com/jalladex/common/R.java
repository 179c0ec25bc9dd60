package com.jalladex.common;

public final class R {
	public static final class attr {
        public static int animAlphaStart=0x7f010002;
        public static int animDuration=0x7f010001;
        public static int collapseDrawable=0x7f010004;
        public static int expandDrawable=0x7f010003;
        public static int maxCollapsedLines=0x7f010000;
	}
	public static final class color {
		public static int app_color_1=0x7f09001c;
		public static int app_color_2=0x7f09001d;
		public static int app_color_3=0x7f09001e;
        public static int app_text_color1=0x7f090014;
		public static int app_text_color2=0x7f090015;
		public static int app_text_color3=0x7f090016;
		public static int app_text_color4=0x7f090017;
		public static int app_text_color5=0x7f090018;
		public static int app_text_color6=0x7f090019;
		public static int app_text_color7=0x7f09001a;
		public static int app_text_color8=0x7f09001b;
		public static int bg_f1=0x7f090013;
        public static int black=0x7f09000e;
		public static int gray=0x7f090010;
		public static int gray_8b=0x7f090011;
		public static int grey_light=0x7f090012;
		public static int nav_bar_popup_item=0x7f09000c;
		public static int recharge_divider=0x7f09000d;
		public static int selectable_item_background_pressed_color=0x7f09000b;
		public static int theme_title_black_color=0x7f090008;
		public static int theme_title_transparent_color=0x7f090009;
        public static int theme_title_transparent_half_color=0x7f09000a;
		public static int theme_title_withe_color=0x7f090007;
		public static int transparent=0x7f090000;
		public static int transparent_10=0x7f090001;
		public static int transparent_70=0x7f090004;
        public static int transparent_80=0x7f090002;
        public static int transparent_80_white=0x7f090006;
		public static int transparent_half=0x7f090003;
		public static int transparent_semi=0x7f090005;
		public static int white=0x7f09000f;
	}
	public static final class drawable {
		public static int dialog_bg=0x7f020033;
		public static int ic_expand_less_black_12dp=0x7f020084;
		public static int ic_expand_less_black_16dp=0x7f020085;
		public static int ic_expand_more_black_12dp=0x7f020086;
		public static int ic_expand_more_black_16dp=0x7f020087;
		public static int icon=0x7f020089;
        public static int nav_bar_background=0x7f0200ac;
		public static int nav_bar_item_pressed_holo_light=0x7f0200ae;
		public static int nav_bar_title_popupwindow_bg=0x7f0200af;
		public static int navbar_background=0x7f0200b0;
		public static int ssdk_oks_classic_platform_cell_back=0x7f0200f1;
		public static int ssdk_oks_classic_platfrom_cell_back_nor=0x7f02015f;
		public static int ssdk_oks_classic_platfrom_cell_back_sel=0x7f020160;
		public static int ssdk_oks_classic_progressbar=0x7f0200f2;
		public static int yingyuanxiangqing_icon_shouqi=0x7f02014e;
		public static int yingyuanxiangqing_icon_zhankai=0x7f02014f;
	}
	public static final class id {
		/**
		 * 导航更多按钮
		 */
		public static int action_bar_more_id = 0x7f0a0000;
		public static int id_position = 0x7f0a0001;
		public static int expand_collapse = 0x7f0a0003;
        public static int expandable_text = 0x7f0a0002;
	}

	public static final class string {
		public static int ssdk_alipay=0x7f07005a;
		public static int ssdk_alipay_client_inavailable=0x7f07002a;
		public static int ssdk_alipaymoments=0x7f07005b;
		public static int ssdk_bluetooth=0x7f07004e;
		public static int ssdk_douban=0x7f07003b;
		public static int ssdk_dropbox=0x7f070045;
		public static int ssdk_email=0x7f070036;
		public static int ssdk_evernote=0x7f07003d;
		public static int ssdk_facebook=0x7f070032;
		public static int ssdk_facebookmessenger=0x7f070057;
		public static int ssdk_facebookmessenger_client_inavailable=0x7f07002b;
		public static int ssdk_flickr=0x7f070043;
		public static int ssdk_foursquare=0x7f070040;
		public static int ssdk_google_plus_client_inavailable=0x7f070020;
		public static int ssdk_googleplus=0x7f07003f;
		public static int ssdk_instagram=0x7f070047;
		public static int ssdk_instagram_client_inavailable=0x7f070023;
		public static int ssdk_instapager_email_or_password_incorrect=0x7f070056;
		public static int ssdk_instapager_login_html=0x7f07000f;
		public static int ssdk_instapaper=0x7f070051;
		public static int ssdk_instapaper_email=0x7f070052;
		public static int ssdk_instapaper_login=0x7f070054;
		public static int ssdk_instapaper_logining=0x7f070055;
		public static int ssdk_instapaper_pwd=0x7f070053;
		public static int ssdk_kaixin=0x7f070035;
		public static int ssdk_kakaostory=0x7f07004c;
		public static int ssdk_kakaostory_client_inavailable=0x7f070027;
		public static int ssdk_kakaotalk=0x7f07004b;
		public static int ssdk_kakaotalk_client_inavailable=0x7f070026;
		public static int ssdk_laiwang=0x7f070058;
		public static int ssdk_laiwang_client_inavailable=0x7f070029;
		public static int ssdk_laiwangmoments=0x7f070059;
		public static int ssdk_line=0x7f07004d;
		public static int ssdk_line_client_inavailable=0x7f070025;
		public static int ssdk_linkedin=0x7f07003e;
		public static int ssdk_mingdao=0x7f07004a;
		public static int ssdk_mingdao_share_content=0x7f070060;
		public static int ssdk_neteasemicroblog=0x7f07003a;
		public static int ssdk_oks_cancel=0x7f070015;
		public static int ssdk_oks_confirm=0x7f070017;
		public static int ssdk_oks_contacts=0x7f070018;
		public static int ssdk_oks_multi_share=0x7f070016;
		public static int ssdk_oks_pull_to_refresh=0x7f070019;
		public static int ssdk_oks_refreshing=0x7f07001b;
		public static int ssdk_oks_release_to_refresh=0x7f07001a;
		public static int ssdk_oks_share=0x7f070010;
		public static int ssdk_oks_share_canceled=0x7f070014;
		public static int ssdk_oks_share_completed=0x7f070013;
		public static int ssdk_oks_share_failed=0x7f070012;
		public static int ssdk_oks_sharing=0x7f070011;
		public static int ssdk_pinterest=0x7f070042;
		public static int ssdk_pinterest_client_inavailable=0x7f070022;
		public static int ssdk_plurk=0x7f07005c;
		public static int ssdk_pocket=0x7f070050;
		public static int ssdk_qq=0x7f070041;
		public static int ssdk_qq_client_inavailable=0x7f070021;
		public static int ssdk_qzone=0x7f07002e;
		public static int ssdk_renren=0x7f070034;
		public static int ssdk_share_to_facebook=0x7f07005f;
		public static int ssdk_share_to_googleplus=0x7f070062;
		public static int ssdk_share_to_mingdao=0x7f070061;
		public static int ssdk_share_to_qq=0x7f07005e;
		public static int ssdk_share_to_qzone=0x7f07005d;
		public static int ssdk_share_to_qzone_default=0x7f070063;
		public static int ssdk_shortmessage=0x7f070037;
		public static int ssdk_sinaweibo=0x7f07002c;
		public static int ssdk_sohumicroblog=0x7f070038;
		public static int ssdk_sohusuishenkan=0x7f070039;
		public static int ssdk_tencentweibo=0x7f07002d;
		public static int ssdk_tumblr=0x7f070044;
		public static int ssdk_twitter=0x7f070033;
		public static int ssdk_use_login_button=0x7f070064;
		public static int ssdk_vkontakte=0x7f070046;
		public static int ssdk_website=0x7f07001d;
		public static int ssdk_wechat=0x7f07002f;
		public static int ssdk_wechat_client_inavailable=0x7f07001f;
		public static int ssdk_wechatfavorite=0x7f070031;
		public static int ssdk_wechatmoments=0x7f070030;
		public static int ssdk_weibo_oauth_regiseter=0x7f07001c;
		public static int ssdk_weibo_upload_content=0x7f07001e;
		public static int ssdk_whatsapp=0x7f07004f;
		public static int ssdk_whatsapp_client_inavailable=0x7f070028;
		public static int ssdk_yixin=0x7f070048;
		public static int ssdk_yixin_client_inavailable=0x7f070024;
		public static int ssdk_yixinmoments=0x7f070049;
		public static int ssdk_youdao=0x7f07003c;
	}
	public static final class styleable {
		public static final int[] ExpandableTextView = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004
		};
		public static int ExpandableTextView_animAlphaStart = 2;
		public static int ExpandableTextView_animDuration = 1;
		public static int ExpandableTextView_collapseDrawable = 4;
		public static int ExpandableTextView_expandDrawable = 3;
		public static int ExpandableTextView_maxCollapsedLines = 0;
	}

}
