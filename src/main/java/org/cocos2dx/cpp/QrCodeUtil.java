/*
 * Turns text into a black-on-white QR bitmap of exactly the requested width and height.
 */
package org.cocos2dx.cpp;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeUtil {

	// 生成二维码图，黑码白底；无法编码时返回null
	public static Bitmap createQRCodeBitmap(String text, int width, int height) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
			// Pixels are stored row by row: (x, y) sits at y * width + x, so in a 200-wide image
			// (3, 2) is index 403.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		} catch (WriterException | IllegalArgumentException e) {
			System.out.println(" ---- createQRCodeBitmap() ---- e = " + e);
			return null;
		}
	}
}
