/*
 * Builds in-memory lists of sample entities for movie screens: adverts, movies, feature entries,
 * activity coupons and plain coupons. Each static factory creates `count` new objects in a fresh
 * ArrayList and fills their public fields with fixed text. Some fields vary with the index, by
 * parity or at set positions, so one list holds mixed cases. The only shared state is the advert
 * image URL array that createAdverts reads, so the methods can be called in any order.
 */
package com.jalladex.custom.ui.activity.movies;

import com.jalladex.custom.entity.Coupon;
import com.jalladex.custom.entity.MyActivityCoupon;
import com.jalladex.custom.net.entity.Advert;
import com.jalladex.custom.net.entity.FeatureInfo;
import com.jalladex.custom.net.entity.MovieData;
import com.jalladex.custom.net.entity.MovieNews;

import java.util.ArrayList;

public class MovieSampleData<T> {
    /**
     * Supplies one image URL per advert, indexed by position, so its length is the upper bound on
     * the advert count.
     */
    public static String[] advertImageUrls = {
            "http://img.cinema.example/data/movie/13/23/logo_155_big.png",
            "http://img.cinema.example/data/movie/10/29/logo_214_big.png",
            "http://img.cinema.example/data/movie/23/17/logo_1475_big.png",
            "http://img.cinema.example/data/movie/7/10/logo_1235_big.png",
            "http://img.cinema.example/data/resource/file/dynamic/adContent/2016/3/22/20160322182056668_ar4k5_1242.jpeg",
            "http://img.cinema.example/data/resource/file/dynamic/adContent/2016/3/16/20160316173308473_kasmf_1242.png",
            "http://img.cinema.example/data/resource/file/dynamic/adContent/2016/3/22/20160322210732013_s3kj2_1242.jpg",
            "http://img.cinema.example/data/resource/file/dynamic/adContent/2016/3/22/20160322210816875_d1y9q_1242.jpg"
    };

    /**
     * Requires `count` to be at most the length of advertImageUrls, because index i reads that
     * array directly. A count of zero or less gives an empty list.
     */
    public static ArrayList<Advert> createAdverts(int count) {
        ArrayList<Advert> mData = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            Advert advert = new Advert();
            advert.advert_img_url = advertImageUrls[i];
            advert.advert_url = "";
            mData.add(advert);
        }

        return mData;
    }

    public static ArrayList<MovieData> createMovies(int count) {
        ArrayList<MovieData> mData = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            MovieData movieData = new MovieData();
            movieData.movie_id = "155";
            movieData.movie_name = "愤怒的小鸟";
            movieData.movie_desc = "漫威有史以来最好的电影";
            movieData.movie_cast = "主演：克里斯.埃文斯";
            movieData.movie_rate = "7.9";
            movieData.movie_img_url = "http://img.cinema.example/data/movie/13/23/logo_155_big.png";
            movieData.movie_trailer_url = "http://203.0.113.1/res/20131021/1381822515484_38067_iphone.mp4";

            // Even indexes get sell status "1" and format "3D", odd ones "2" and "3D IMAX". For
            // example, i = 3 gives "2" and "3D IMAX".
            movieData.sell_status = (i % 2 == 0) ? "1" : "2";
            movieData.movie_format = (i % 2 == 0) ? "3D" : "3D IMAX";

            // Indexes 0, 3, 6 and so on take the first show date and weekday. All others take the
            // second.
            if(i % 3 == 0) {
                movieData.movie_show_date = "2016-09-03";
                movieData.movie_show_week = "周五";
            } else {
                movieData.movie_show_date = "2016-11-03";
                movieData.movie_show_week = "周四";
            }

            // Even movies get only a news list and odd movies only a label list. The other list is
            // not assigned here.
            if(i % 2 == 0) {
                movieData.movie_information = new ArrayList<>();
                // Adds two identical news entries to each even movie.
                for(int j = 0; j < 2; ++j) {
                    MovieNews movieNews = new MovieNews();
                    movieNews.movie_information_type = "2";
                    movieNews.movie_information_title = "电影周边粉丝节别删欢迎你地球人你好外星人滚电影周边粉丝节别哈哈你地球人你好外星";
                    movieNews.movie_information_url = "http://events.cinema.example/activity/show/id/17";
                    movieData.movie_information.add(movieNews);
                }
            } else {
                movieData.movie_label = new ArrayList<>();
                // Each pass adds two labels, so an odd movie ends with four: the first pass's tag,
                // then "点映", the second pass's tag, then "点映".
                for(int j = 0; j < 2; ++j) {
                    movieData.movie_label.add(j == 0 ? "本周口碑2" : "今日特惠3");
                    movieData.movie_label.add("点映");
                }
            }

            mData.add(movieData);
        }

        return mData;
    }

    public static ArrayList<FeatureInfo> createFeatureInfos(int count) {
        ArrayList<FeatureInfo> mData = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            FeatureInfo item = new FeatureInfo();
            item.name = "特色信息" + i;
            // Even indexes get a very long description and odd ones "desc" plus the index, so the
            // list mixes long and short text.
            item.desc = (i % 2 == 0) ? "阿斯顿发送到阿斯顿发阿阿斯顿发送到阿斯阿斯顿发送到阿斯顿发阿阿斯顿发送到阿斯顿发阿斯顿发送到阿斯顿发阿斯顿顿发" +
                    "斯顿发送到阿斯顿发阿斯顿顿发阿斯顿发送到阿斯顿发阿阿斯顿发送到阿斯顿发阿斯顿发送到阿斯顿发阿斯顿顿发" +
                    "斯顿发送到阿斯顿发阿斯顿顿发顿发阿斯顿发送到阿斯顿发阿斯顿顿发斯顿发送到阿斯顿发阿斯顿顿发" : "desc" + i;

            // Replaces the generated name at indexes 0, 3, 6 and 8 only. For example, i = 3 keeps
            // "desc3" but is renamed, while i = 4 keeps "特色信息4".
            if(i == 0) {
                item.name = "餐饮" + i;
            } else if(i == 3 || i == 6) {
                item.name = "周三会员日特惠";
            } else if(i == 8) {
                item.name = "周三会员日";
            }

            mData.add(item);
        }

        return mData;
    }

    public static ArrayList<MyActivityCoupon> createActivityCoupons(int count) {
        ArrayList<MyActivityCoupon> mData = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            MyActivityCoupon item = new MyActivityCoupon();
            item.coupon_name = "可兑换示例影城(中心店)任意电影";
            item.coupon_info = "可兑换示例影城(中心店)任意电影";

            item.validate_date_start = "2016.05.09";
            item.validate_date_end = "2017.12.11";

            // Price and count both equal i + 100 as text, so i = 2 gives "102" for each.
            item.constant_price = (i + 100) + "";
            item.coupon_num = (i + 100) + "";
            // The coupon type alternates with the index parity.
            item.coupon_type = i % 2 == 0 ? "代金券" : "立减";
            item.coupon_detail = "1.xxxx\n2.44444\n3.ggggg";
            mData.add(item);
        }

        return mData;
    }

    public static ArrayList<Coupon> createCoupons(int count) {
        ArrayList<Coupon> mData = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            Coupon item = new Coupon();
            item.quanName = "可兑换示例影城(中心店)任意电影";
            // Holds the whole validity range in one string, where MyActivityCoupon keeps separate
            // start and end fields.
            item.quanValiddate = "2016.05.09-2017.12.11";
            item.quanPrice = (i + 100) + "";
            item.quanNum = (i + 100) + "";
            mData.add(item);
        }

        return mData;
    }
}
