/*
 * Builds explicit Intents for the app's screens and starts them from an Activity or Context passed
 * in by the caller. Each method fixes the target class and the string keys that carry its
 * arguments as extras, so the receiving screen has to read the same key with the same type. Keys
 * are reused with different types across methods: "STATUS" carries an int or a boolean, and "TYPE"
 * carries a String, a boolean or an int. Methods that start for a result use request codes 100, 1,
 * 2, 3 and 101, which the caller's onActivityResult has to match. The class keeps no state of its
 * own.
 */
package app.ui.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.RouteLine;
import com.jalladex.custom.R;
import com.jalladex.custom.application.AppContext;
import com.jalladex.custom.color.SettingColorActivity;
import com.jalladex.custom.entity.Calculate;
import com.jalladex.custom.entity.City;
import com.jalladex.custom.entity.LockSeatInfo;
import com.jalladex.custom.entity.Seat;
import com.jalladex.custom.net.entity.CinemaData;
import com.jalladex.custom.net.entity.MemberCard;
import com.jalladex.custom.net.entity.Order;
import com.jalladex.custom.net.entity.OrderGoods;
import com.jalladex.custom.net.entity.PlayInfo;
import com.jalladex.custom.net.entity.PromotionData;
import com.jalladex.custom.net.entity.ShowInfo;
import com.jalladex.custom.ui.activity.AboutActivity;
import com.jalladex.custom.ui.activity.ComingMovieListActivity;
import com.jalladex.custom.ui.activity.FeedbackActivity;
import com.jalladex.custom.ui.activity.GoodsActivity;
import com.jalladex.custom.ui.activity.HomePageActivity;
import com.jalladex.custom.ui.activity.LauncherActivity;
import com.jalladex.custom.ui.activity.MainActivity;
import com.jalladex.custom.ui.activity.MovieDetailActivity;
import com.jalladex.custom.ui.activity.PromotionActivity;
import com.jalladex.custom.ui.activity.PromotionDetailActivity;
import com.jalladex.custom.ui.activity.PromotionListActivity;
import com.jalladex.custom.ui.activity.SeatActivity;
import com.jalladex.custom.ui.activity.SelectCinemaActivity;
import com.jalladex.custom.ui.activity.SelectCityActivity;
import com.jalladex.custom.ui.activity.StagePreviewActivity;
import com.jalladex.custom.ui.activity.VideoFullScreenPlayActivity;
import com.jalladex.custom.ui.activity.account.BindNewMobileActivity;
import com.jalladex.custom.ui.activity.account.CheckOldMobileActivity;
import com.jalladex.custom.ui.activity.account.UpdateNameActivity;
import com.jalladex.custom.ui.activity.account.UserAccountActivity;
import com.jalladex.custom.ui.activity.card.BindMemberCardActivity;
import com.jalladex.custom.ui.activity.card.CardAccountActivity;
import com.jalladex.custom.ui.activity.card.CardDetailActivity;
import com.jalladex.custom.ui.activity.card.CardRechargeActivity;
import com.jalladex.custom.ui.activity.card.CardRechargeSuccessActivity;
import com.jalladex.custom.ui.activity.card.MemberCardOnlineActivity;
import com.jalladex.custom.ui.activity.card.MyCardListActivity;
import com.jalladex.custom.ui.activity.CinemaDetailActivity;
import com.jalladex.custom.ui.activity.cinema.CinemaMapActivity;
import com.jalladex.custom.ui.activity.cinema.NavigationRouteActivity;
import com.jalladex.custom.ui.activity.cinema.RoutePlanActivity;
import com.jalladex.custom.ui.activity.guide.GuideActivity;
import com.jalladex.custom.ui.activity.logon.LoginActivityNew;
import com.jalladex.custom.ui.activity.logon.RegisterServiceActivity;
import com.jalladex.custom.ui.activity.logon.ResetPasswordActivity;
import com.jalladex.custom.ui.activity.mine.MyCouponActivity;
import com.jalladex.custom.ui.activity.order.OrderConfirmActivity;
import com.jalladex.custom.ui.activity.order.OrderCouponPayActivity;
import com.jalladex.custom.ui.activity.order.OrderListActivity;
import com.jalladex.custom.ui.activity.order.OrderPaySuccessActivity;
import com.jalladex.custom.ui.activity.order.OrderPaymentActivity;
import com.jalladex.custom.ui.activity.order.OrderPaymentActivityNew;
import com.jalladex.custom.utils.debug.activity.DebugCancelDialogActivity;
import com.jalladex.custom.utils.debug.activity.DebugMessageListActivity;

