/*
 * Holds the play state as statics: the gate and question to open, and the loaded questions per
 * gate. Screens set these before starting GameActivity, which reads them back. The instance
 * methods read the "conundrum" preferences anew on every call, and getCountPoint combines their
 * figures with POINT into the spendable balance.
 */
package com.gh.idiom.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.gh.idiom.bean.QuestionInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared game state (the question and gate being played, the loaded questions) and the point
 * figures kept in the "conundrum" preferences.
 */
public class Utils {
	/** Offer-wall points, as last reported by AppConnect or saved as "dowload_point". */
	public static int POINT = 0;
	/**
	 * Both start at 1 and are 1-based; GameActivity subtracts one from the index to pick from the
	 * gate's list.
	 */
	private static int sIndex = 1;
	private static int sTollGate = 1;
	/**
	 * Keyed by gate number, each list holding that gate's questions in file order.
	 */
	private static HashMap<Integer, ArrayList<QuestionInfo>> sDataMap = new HashMap<Integer, ArrayList<QuestionInfo>>();

	public static int getIndex() {
		return sIndex;
	}

	public static void setIndex(int index) {
		sIndex = index;
	}

	public static int getTollGate() {
		return sTollGate;
	}

	public static void setTollGate(int tollGate) {
		sTollGate = tollGate;
	}

	public static HashMap<Integer, ArrayList<QuestionInfo>> getDataMap() {
		return sDataMap;
	}

	public static void setDataMap(HashMap<Integer, ArrayList<QuestionInfo>> dataMap) {
		// Null is replaced by an empty map, so getDataMap never returns null.
		sDataMap = dataMap == null ? new HashMap<Integer, ArrayList<QuestionInfo>>() : dataMap;
	}

	private SharedPreferences settings(Context context) {
		return context.getSharedPreferences("conundrum", Context.MODE_PRIVATE);
	}

	public int getAwardPoint(Context context) {
		// Starting points, 20 until the key is stored.
		return settings(context).getInt("default_point", 20);
	}

	public int getDownLoadPoint() {
		return POINT;
	}

	public int getPayPoint(Context context) {
		return settings(context).getInt("pay_point", 0);
	}

	public int getBountyPoint(Context context) {
		return settings(context).getInt("bounty_point", 0);
	}

	public int getCountPoint(Context context) {
		// Example: starting 20 + offer-wall 0 + bounty 3 − spent 10 gives 13.
		return getAwardPoint(context) + getDownLoadPoint() + getBountyPoint(context) - getPayPoint(context);
	}

	/** Tells the player that a gate stays locked until the gates before it are passed. */
	public void showDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("请先通过前面的关卡，才能进入这一关");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
