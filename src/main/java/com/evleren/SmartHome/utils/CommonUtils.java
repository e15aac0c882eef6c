/*
 * Gathers static helpers used across the app: little-endian byte packing, date formatting and
 * parsing in the default time zone and locale, checks for numbers, hex, IP addresses and
 * hostnames, parsing of version strings, bitmap decoding with rounded corners, and mapping of
 * color temperature and on/off state to display colors. The class keeps no state of its own. The
 * color helpers read DeviceStore settings and the ColorValues table, and getGwAppVersion reads
 * ChannelHolder.gwAppVersion. The bitmap loaders chain decodeScaledBitmap into toRoundedBitmap,
 * and parseToMillis builds on parseDate.
 */
package com.evleren.SmartHome.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.color.ColorValues;
import app.device.store.ChannelHolder;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.entity.BaseEntity2;
import app.group.GroupEntity2;

import com.evleren.SmartHome.release.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
	
	/**
	 * Packs the int as four bytes, low byte first. For example, 0x12345678 gives {0x78, 0x56,
	 * 0x34, 0x12}; bytesToInt reverses this.
	 */
	public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        src[0] = (byte) value;
        src[1] = (byte) (value >> 8);
        src[2] = (byte) (value >> 16);
        src[3] = (byte) (value >> 24);
        return src;
    }

	/**
	 * Keeps only the low 16 bits of value, low byte first, so 0x12345 gives {0x45, 0x23}.
	 */
	public static byte[] shortToBytes(int value) {
		byte[] src = new byte[2];
		src[0] = (byte) value;
		src[1] = (byte) (value >> 8);
		return src;
	}
	
	/**
	 * Reads two little-endian bytes at offset as an unsigned value from 0 to 65535. A null array
	 * gives 0, and offset+1 must lie inside the array.
	 */
	public static int bytesToShort(byte[] src, int offset) {
		int value = 0;
		if(null != src) {
			value = (int) ((src[offset+0] & 0xFF) 
					| ((src[offset+1] & 0xFF)<<8));
		}
		return value;
	}
	
	/**
	 * Reads four little-endian bytes at offset. The top byte shifted by 24 sets the sign, so
	 * {0xFF,0xFF,0xFF,0xFF} gives -1. A null array gives 0.
	 */
	public static int bytesToInt(byte[] src, int offset) {
		int value = 0;
		if(null != src) {
			value = (int) ((src[offset+0] & 0xFF) 
					| ((src[offset+1] & 0xFF)<<8)
					| ((src[offset+2] & 0xFF)<<16)
					| ((src[offset+3] & 0xFF)<<24));
		}
		return value;
	}
	
	public static void showToast(Context ctx, String str) {
		Toast.makeText(ctx, str, Toast.LENGTH_SHORT).show();
	}
	
	public static String formatCurrentTime() {
		// Uses a 12-hour clock with an AM/PM marker, so 14:05 formats as "02:05 PM" in an English
		// locale.
		SimpleDateFormat formatter = new SimpleDateFormat (    
				                        "hh:mm a");
        Date curDate  =   new  Date(System.currentTimeMillis());//获取当前时间     
        String str  =  formatter.format(curDate);
        return str;
	}
	
	public static long getCurrentMillis() {
		return System.currentTimeMillis();
	}
	
	public static String buildEndpointKey(String key1,String key2) {
		return key1 + "-" + key2;
	}
	
	public static String formatDateTime(long date) {
		SimpleDateFormat formatter = new SimpleDateFormat (    
                "yyyy-MM-dd HH:mm:ss");
		Date curDate  =   new  Date(date);
		String str  =  formatter.format(curDate);
		return str;
	}
	
	public static String formatDate(long date) {
		SimpleDateFormat formatter = new SimpleDateFormat (    
                "yyyy-MM-dd");
		Date curDate  =   new  Date(date);
		String str  =  formatter.format(curDate);
		return str;
	}
	
	/**
	 * Returns null when the text does not match formatStr; the parse error is only printed.
	 */
	public static Date parseDate(String date,String formatStr) {
		SimpleDateFormat formatter = new SimpleDateFormat (    
				                        formatStr);
		Date curDate = null;
		try {
			curDate = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}     
		return curDate;
	}
	
	public static long toMillis(Date date) {
		return date.getTime();
	}
	
	/**
	 * A parse failure gives 0, the same value as the epoch itself, so callers cannot tell the two
	 * apart.
	 */
	public static long parseToMillis(String date,String formatStr) {
		Date curDate = parseDate(date, formatStr);
		if(null == curDate) {
			return 0L;
		}
		return toMillis(curDate);
	}
	
	public static int getYear(long time) {
		Date date = new Date(time);
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		return gc.get(Calendar.YEAR);
	}
	
	public static int getMonth(long time) {
		Date date = new Date(time);
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		// Calendar.MONTH counts from 0, so one is added to give January as 1 through December as
		// 12.
		return gc.get(Calendar.MONTH) + 1;
	}
	
	public static int getDayOfMonth(long time) {
		Date date = new Date(time);
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		return gc.get(Calendar.DAY_OF_MONTH);
	}
	
	public static int getHourOfDay(long time) {
		Date date = new Date(time);
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		return gc.get(Calendar.HOUR_OF_DAY);
	}
	
	public static boolean isLeapYear(long time) {
		int year = getYear(time);
		return isLeapYear(year);
	}
	
	public static boolean isLeapYear(int year) {
		return ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0));
	}
	
	public static boolean isLongMonth(long time) {
		int month = getMonth(time);
		return isLongMonth(month);
	}
	
	/**
	 * Takes a 1-based month and returns true for the seven 31-day months.
	 */
	public static boolean isLongMonth(int month) {
		return (month == 1 || month == 3 || month == 5 || month == 7
	                || month == 8 || month == 10 || month == 12);
	}
	
	/**
	 * Takes a 1-based month and returns 0 for any month outside 1 to 12. February uses the same
	 * leap-year rule as isLeapYear, so 2000 gives 29 and 1900 gives 28.
	 */
	public static int getDaysInMonth(int year, int month) {  
        int daysOfMonth = 0;  
      
        if (month == 1 || month == 3 || month == 5 || month == 7  
                || month == 8 || month == 10 || month == 12) {  
            daysOfMonth = 31;  
        }  
      
        if (month == 4 || month == 6 || month == 9 || month == 11) {  
            daysOfMonth = 30;  
        }  
      
        if (month == 2) {  
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {  
                daysOfMonth = 29;  
            } else {  
                daysOfMonth = 28;  
            }  
        }  
      
        return daysOfMonth;  
    }
	
	/**
	 * Needs at least five dash-separated parts and joins the second and third. For example,
	 * "a-b-c-d-e" gives "bc"; fewer parts or empty input give "".
	 */
	public static String getModelId(String version) {
		if(null == version || ("".compareTo(version) == 0)) {
			return "";
		}
		String[] strVers = version.split("-");
		if(strVers.length < 5) {
			return "";
		}
		String modelId = strVers[1] + strVers[2];
		return modelId;
	}
	
	/**
	 * Takes the fourth dash-separated part, cuts it at the first underscore and reads that piece
	 * as hex. For example, "a-b-c-1A_7-e" gives 26. An empty piece passes isHexString, fails
	 * parseLong and gives -1.
	 */
	public static long getFirmwareVersion(String version) {
		if(null == version || ("".compareTo(version) == 0)) {
			return -1;
		}
		String[] strVers = version.split("-");
		if(strVers.length < 5) {
			return -1;
		}
		String[] fwvers = strVers[3].split("_");
		if(!isHexString(fwvers[0])) {
			return -1;
		}
		try {
			return Long.parseLong(fwvers[0], 16);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public static boolean isInteger(String str) {
		if(null == str || ("".compareTo(str) == 0)) {
			return false;
		}
		if(str.length() == 1 && ("-".compareTo(str) == 0)) {
			return false;
		}
		// The pattern alone would also accept "" and "-", which is why those cases are rejected
		// above. No range check is made, so digit strings too long for an int still return true.
		Pattern pattern = Pattern.compile("-?[0-9]*"); 
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches() ){
		    return false; 
		} 
		return true; 
	}
	
	/**
	 * An empty string has no bad character, so it returns true.
	 */
	public static boolean isHexString(String str) {
		if(null == str) {
			return false;
		}
		for(int i=0; i < str.length(); i++) {
			char temp = str.charAt(i);
			if((temp >= '0' && temp <= '9') 
					|| (temp >= 'a' && temp <= 'f') 
					|| (temp >= 'A' && temp <= 'F')) {
				continue;
			} else {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Only the space character counts. An empty string returns true, and a null string throws.
	 */
	public static boolean isAllSpaces(String str) {
		List<Boolean> list = new ArrayList<Boolean>();
		for(int i=0; i < str.length(); i++) {
			if(str.charAt(i) == ' ') {
				list.add(true);
			} else {
				list.add(false);
			}
		}
		
		if(list.contains(false)) {
			return false;
		} else {
			return true;
		}
	} 
	
	public static Bitmap decodeScaledBitmap(String fileName,int desWidth,int desHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();

		// 设置inJustDecodeBounds属性为true，解析图片不给他分配内存空间，解析到options属性中
		opts.inJustDecodeBounds = true; // 很重要
		// With inJustDecodeBounds set, this call fills only outWidth and outHeight and returns no
		// pixels, so the real size is known before any memory is used.
		BitmapFactory.decodeFile(fileName, opts);
		
		// 获取当前图片的宽度
		int width = opts.outWidth;
		// 获取当前图片的高度
		int height = opts.outHeight;

		// 计算获取缩放比例
		int scale = (int) Math.min(width / desWidth, height / desHeight);
		// The integer ratios round down, so a 2000x1500 image aimed at 500x500 gets min(4, 3) = 3.
		// An image smaller than the target gives 0, which is raised to 1 for full size. desWidth
		// and desHeight must be non-zero, or the division throws.
		if (scale <= 0) {
			scale = 1;
		}
		opts.inJustDecodeBounds = false; // 很重要
		opts.inSampleSize = scale;
		opts.inPurgeable = true;
		return BitmapFactory.decodeFile(fileName, opts);
	}
	
	public static Bitmap loadSmallRoundedBitmap(Context ctx,String path) {
		int desWidth = (int) ctx.getResources().getDimension(R.dimen.x150);
		int desHeight = (int) ctx.getResources().getDimension(R.dimen.x150);
		
		Bitmap bm = decodeScaledBitmap(path, desWidth, desHeight);
		// decodeScaledBitmap may return null for an unreadable path, and toRoundedBitmap passes
		// that null through.
		return toRoundedBitmap(bm, 20.0f);
	}
	
	public static Bitmap loadLargeRoundedBitmap(Context ctx,String path) {
		int desWidth = (int) ctx.getResources().getDimension(R.dimen.x500);
		int desHeight = (int) ctx.getResources().getDimension(R.dimen.x500);
		
		Bitmap bm = decodeScaledBitmap(path, desWidth, desHeight);
		return toRoundedBitmap(bm, 20.0f);
	}
	
	/**
	 * Bitmap to round boundary bitmap
	 */
	public static  Bitmap toRoundedBitmap(Bitmap bitmap, float roundPx) { 
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap 
                .getHeight(), Bitmap.Config.ARGB_8888); 
        Canvas canvas = new Canvas(output); 

        Paint paint = new Paint(); 
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); 
        final RectF rectF = new RectF(rect); 

        paint.setAntiAlias(true); 
        // Clearing to fully transparent means the corners outside the rounded rectangle stay
        // see-through.
        canvas.drawARGB(0, 0, 0, 0); 
        paint.setColor(Color.WHITE); 
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint); 

        // SRC_IN keeps the source bitmap's pixels only where the white rounded rectangle is
        // already opaque, which cuts the corners to the given radius.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); 
        canvas.drawBitmap(bitmap, rect, rect, paint); 

        return output; 
	}
	
	/**
	 * Treats ct as mireds: 1,000,000 / ct gives kelvin, so 250 gives 4000 K. The value is clamped
	 * to the DeviceStore warm-to-cool range. The float division by 0 gives infinity, which the
	 * cast turns into Integer.MAX_VALUE and the clamp pulls down to coolColorTemp.
	 */
	public static float[] colorTemperatureToHsv(int ct) {
		int kelvin = ((int) (1000000.0f / ct));
		if (kelvin < DeviceStore.warmColorTemp)
			kelvin = DeviceStore.warmColorTemp;
		else if (kelvin > DeviceStore.coolColorTemp)
			kelvin = DeviceStore.coolColorTemp;

		Log.v("kelvin " + kelvin, "HandleJsonRecvAndSend");

		kelvin = kelvin / 100;
		int warm = DeviceStore.warmColorTemp / 100;

		// Each table entry covers a 100 K step starting at the warm limit, so the index is the
		// count of hundreds above it. It is clamped at both ends so any temperature maps to some
		// entry.
		int idx = kelvin - warm;

		if (idx < 0)
			idx = 0;
		if (idx >= ColorValues.hexColors.length)
			idx = ColorValues.hexColors.length - 1;

		String strColor = ColorValues.hexColors[idx];
		int color = Color.parseColor(strColor);

		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);

		return hsv;
	}
	
	/**
	 * Type 2 reads a group and type 4 reads a device; any other type leaves on false, so the item
	 * gets the default color. The hue, saturation and on flag are read before refresh is called.
	 */
	public static void syncColorState(int type, BaseEntity2 controlItem) {
		boolean on = false;
		float[] hsv = new float[3];
		float[] tmp_hsv = new float[3];
		// 2: group, 4: device
		if (type == 2) {
			on = ((GroupEntity2) controlItem).isOn();
			tmp_hsv = ((GroupEntity2) controlItem).getHsv();
			((GroupEntity2) controlItem).refresh();
		}
		else if (type == 4) {
			on = ((Device) controlItem).isOn();
			tmp_hsv = ((Device) controlItem).getHsv();
			((Device) controlItem).refresh();
		}
		if (on) {
			hsv[0] = tmp_hsv[0];
			hsv[1] = tmp_hsv[1];
			// The value channel times 1000, rounded, is the lookup key, so 0.5 looks up 500. The
			// mapped level divided by 1000 becomes the new value. When the key is missing, hsv[2]
			// stays 0.
			if(DeviceStore.getInstance().brightnessByLevel.get(Math.round(tmp_hsv[2] * 1000)) != null){
				hsv[2] = DeviceStore.getInstance().brightnessByLevel.get(Math.round(tmp_hsv[2] * 1000)) / 1000.0f;
			}
			
			controlItem.setColor(Color.HSVToColor(hsv));
		}
		else
			controlItem.setColor(DeviceStore.getInstance().defaultColor);
	}
	
	public static boolean isValidIpAddress(String ip) {
		String template="\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
		String ipAddress = trimSpaces(ip);
		// After trimming, four dot-separated groups of one to three digits are required, and each
		// group must then be below 255 as parsed.
		if(ipAddress.matches(template)){
			String[] sections = ipAddress.split("\\.");
			if(Integer.parseInt(sections[0]) < 255 
					&& Integer.parseInt(sections[1]) < 255
					&& Integer.parseInt(sections[2]) < 255
					&& Integer.parseInt(sections[3]) < 255) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Each pass drops one edge space and then calls trim, which also removes other leading and
	 * trailing control and space characters. A null origin throws.
	 */
	public static String trimSpaces(String origin) {  
		String temp = origin;
        while(temp.startsWith(" ")){  
        	temp = temp.substring(1, temp.length()).trim();  
        }

        while(temp.endsWith(" ")){  
        	temp = temp.substring(0, temp.length()-1).trim();  
        }
        return temp;
	}
	
	public static boolean isValidHostname(String hostname) {
		if(hostname.length() > 255) {
			return false;
		}
		// split drops trailing empty pieces, so "a.b." yields two labels. That case is still
		// rejected by the last-character check below.
		String[] labels = hostname.split("\\.");
		for(int i=0; i < labels.length; i++) {
			// Labels are 1 to 63 characters of letters, digits and inner hyphens; empty labels from
			// doubled dots fail.
			if(labels[i].length() > 63 || labels[i].length() == 0) {
				return false;
			}
			for(int j=0; j < labels[i].length(); j++) {
				if(isLetter(labels[i].charAt(j)) || isDigit(labels[i].charAt(j))
						|| (labels[i].charAt(j) == '-' && j > 0 && j < labels[i].length() - 1)) {
					continue;
				} else {
					return false;
				}
			}
		}
		
		// The whole name must start with a letter and end with a letter or digit. An empty
		// hostname has already failed as one empty label before charAt is reached.
		if(!isLetter(hostname.charAt(0)) 
				|| (!isLetter(hostname.charAt(hostname.length()-1))
						&& !isDigit(hostname.charAt(hostname.length()-1)))) {
			return false;
		}
		return true;
	}
	
	public static boolean isLetter(char c) {
		if(c >= 'a' && c <='z' || c >= 'A' && c <= 'Z') {
			return true;
		}
		
		return false;
	}
	
	public static boolean isDigit(char c) {
		if(c >= '0' && c <='9') {
			return true;
		}
		
		return false;
	}
	
	public static String getAppVersionName(Context context) {
        String versionName = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName ;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns "" when the package lookup fails.
        return versionName;
	}

	/**
	 * Reads the binary digits as a decimal number so that %08d can zero-pad them. For example, 5
	 * gives "101", then 101, then "00000101".
	 */
	public static String toPaddedBinary(int i) {
		String binaryString = Integer.toBinaryString(i);
		int binaryInt = Integer.parseInt(binaryString);
		return String.format("%08d", binaryInt);
	}
	
	// Get all the dates between the given 2 dates
	public static List<Date> getDateRange(Date d1, Date d2) {
		List<Date> dateList = new ArrayList<Date>();
		
		dateList.add(d1);
		Calendar c = Calendar.getInstance();
		c.setTime(d1);

		// When d2 is not after d1, the list holds only d1.
		boolean before = d2.after(c.getTime());
		if (!before) {
			return dateList;
		}

		boolean isBefore = true;
		while (isBefore) {
			// add one day
			c.add(Calendar.DATE, 1);
			// Day steps strictly before d2 are added. d2 is then added once at the end, so Jan 1
			// to Jan 3 gives Jan 1, Jan 2 and Jan 3.
			isBefore = d2.after(c.getTime());
			if (!isBefore) {
				break;
			}
			dateList.add(c.getTime());
		}
		dateList.add(d2);
		
		return dateList;
	}
	
	public static int[] getGwAppVersion()
	{
		// Stays {0, 0} when gwAppVersion has no match.
		int[] version = new int[2];
		
		//1.0.0_96616
		String patternString="([1-9])\\.(\\d)\\.(\\d+)(_(\\d+))?";
		Pattern pattern=Pattern.compile(patternString);
		Log.d("getGwAppVersion", ChannelHolder.gwAppVersion);
		Matcher matcher=pattern.matcher(ChannelHolder.gwAppVersion);
		if(matcher.find())
		{
			// Packs major, minor and patch as major*100 + minor*10 + patch, so "2.1.5" gives 215.
			// A two-digit patch such as "1.2.34" gives 154. The build number after the underscore
			// goes to version[1], or 0 when it is absent.
			version[0] = Integer.valueOf(matcher.group(1)) * 100 + Integer.valueOf(matcher.group(2)) * 10 + Integer.valueOf(matcher.group(3));
			
			if(TextUtils.isEmpty(matcher.group(5)))
			{
				version[1] = 0;
			}
			else
			{
				version[1] = Integer.valueOf(matcher.group(5));
			}
			
			Log.d("getGwAppVersion", matcher.group() + ": " + matcher.group(1) + "," + matcher.group(2) + "," + matcher.group(3) + "," + matcher.group(4) + "," + matcher.group(5) + "  " + version[0] + "," + version[1]);
		}
		
		
		return version;
	}
	
	/**
	 * Copies top-level values as they are; nested JSON objects and arrays are not converted.
	 * Returns null if reading a key fails.
	 */
	public static HashMap<String, Object> jsonToMap(JSONObject json) {

		try {
			Iterator<String> iter = json.keys();
			HashMap<String, Object> map = new HashMap<String, Object>();
			while (iter.hasNext()) {
				String key = iter.next();
				Object value = json.get(key);
				map.put(key, value);
			}
		
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String randomString(int length)
	{
		String str="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Random random=new Random();
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<length;i++){
			// Draws uniformly from the 62 characters in str; length 0 or less gives "".
			int number=random.nextInt(62);
			sb.append(str.charAt(number));
		}
		return sb.toString();
	}
	
	/**
	 * The list follows the map's iteration order, which HashMap does not define.
	 */
	public static <K,V> List<V> valuesToList(Map<K,V> m)
	{
		List<V> list = new ArrayList<V>();
		for (Map.Entry<K, V> entry : m.entrySet()) {
        	list.add(entry.getValue());
		}
		
		return list;
	}
}
