/*
 * Serializable seat in a seating map, filled in through setters. Numeric fields are parsed from
 * strings with NumberUtils.toInt. setSitname splits the seat name into row and number parts, which
 * getSitPai and getSitHao read back. Static constants give status and type codes and a drawable ID
 * for each seat look.
 */
package com.jalladex.custom.entity;

import com.jalladex.custom.R;

import util.NumberUtils;

import java.io.Serializable;

public class Seat implements Serializable{
	public static final int Status_CanSelect = 0;
	public static final int Status_Select = 10;
	public static final int Status_Select_Best = 11;
	public static final int Status_Null=-1;
	
	/**
	 * These drawable IDs are static but not final, so any code can swap them; Select and Best
	 * point at the same drawable.
	 */
	public static int SeatTypeImage_Select =R.drawable.xuanzuo_yixuan;
	public static int SeatTypeImage_CanSelect =R.drawable.xuanzuo_kexuan;
	public static int SeatTypeImage_UnSelect =R.drawable.xuanzuo_yishou;
	public static int SeatTypeImage_Love =R.drawable.xuanzuo_qinglv_kexuan;
	public static int SeatTypeImage_Love_Select =R.drawable.xuanzuo_qinglv_yixuan;
	public static int SeatTypeImage_Shake =R.drawable.xuanzuo_zhendong_kexuan;
	public static int SeatTypeImage_Shake_Select =R.drawable.xuanzuo_zhendong_yixuan;
	public static int SeatTypeImage_Best =R.drawable.xuanzuo_yixuan;
	public static final String SEAT_EMPTY = "";
	
	public static final int Type_Null=0;
	public static final int Type_Tuijian = 2;
	public static final int Type_Love = 3;
	public static final int Type_Shake = 4;
	
	
	private static final long serialVersionUID = 1L;
	private int num;
	private String sitid;
	private String type;
	private String status;
	private String ordinate_horizontal;
	private String ordinate_vertical;
	private String fenquId;
	private String originalState;
	
	public String isMember;
	
	public String desc ;
	
	private int seatFlag;
	
	/**
	 * There are two price fields: the int price, set from a string by setPrice, and the boxed
	 * seatPrice, which stays null until setSeatPrice is called.
	 */
	public int price=0;
	private Float seatPrice;
	public float priority;
	private String relation_sit;
	
	private String sitPai;
	private String sitHao;
	
	private String sitname;

	public Float getSeatPrice() {
		return seatPrice;
	}

	public void setSeatPrice(Float seatPrice) {
		this.seatPrice = seatPrice;
	}

	public String getFenquId() {
		return fenquId;
	}

	public void setFenquId(String fenquId) {
		this.fenquId = fenquId;
	}

	
	public int getSeatFlag() {
		return seatFlag;
	}

	public void setSeatFlag(int seatFlag) {
		this.seatFlag = seatFlag;
	}

	public int getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num =  NumberUtils.toInt(num);
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = NumberUtils.toInt(price);
	}

	public String getIsMember() {
		return isMember;
	}

	public void setIsMember(String isMember) {
		this.isMember = isMember;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSitid() {
		return sitid;
	}

	public void setSitid(String sitid) {
		this.sitid = sitid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	 
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrdinate_horizontal() {
		return ordinate_horizontal;
	}

	public void setOrdinate_horizontal(String ordinate_horizontal) {
		this.ordinate_horizontal = ordinate_horizontal;
	}

	public String getOrdinate_vertical() {
		return ordinate_vertical;
	}

	public void setOrdinate_vertical(String ordinate_vertical) {
		this.ordinate_vertical = ordinate_vertical;
	}

	public String getSitname() {
		return sitname;
	}

	public void setSitname(String sitname) {
		this.sitname = sitname;
		if(sitname != null){
			// Splits on the character 排: "5排12号" gives ["5", "12号"], so sitPai becomes "5排" and
			// sitHao becomes "12号".
			String[] temp = sitname.split("排");
			// Any other piece count, such as a name with no 排 or with two, leaves sitPai and
			// sitHao unchanged, so values from an earlier name survive.
			if(temp.length == 2){
				sitPai = temp[0] +"排";
				sitHao=temp[1];
			}
		}
	}

	public String getRelation_sit()
    {
        return relation_sit;
    }

    public void setRelation_sit(String relation_sit)
    {
        this.relation_sit = relation_sit;
    }

    public float getPriority()
    {
        return priority;
    }

    public void setPriority(float priority)
    {
        this.priority = priority;
    }

    public String getSitPai(){
		// Falls back to a fixed placeholder text when no name has split into two parts.
		return sitPai == null ? "无排" : sitPai;
	}
	public String getSitHao(){
		// Checks sitPai, not sitHao, for null; setSitname sets both together, so the two fallbacks
		// apply in the same cases.
		return sitPai == null ? "无号" : sitHao;
	}

}