import util.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityNavigator {


	/**
	 * Shared by several openers that send no extras; the Intent is explicit, so only the named
	 * class can receive it.
	 */
	private static void launch(Activity activity, Class<? extends Activity> cls) {
		Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
	}

	public static void openLauncher(Activity activity) {
		launch(activity, LauncherActivity.class);
	}

	/**
	 * Picks the first screen from stored preferences. A non-empty city id goes straight to the
	 * home page. An empty id with a stored City object also goes home. Only when both are missing
	 * does the user get the city picker with status 1.
	 */
	public static void openEntry(Activity activity) {
		String cityId = AppContext.getInstance().preferences.getCityId();
		if (TextUtils.isEmpty(cityId)) {
			// 没有定位到城市
			City city = AppContext.getInstance().preferences.getCity();
			if (city != null) {
				openHomePage(activity);
			} else {
				// Passes a fresh getCity() read. When it is null, as the check above just found,
				// openSelectCity adds no CITY extra and the picker starts without a preselected
				// city.
				openSelectCity(activity, 1, AppContext.getInstance().preferences.getCity());				
			}
		} else {
			openHomePage(activity);
		}
	}

	/**
	 * The whole CinemaData object travels under "CINEMA_ID", unlike openSelectCinema, which sends
	 * only cinema.id under that key. movieName goes under "TAG".
	 */
	public static void openMainScreen(Activity activity, int status, CinemaData cinema, String movieid, String movieName) { 
		Intent mainscreenIntent = new Intent(activity, MainActivity.class);
		mainscreenIntent.putExtra("STATUS", status);
		mainscreenIntent.putExtra("CINEMA_ID", cinema);
		mainscreenIntent.putExtra("MOVIE_ID", movieid);
		mainscreenIntent.putExtra("TAG", movieName);
		activity.startActivity(mainscreenIntent);
	}
	
	public static void openHomePage(Activity activity) {
        Intent intent = new Intent(activity, HomePageActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * startIndex travels under "HOME_INDEX"; openHomePage sends no index, so the home screen falls
	 * back to whatever default it reads when the extra is absent.
	 */
	public static void openHomePageAt(Activity activity, int startIndex) {
		Intent intent = new Intent(activity, HomePageActivity.class);
		intent.putExtra("HOME_INDEX", startIndex);
		activity.startActivity(intent);
	}
	
	public static void openColorSettings(Activity activity) {
		launch(activity, SettingColorActivity.class);
	}

	public static void openResetPassword(Activity activity) {
		Intent intent = new Intent(activity, ResetPasswordActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * isSuccess is sent as a boolean under "STATUS".
	 */
	public static void openLogin(Activity activity, boolean isSuccess) {
		Intent intent = new Intent(activity, LoginActivityNew.class);
		intent.putExtra("STATUS", isSuccess);
		activity.startActivity(intent);
	}
	
	/**
	 * Same extras as openLogin plus a String "TYPE". The transition is overridden right after
	 * startActivity because it only affects the transition that was just requested.
	 * LogoutActionListener calls this with type "2".
	 */
	public static void openLoginWithType(Activity activity, boolean isSuccess, String type) {
		Intent intent = new Intent(activity, LoginActivityNew.class);
		intent.putExtra("STATUS", isSuccess);
		intent.putExtra("TYPE", type);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_from_bottom, R.anim.activity_close_from_top);
	}

	public static void openRegisterService(Activity activity) {
		Intent intent = new Intent(activity, RegisterServiceActivity.class);
		activity.startActivity(intent);
		// An exit animation id of 0 means the outgoing screen plays no animation while the new one
		// slides up.
		activity.overridePendingTransition(R.anim.activity_open_from_bottom, 0);
	}
	
	public static void openGuide(Activity activity) {
		launch(activity, GuideActivity.class);
	}
	
	

	public static void openCinemaDetail(Activity activity) {
		launch(activity, CinemaDetailActivity.class);
	}

	public static void openPromotionList(Activity activity) {
		launch(activity, PromotionListActivity.class);
	}

	public static void openComingMovies(Activity activity) {
		launch(activity, ComingMovieListActivity.class);
	}
	

	/**
	 * The parameter is named context but must be an Activity, because startActivityForResult is
	 * used. The result comes back with request code 100. bindcard is sent under "STATUS" and
	 * cardlist under "TYPE", both as booleans.
	 */
	public static void openBindMemberCard(Activity context,boolean bindcard, boolean cardlist) {
		Intent intent = new Intent(context, BindMemberCardActivity.class);
		intent.putExtra("STATUS", bindcard);
		intent.putExtra("TYPE", cardlist);
		context.startActivityForResult(intent, 100);
	}
	
	public static void openOrderList(Activity activity) {
		launch(activity, OrderListActivity.class);
	}

	

	/**
	 * CENNAME is sent under the key "SHOW_ID".
	 */
	public static void openMyCardList(Activity activity,boolean bindcard, String CENNAME) {
		Intent intent = new Intent(activity, MyCardListActivity.class);
		intent.putExtra("STATUS", bindcard);
		intent.putExtra("SHOW_ID", CENNAME);
		activity.startActivity(intent);
	}

	public static void openMyCoupons(Activity activity) {
		Intent intent = new Intent(activity, MyCouponActivity.class);
		activity.startActivity(intent);
	}

	public static void openFeedback(Activity activity) {
		launch(activity, FeedbackActivity.class);
	}

	public static void openUserAccount(Activity activity) {
		launch(activity, UserAccountActivity.class);
	}

	public static void openAbout(Activity activity) {
		launch(activity, AboutActivity.class);
	}

	/**
	 * Only cinema.id is sent, and only when cinema is non-null. The city goes under "CITY" even
	 * when it is null.
	 */
	public static void openSelectCinema(Activity context, City city, int status, CinemaData cinema) {
		Intent intent = new Intent(context, SelectCinemaActivity.class);
		intent.putExtra("STATUS", status);
		intent.putExtra("CITY", city);
		if (cinema != null) {
			intent.putExtra("CINEMA_ID", cinema.id);
		}
		// Statuses 3, 4 and 6 start for a result with request code 1. For example, status 4
		// returns a result to the caller, while status 2 uses plain startActivity and nothing
		// comes back. The slide-up transition below applies in every case.
		if (status == 4) {
			context.startActivityForResult(intent, 1);
		} else if (status == 6) {
			context.startActivityForResult(intent, 1);
		} else if (status == 3) {
			context.startActivityForResult(intent, 1);
		} else {
			context.startActivity(intent);
		}
		context.overridePendingTransition(R.anim.activity_open_from_bottom, 0);
	}
	
	public static void openSelectCity(Activity context, int status, City city) {
		Intent intent = new Intent(context, SelectCityActivity.class);
		if (city != null) {
			intent.putExtra("CITY", city);
		}
		intent.putExtra("STATUS", status);
		
		// Both branches start for a result with request code 2, so every status, including 4 and
		// 7, returns a result to the caller.
		if (status == 4 || status == 7) {
			context.startActivityForResult(intent, 2);
		} else {
			context.startActivityForResult(intent, 2);
		}
		
	}
	
	public static void openBindNewMobile(Activity activity,boolean isModify) {
		Intent intent=new Intent(activity,BindNewMobileActivity.class);
		// The flag travels under the mixed-case key "isModify".
		intent.putExtra("isModify",isModify);
		activity.startActivity(intent);
	}

	public static void openCheckOldMobile(Activity activity) {
		launch(activity, CheckOldMobileActivity.class);
	}

	public static void openUpdateName(Activity activity) {
		launch(activity, UpdateNameActivity.class);
	}
	
	/**
	 * The card extra is added only when it is non-null.
	 */
	public static void openRechargeSuccess(Activity activity, MemberCard card) {
		Intent intent = new Intent(activity, CardRechargeSuccessActivity.class);
        if (card != null) {
            intent.putExtra("CARD", card);
        }
		activity.startActivity(intent);
		// finish() runs after the start request, so the calling screen closes. Pressing back on
		// the success screen therefore does not return to it.
		activity.finish();
	}
	
	public static void openPromotion(Activity activity, String url, String title) {
		Intent intent = new Intent(activity, PromotionActivity.class);
		intent.putExtra("PROMOTION_URL", url);
		intent.putExtra("PROMOTION_TITLE", title);
		activity.startActivity(intent);
		// Slides the promotion page in from the bottom while the old screen fades.
		activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.menu_fade_out);
	}

    /**
     * showinfo goes under "SHOW_INFO", playinfo under "MYPLAYINFO" and moviename under
     * "MOVIENAME".
     */
    public static void openSeat(Activity activity, ShowInfo showinfo, String moviename, PlayInfo playinfo) {
        Intent intent = new Intent(activity, SeatActivity.class);
        intent.putExtra("SHOW_INFO", showinfo);
        intent.putExtra("MYPLAYINFO", playinfo);
        intent.putExtra("MOVIENAME", moviename);
        activity.startActivity(intent);
    }

    /**
     * The seat list is an ArrayList, so it goes through the Serializable putExtra overload; the daiZhiFu
     * flag travels under "daizhifu".
     */
    public static void openOrderConfirm(Activity activity, LockSeatInfo lockSeatInfo, Order order, ArrayList<Seat> seats, boolean daiZhiFu) { // 订单详情页面
        Intent intent = new Intent(activity, OrderConfirmActivity.class);
        // "LOCKSEATINFO" and "ORDER" are the same keys openOrderPayment uses.
        intent.putExtra("LOCKSEATINFO", lockSeatInfo);
        intent.putExtra("ORDER", order);
        intent.putExtra("daizhifu", daiZhiFu);
        intent.putExtra("SELECT_SEAT", seats);
        activity.startActivity(intent);
    }

    /**
     * goods is converted to a JSON string under "GOODS" only when non-null, so a null list leaves
     * the extra absent rather than sending an empty array. The result returns with request code 3.
     */
    public static void openGoods(Activity activity, String showId, List<OrderGoods> goods) { // 特饮小食页面
        Intent intent = new Intent(activity, GoodsActivity.class);
        if (goods != null) {
            intent.putExtra("GOODS", JsonUtils.toJson(goods));
        }
        intent.putExtra("SHOW_ID", showId);
        activity.startActivityForResult(intent, 3);
    }

    public static void openOrderPayment(Activity activity, Order order, LockSeatInfo lockSeatInfo) { // 订单支付页面
        // Sends both the lock info and the order to OrderPaymentActivityNew.
        Intent intent = new Intent(activity, OrderPaymentActivityNew.class);
        intent.putExtra("LOCKSEATINFO", lockSeatInfo);
        intent.putExtra("ORDER", order);
        activity.startActivity(intent);
       
      
    }
    
    /**
     * No LOCKSEATINFO extra is sent, so this opens the tabbed payment screen, whose countdown comes
     * from the order's own times (OrderPaymentActivityNew needs the seat lock).
     */
    public static void openOrderPaymentSimple(Activity activity, Order order ) { // 订单支付页面
        Intent intent = new Intent(activity, OrderPaymentActivity.class);
        intent.putExtra("ORDER", order);
        activity.startActivity(intent);
       
      
    }
    

    /**
     * 订单支付结果页面
     */
    public static void openOrderPaySuccess(Activity activity, Order order, String type) {
        // type travels under "FLAG".
        Intent intent = new Intent(activity, OrderPaySuccessActivity.class);
        intent.putExtra("ORDER", order);
        intent.putExtra("FLAG", type);
        activity.startActivity(intent);
    }

	public static void openStagePreview(Activity activity, String showId, int status, String date, int selectIdx) {
		// showId is sent under "MOVIE_NAME", date under "DATA" and selectIdx as an int under
		// "TYPE".
		Intent intent = new Intent(activity, StagePreviewActivity.class);
        intent.putExtra("MOVIE_NAME", showId);
        intent.putExtra("STATUS", status);
        intent.putExtra("DATA", date);
        intent.putExtra("TYPE", selectIdx);
        activity.startActivity(intent);
	}

	/**
	 * type (e.g. "PAYBYCARD" from the pay sheet) is sent under "TYPE".
	 */
	public static void openCardRecharge(Activity activity, MemberCard card, String type) {
		Intent intent = new Intent(activity, CardRechargeActivity.class);
        intent.putExtra("CARD", card);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
	}
	
	
	/**
	 * movieId is sent as "MOVIE_ID" and movieName as "MOVIE_NAME".
	 */
	public static void openMovieDetail(Activity activity, String movieId, String movieName, boolean inTheater) {
		Intent intent = new Intent(activity, MovieDetailActivity.class);
		intent.putExtra("MOVIE_ID", movieId);
		intent.putExtra("MOVIE_NAME", movieName);
		// inTheater travels as a boolean under "STATUS".
		intent.putExtra("STATUS",inTheater );
		activity.startActivity(intent);
	}

	/**
	 * Identical to openMovieDetail except for the extra boolean "HOME_MOVIE_BUY".
	 */
	public static void openMovieDetailBuy(Activity activity, String movieId, String movieName, boolean inTheater, boolean needbuy) {
		Intent intent = new Intent(activity, MovieDetailActivity.class);
		intent.putExtra("MOVIE_ID", movieId);
		intent.putExtra("MOVIE_NAME", movieName);
		intent.putExtra("STATUS",inTheater );
		intent.putExtra("HOME_MOVIE_BUY", needbuy);
		activity.startActivity(intent);
	}


	public static void openVideoPlayer(Activity activity, String url, String title) {
		Intent intent = new Intent(activity, VideoFullScreenPlayActivity.class);
		intent.putExtra("MOVIE_VIDEO_URL", url);
		// The title key is the mixed-case "MovieName", not "MOVIE_NAME" as used by the detail
		// screens.
		intent.putExtra("MovieName", title);
		activity.startActivity(intent);
	}

	public static void openCardDetail(Activity activity, MemberCard card) {
		Intent intent = new Intent(activity, CardDetailActivity.class);
		intent.putExtra("CARD", card);
		activity.startActivity(intent);
	}

	
	public static void openMemberCardOnline(Activity activity, MemberCard card) {
		Intent intent = new Intent(activity, MemberCardOnlineActivity.class);
		intent.putExtra("CARD", card);
		activity.startActivity(intent);
	}
	
	
	public static void openCardAccount(Activity activity, String cardnumber, String cinema_id) {
		Intent intent = new Intent(activity, CardAccountActivity.class);
		intent.putExtra("CARD_NUM", cardnumber);
		// cinema_id is sent under the key spelled "CARD_CINAME_ID".
		intent.putExtra("CARD_CINAME_ID", cinema_id);
		activity.startActivity(intent);
	}

	public static void openPromotionDetail(Activity activity, PromotionData promotion) {
        Intent intent = new Intent(activity, PromotionDetailActivity.class);
        intent.putExtra("PROMOTION_DETAIL", promotion);
        activity.startActivity(intent);
    }

	/**
	 * It takes a Context rather than an Activity. Android requires FLAG_ACTIVITY_NEW_TASK when an
	 * activity is started from a non-Activity context such as the application.
	 */
	public static void openDebugMessages(Context context) {
		Intent intent = new Intent(context, DebugMessageListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public static void openDebugCancel(Context context) {
		Intent intent = new Intent(context, DebugCancelDialogActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent); 
		// The shared static flag is set after the start request, whether or not the dialog has
		// appeared yet.
		AppConfig.debugCancelled = true;
	}
	
	/**
	 * Strips spaces and hyphens before building the URI. For example, "010-1234 5678" becomes
	 * "tel:01012345678". ACTION_DIAL only opens the dialer with the number filled in and does not
	 * place the call. A null phone throws NullPointerException at the first replace.
	 */
	public static void dialPhone(Context context, String phone) {
			phone = phone.replace(" ", "").replace("-", "");
            Uri uri = Uri.parse("tel:" + phone);
			context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
		}
	

	public static void openCinemaMap(Context context, CinemaData cinema) {
		Intent intent = new Intent(context, CinemaMapActivity.class);
		// The map screen and the route-plan screen both read the cinema under "CINEMA_MAP".
		intent.putExtra("CINEMA_MAP", cinema);
		context.startActivity(intent);
	}

	public static void openRoutePlan(Context context, CinemaData cinema) {
		Intent intent = new Intent(context, RoutePlanActivity.class);
		intent.putExtra("CINEMA_MAP", cinema);
		context.startActivity(intent);
	}
	
	public static void openNavigationRoute(Context context, int navigationType, RouteLine routeLine,String routeName) {
		Intent intent = new Intent(context, NavigationRouteActivity.class);
		// navigationType goes under "NAVIGATION_TYPE", the route under "NAVIGATION" and its name
		// under "NAVIGATION_ROUTENAME".
		intent.putExtra("NAVIGATION_TYPE", navigationType);
		intent.putExtra("NAVIGATION", routeLine);
		intent.putExtra("NAVIGATION_ROUTENAME", routeName);
		context.startActivity(intent);
	}
	
	/**
	 * 订单页面优惠券选择
	 *
	 */
	public static void openCouponPay(Activity activity, Calculate calculate_coupon, String showId, String seatid, String GoodsJson, Serializable selectedCouponIds, Serializable offlineCoupons, String cardid, String type, String cardTypeId, Calculate nonMemberCalculate) {
		// The result returns with request code 101. calculate_coupon goes as "calculate",
		// nonMemberCalculate as "nonmemberprice", and both selected-coupon objects as Serializable extras.
		Intent couponpayIntent = new Intent(activity, OrderCouponPayActivity.class);
		couponpayIntent.putExtra("calculate",calculate_coupon);
		// The plain string arguments go under "SHOW_ID", "seatIds", "goodInfos", "CARD_ID",
		// "COUPON_TYPE" and "CARD_TYPE_ID".
		couponpayIntent.putExtra("SHOW_ID",showId);
		couponpayIntent.putExtra("seatIds", seatid);
		couponpayIntent.putExtra("goodInfos", GoodsJson);
		couponpayIntent.putExtra("CARD_ID", cardid);
		couponpayIntent.putExtra("COUPON_TYPE", type);
		couponpayIntent.putExtra("CARD_TYPE_ID", cardTypeId);
		couponpayIntent.putExtra("nonmemberprice", nonMemberCalculate);
		couponpayIntent.putExtra("selectedcoupon",selectedCouponIds);
		couponpayIntent.putExtra("selectedcouponoffline", offlineCoupons);
		activity.startActivityForResult(couponpayIntent,101);
	}	
	

	
}
