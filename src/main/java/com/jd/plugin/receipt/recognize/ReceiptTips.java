/*
 * Holds the recognition tips and returns one at random, falling back to a fixed message when none
 * are set.
 */
package com.jd.plugin.receipt.recognize;

import java.util.Random;

public class ReceiptTips {
	
	public static String[] tips;
	
	public static String randomTip(){
		String tip;
		if(tips != null && tips.length > 0){
			Random r = new Random();
			int index = r.nextInt(tips.length);
			tip = tips[index];
		}else{
			tip = "抱歉，您的小票钱包君无法识别，请重新拍摄";
		}
		return tip;
	}
	
	public static void setTips(String[] tips) {
		ReceiptTips.tips = tips;
	}
	
}
