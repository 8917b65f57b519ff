/*
 * Starts the imported SDK's pay activity for a fixed product priced 8.00 with newly generated
 * order ids, using request code 0. AppActivity.onActivityResult then receives the outcome.
 * appActivity must already be set, which AppActivity.onCreate does for area "DB".
 */
package org.cocos2dx.cpp;

import android.content.Intent;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import java.util.UUID;

public class IptvPayDangBei {

	protected static AppActivity appActivity;
	public static IptvPayDangBei instance;
	
	public static IptvPayDangBei getInstance() {
		if (instance == null) {
			instance = new IptvPayDangBei();
		}
		return instance;
	}
	
	public void pay() {
		Intent mainIntent = new Intent();
       	mainIntent.setClass(appActivity, DangBeiPayActivity.class);
       	// PID and order each call getOnlyID separately, so each gets its own random id.
       	mainIntent.putExtra("PID", getOnlyID());// 随机生成的唯一ID
       	mainIntent.putExtra("Pname", "8元解锁关卡"); // 商品名称
       	mainIntent.putExtra("Pprice", "8.00"); // 商品价格
       	mainIntent.putExtra("Pdesc", "解锁关卡"); // 商品描述 随便写
       	mainIntent.putExtra("Pchannel", "DB_znds_pay"); // 渠道 商品ID
       	mainIntent.putExtra("order", getOnlyID()); // 每一次点击购买的唯一订单号 理论上讲，不能有重复的
       	mainIntent.putExtra("extra", appActivity.getPackageName()); // 游戏包名
       	mainIntent.putExtra("isContract", "0"); // true 表示需要连续包月，false表示不需要连续包月
       	appActivity.startActivityForResult(mainIntent, 0);
	}
	
	
   	/**
   	 * Gives a random UUID with the hyphens removed, which is 32 lowercase hex characters.
   	 */
   	private static String getOnlyID(){
   		UUID uuid = UUID.randomUUID();//利用UUID生成唯一ID
   		String uuidStr = uuid.toString().replace("-", "");
   		return uuidStr;
   	}
}
